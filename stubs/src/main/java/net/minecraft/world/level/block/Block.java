// Stand-in for Minecraft's Block.
package net.minecraft.world.level.block;

import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.*;

public class Block extends BlockBehaviour implements ItemLike {
    /**
     * There are no state properties here, so a log has no axis.
     */
    private final BlockState defaultState = new BlockState(this, Map.of());
    public Block(Properties properties) { super(properties); }
    public BlockState defaultBlockState() { return defaultState; }

    public void onPlace(BlockState state, Level level, BlockPos pos) {}

    public void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {}
}
