/*
 * An empty hook: register does nothing when called.
 */
package dev.melnolio.real18;

/**
 * Registered first in onInitialize; it adds nothing of its own.
 */
public final class TrollStructure {
    private TrollStructure() {}

    public static void register() {
    }
}
