// Stand-in for Minecraft's UniformInt; mining drops are not rebuilt.
package net.minecraft.util.valueproviders;

public final class UniformInt {
    /**
     * Both bounds are ignored here; Minecraft's UniformInt keeps them.
     */
    public static UniformInt of(int minInclusive, int maxInclusive) { return new UniformInt(); }
}
