package dev.melnolio.real18;

/**
 * Registered first in onInitialize; it adds no structure type, command, listener or data of its
 * own.
 */
public final class TrollStructure {
    private TrollStructure() {}

    public static void register() {
    }
}
