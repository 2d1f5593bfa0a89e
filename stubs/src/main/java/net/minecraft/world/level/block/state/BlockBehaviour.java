// Stand-in for Minecraft's BlockBehaviour.
package net.minecraft.world.level.block.state;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.material.MapColor;

public abstract class BlockBehaviour {
    protected final Properties properties;
    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    /** Only the destroy time is kept: the rest serve the game's maps, sounds and loot, which are not rebuilt. */
    public static class Properties {
        float destroyTime;
        public static Properties of() { return new Properties(); }
        public Properties setId(ResourceKey<Block> id) { return this; }
        public Properties mapColor(MapColor mapColor) { return this; }
        public Properties requiresCorrectToolForDrops() { return this; }
        public Properties sound(SoundType soundType) { return this; }

        public Properties strength(float destroyTime, float explosionResistance) {
            this.destroyTime = destroyTime;
            return this;
        }
    }
}
