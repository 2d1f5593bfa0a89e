// Stand-in for Minecraft's TreeConfiguration.
package net.minecraft.world.level.levelgen.feature.configurations;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.foliageplacers.FoliagePlacer;

/**
 * Fixed states and height here; Minecraft uses state providers and a trunk placer.
 */
public class TreeConfiguration {
    public final BlockState trunk;
    public final BlockState foliage;
    public final FoliagePlacer foliagePlacer;
    public final int height;

    public TreeConfiguration(BlockState trunk, BlockState foliage, FoliagePlacer foliagePlacer, int height) {
        this.trunk = trunk;
        this.foliage = foliage;
        this.foliagePlacer = foliagePlacer;
        this.height = height;
    }
}
