// Stand-in for Minecraft's SpruceFoliagePlacer.
package net.minecraft.world.level.levelgen.feature.foliageplacers;

/**
 * Takes no radius, offset or trunk height, unlike Minecraft's.
 */
public class SpruceFoliagePlacer extends FoliagePlacer {}
