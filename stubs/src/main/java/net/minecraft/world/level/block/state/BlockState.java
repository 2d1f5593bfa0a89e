// Stand-in for Minecraft's BlockState.
package net.minecraft.world.level.block.state;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.properties.EnumProperty;

public record BlockState(Block block, Map<String, String> values) {
    public Block getBlock() { return block; }
    public boolean is(Block other) { return block == other; }
    public boolean isAir() { return block == Blocks.AIR; }

    /** Only air is replaceable among the stand-in's blocks. */
    public boolean canBeReplaced() { return isAir(); }

    /** Below zero: unbreakable. */
    public float getDestroySpeed(Level level, BlockPos pos) { return block.properties.destroyTime; }

    /**
     * A missing property ends in a NullPointerException here; Minecraft throws
     * IllegalArgumentException.
     */
    public <T extends Enum<T>> T getValue(EnumProperty<T> property) {
        return Enum.valueOf(property.type(), values.get(property.name()).toUpperCase(Locale.ROOT));
    }

    /**
     * Accepts properties the block does not define; Minecraft throws IllegalArgumentException.
     */
    public <T extends Enum<T>> BlockState setValue(EnumProperty<T> property, T value) {
        Map<String, String> changed = new HashMap<>(values);
        changed.put(property.name(), value.name().toLowerCase(Locale.ROOT));
        return new BlockState(block, changed);
    }
}
