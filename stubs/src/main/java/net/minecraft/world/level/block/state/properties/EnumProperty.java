// Stand-in for Minecraft's EnumProperty.
package net.minecraft.world.level.block.state.properties;

/**
 * Every enum constant is allowed; Minecraft's EnumProperty can limit the permitted values.
 */
public record EnumProperty<T extends Enum<T>>(String name, Class<T> type) {}
