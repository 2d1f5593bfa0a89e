/*
 * Client entry point whose initializer registers nothing and returns immediately.
 */
package dev.melnolio.client;

import net.fabricmc.api.ClientModInitializer;

public class Real18Client implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
    }
}
