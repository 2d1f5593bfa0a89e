// Stand-in for Minecraft's StructureBlockEntity.
package net.minecraft.world.level.block.entity;

import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;

public class StructureBlockEntity {
    private BlockPos structurePos = new BlockPos(0, 1, 0);
    private BlockPos structureSize = new BlockPos(0, 0, 0);

    public void loadWithComponents(CompoundBinaryTag tag) { loadAdditional(tag); }

    /**
     * Reads only the offset and size, unlike Minecraft, which also loads name, mode, rotation and
     * mirror.
     */
    protected void loadAdditional(CompoundBinaryTag tag) {
        structurePos = new BlockPos(Mth.clamp(tag.getInt("posX"), -48, 48), Mth.clamp(tag.getInt("posY"), -48, 48),
                Mth.clamp(tag.getInt("posZ"), -48, 48));
        structureSize = new BlockPos(Mth.clamp(tag.getInt("sizeX"), 0, 48), Mth.clamp(tag.getInt("sizeY"), 0, 48),
                Mth.clamp(tag.getInt("sizeZ"), 0, 48));
    }

    public BlockPos getStructurePos() { return structurePos; }
    public BlockPos getStructureSize() { return structureSize; }
}
