// Stand-in for Minecraft's StructureTemplate.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.*;
import net.kyori.adventure.nbt.*;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class StructureTemplate {
    private final List<StructureBlockInfo> blocks = new ArrayList<>();

    StructureTemplate(CompoundBinaryTag tag) {
        List<BlockState> palette = new ArrayList<>();
        for (BinaryTag entry : tag.getList("palette")) {
            CompoundBinaryTag state = (CompoundBinaryTag) entry;
            // Palette properties are dropped and the default state is used; Minecraft reads them.
            palette.add(BuiltInRegistries.BLOCK.getValue(Identifier.parse(state.getString("Name"))).defaultBlockState());
        }
        for (BinaryTag entry : tag.getList("blocks")) {
            CompoundBinaryTag block = (CompoundBinaryTag) entry;
            ListBinaryTag pos = block.getList("pos");
            blocks.add(new StructureBlockInfo(new BlockPos(pos.getInt(0), pos.getInt(1), pos.getInt(2)), palette.get(block.getInt("state"))));
        }
    }

    /**
     * Pivot, settings and random are ignored, so nothing is rotated or mirrored, and no entities
     * or block-entity data are placed.
     */
    public boolean placeInWorld(ServerLevelAccessor level, BlockPos origin, BlockPos pivot, StructurePlaceSettings settings,
                                RandomSource random, int flags) {
        for (StructureBlockInfo info : blocks) level.setBlock(origin.offset(info.pos()), info.state(), flags);
        return true;
    }

    public List<StructureBlockInfo> filterBlocks(BlockPos origin, StructurePlaceSettings settings, Block block, boolean relative) {
        return blocks.stream().filter(info -> info.state().is(block))
                .map(info -> new StructureBlockInfo(relative ? origin.offset(info.pos()) : info.pos(), info.state())).toList();
    }

    public record StructureBlockInfo(BlockPos pos, BlockState state) {}
}
