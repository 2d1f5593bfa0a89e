// Stand-in for Minecraft's BlockPos.
package net.minecraft.core;

import net.minecraft.util.Mth;

public record BlockPos(int x, int y, int z) {
    public static BlockPos containing(double x, double y, double z) {
        return new BlockPos(Mth.floor(x), Mth.floor(y), Mth.floor(z));
    }

    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }
    public BlockPos offset(BlockPos other) { return new BlockPos(x + other.x, y + other.y, z + other.z); }
    public BlockPos above(int blocks) { return new BlockPos(x, y + blocks, z); }
    public BlockPos below() { return above(-1); }
}
