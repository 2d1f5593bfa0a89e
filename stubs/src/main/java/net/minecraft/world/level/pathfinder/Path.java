// Stand-in for Minecraft's Path.
package net.minecraft.world.level.pathfinder;

/**
 * Holds only the reach flag; Minecraft's Path keeps its nodes and target.
 */
public record Path(boolean canReach) {}
