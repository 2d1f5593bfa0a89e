// Stand-in for Minecraft's ClientAsset.
package net.minecraft.core;

import net.minecraft.resources.Identifier;

public interface ClientAsset {
    interface Texture extends ClientAsset {}

    record ResourceTexture(Identifier id) implements Texture {}
}
