// Stand-in for Minecraft's Blocks.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

public final class Blocks {
    public static final Block AIR = register("air", new Block(destroyTime(0.0F)));
    public static final Block DIRT = register("dirt", new Block(destroyTime(0.5F)));
    public static final Block SAND = register("sand", new FallingBlock(destroyTime(0.5F)));
    public static final Block BEDROCK = register("bedrock", new Block(destroyTime(-1.0F)));
    public static final Block OBSIDIAN = register("obsidian", new Block(destroyTime(50.0F)));
    /**
     * A plain Block here, not Minecraft's portal class.
     */
    public static final Block NETHER_PORTAL = register("nether_portal", new Block(destroyTime(-1.0F)));
    public static final Block OAK_LOG = register("oak_log", new RotatedPillarBlock(destroyTime(2.0F)));
    public static final Block SPRUCE_LOG = register("spruce_log", new RotatedPillarBlock(destroyTime(2.0F)));
    public static final Block DARK_OAK_LOG = register("dark_oak_log", new RotatedPillarBlock(destroyTime(2.0F)));
    public static final Block SPRUCE_LEAVES = register("spruce_leaves", new Block(destroyTime(0.2F)));

    /**
     * Uses the destroy time as blast resistance too, so obsidian resists 50 here rather than
     * Minecraft's 1200.
     */
    private static Properties destroyTime(float destroyTime) { return Properties.of().strength(destroyTime, destroyTime); }

    private static Block register(String name, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, ResourceKey.create(Registries.BLOCK, Identifier.withDefaultNamespace(name)), block);
    }
}
