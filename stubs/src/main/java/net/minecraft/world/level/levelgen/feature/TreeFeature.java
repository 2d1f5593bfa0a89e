// Stand-in for Minecraft's TreeFeature.
package net.minecraft.world.level.levelgen.feature;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.levelgen.feature.configurations.TreeConfiguration;

public class TreeFeature {
    /** Collects the positions in four sets, as vanilla does; false when the origin is not free. */
    public boolean place(FeaturePlaceContext<TreeConfiguration> context) {
        Set<BlockPos> roots = new HashSet<>();
        Set<BlockPos> trunk = new HashSet<>();
        Set<BlockPos> foliage = new HashSet<>();
        Set<BlockPos> decorations = new HashSet<>();
        WorldGenLevel level = context.level();
        TreeConfiguration config = context.config();
        // Checks only the origin and grows a straight trunk with one leaf block; Minecraft's
        // placers choose random shapes.
        if (level.getBlockState(context.origin()).isAir()) {
            for (int i = 0; i < config.height; i++) trunk.add(context.origin().above(i));
            foliage.add(context.origin().above(config.height));
            trunk.forEach(pos -> level.setBlock(pos, config.trunk, 19));
            foliage.forEach(pos -> level.setBlock(pos, config.foliage, 19));
        }
        return !(roots.isEmpty() && trunk.isEmpty() && foliage.isEmpty() && decorations.isEmpty());
    }
}
