/*
 * After a tree feature places successfully, trees with spruce foliage may have some trunk logs
 * turned into dark oak logs, keeping each log's axis. The number of logs is drawn first as a run
 * of successful rolls. That many spruce logs are then picked at random with a partial Fisher–Yates
 * shuffle of a copy of the trunk positions.
 */
package dev.melnolio.mixin;

import com.llamalad7.mixinextras.sugar.Local;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.TreeFeature;
import net.minecraft.world.level.levelgen.feature.configurations.TreeConfiguration;
import net.minecraft.world.level.levelgen.feature.foliageplacers.SpruceFoliagePlacer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mutates Spruce trees after vanilla generation.
 * With a 1% chance one log becomes a dark oak log; each further log is
 * added with another 1% chance, stopping at the first miss.
 */
@Mixin(TreeFeature.class)
public class SpruceDarkOakLogMixin {

    /**
     * One-in-100 odds per roll, so at least k logs happens with probability 0.01^k; for example,
     * at least two logs comes up about once in 10,000 trees.
     */
    private static final int DARK_OAK_ONE_IN = 100; // 1%

    /**
     * ordinal 1 picks the second local of type Set<BlockPos> in the target method, which this code
     * treats as the trunk log positions.
     */
    @Inject(method = "place", at = @At("RETURN"))
    private void real18$maybeDarkOakLogs(
            FeaturePlaceContext<TreeConfiguration> context,
            CallbackInfoReturnable<Boolean> cir,
            @Local(ordinal = 1) Set<BlockPos> trunks
    ) {
        // A failed placement leaves no tree to edit.
        if (!cir.getReturnValueZ()) return;

        TreeConfiguration config = context.config();
        // Trees are recognised as spruce only by their foliage placer type.
        if (!(config.foliagePlacer instanceof SpruceFoliagePlacer)) return;
        if (trunks.isEmpty()) return;

        // Count successive 1% rolls until the first miss (at most one per log)
        RandomSource random = context.random();
        int darkOakCount = 0;
        // The roll count is capped at the number of trunk positions, so a 3-log trunk can never
        // ask for 4 conversions.
        for (int i = 0; i < trunks.size(); i++) {
            if (random.nextInt(DARK_OAK_ONE_IN) == 0) darkOakCount++;
            else break;
        }
        if (darkOakCount == 0) return;

        // Shuffle trunks and convert the chosen count
        List<BlockPos> logs = new ArrayList<>(trunks);
        int n = logs.size();
        WorldGenLevel level = context.level();
        int converted = 0;
        // Step i swaps a random position from i..n-1 into slot i, giving each untried log an equal
        // chance. The loop ends after enough conversions or once every log has been tried.
        for (int i = 0; i < n && converted < darkOakCount; i++) {
            int j = i + random.nextInt(n - i);
            BlockPos tmp = logs.get(i);
            logs.set(i, logs.get(j));
            logs.set(j, tmp);

            BlockPos pos = logs.get(i);
            BlockState current = level.getBlockState(pos);
            // Positions no longer holding a spruce log are skipped without counting, so fewer than
            // darkOakCount logs may change.
            if (current.is(Blocks.SPRUCE_LOG)) {
                // Copying the axis lets horizontal logs keep their orientation.
                Direction.Axis axis = current.getValue(RotatedPillarBlock.AXIS);
                level.setBlock(pos, Blocks.DARK_OAK_LOG.defaultBlockState()
                        .setValue(RotatedPillarBlock.AXIS, axis), 19);
                converted++;
            }
        }
    }
}
