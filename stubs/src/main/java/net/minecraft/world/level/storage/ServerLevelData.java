// Stand-in for Minecraft's ServerLevelData.
package net.minecraft.world.level.storage;

/**
 * Declares only the hardcore flag; Minecraft's ServerLevelData also carries the game type.
 */
public interface ServerLevelData extends LevelData {
    boolean isHardcore();
}
