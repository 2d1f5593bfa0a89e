// Stand-in for Minecraft's PlacedFeature.
package net.minecraft.world.level.levelgen.placement;

import net.minecraft.resources.Identifier;

/**
 * Holds only an identifier; Minecraft's keeps a configured feature and placement modifiers.
 */
public record PlacedFeature(Identifier feature) {}
