// Stand-in for Minecraft's FallingBlock (sand, gravel).
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class FallingBlock extends Block {
    /**
     * Fixed for every dimension here, while Minecraft uses each level's own minimum height, which
     * is 0 in the Nether.
     */
    private static final int MIN_Y = -64;
    public FallingBlock(Properties properties) { super(properties); }

    @Override
    public void onPlace(BlockState state, Level level, BlockPos pos) {
        if (level instanceof ServerLevel serverLevel) serverLevel.scheduleTick(pos, 2);
    }

    /** Stands in for the falling entity: the block moves down onto the first solid block. */
    @Override
    public void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        BlockPos landing = pos;
        while (landing.getY() > MIN_Y && level.getBlockState(landing.below()).isAir()) landing = landing.below();
        if (landing.equals(pos)) return;
        level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
        level.setBlock(landing, state, 3);
    }
}
