/*
 * Registers the gulliblium content: a flight effect, stone and deepslate ore blocks with their
 * block items, and an edible gulliblium item. The static fields register themselves in declaration
 * order when the class is first initialized. register() then adds the ore's placed feature to
 * jungle biomes and lists the blocks and the item in two vanilla creative tabs. The placed feature
 * is referenced only by key, under the same id as the ore.
 */
package dev.melnolio.real18;

import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectors;
import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.BiomeTags;
import net.minecraft.util.valueproviders.UniformInt;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DropExperienceBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.material.MapColor;

public final class ModContent {
    private ModContent() {}

    public static final Identifier GULLIBLIUM_ORE_ID =
            Identifier.fromNamespaceAndPath(Real18.MOD_ID, "gulliblium_ore");
    public static final Identifier DEEPSLATE_GULLIBLIUM_ORE_ID =
            Identifier.fromNamespaceAndPath(Real18.MOD_ID, "deepslate_gulliblium_ore");
    public static final Identifier GULLIBLIUM_ID =
            Identifier.fromNamespaceAndPath(Real18.MOD_ID, "gulliblium");

    /**
     * Key only; the feature it names is looked up from the registry by this id.
     */
    private static final ResourceKey<PlacedFeature> GULLIBLIUM_ORE_PLACED = ResourceKey.create(
            Registries.PLACED_FEATURE,
            GULLIBLIUM_ORE_ID
    );

    /**
     * Must stay above GULLIBLIUM because static fields initialize in order and registerItem()
     * reads it. alwaysEdible lets it be eaten on a full hunger bar.
     */
    private static final FoodProperties GULLIBLIUM_FOOD = new FoodProperties.Builder()
            .nutrition(2)
            .saturationModifier(0.1f)
            .alwaysEdible()
            .build();

    /**
     * Registered as a Holder so it can be passed where effects are expected in that form.
     */
    public static final Holder<MobEffect> GULLIBLIUM_FLIGHT = Registry.registerForHolder(
            BuiltInRegistries.MOB_EFFECT,
            Identifier.fromNamespaceAndPath(Real18.MOD_ID, "gulliblium_flight"),
            new GullibliumFlightEffect(0x8FD3FF));

    public static final Block GULLIBLIUM_ORE = registerOre(
            GULLIBLIUM_ORE_ID, 3.0f, 3.0f, SoundType.STONE, MapColor.STONE);
    /**
     * The deepslate variant takes longer to mine (4.5 against 3.0) but has the same blast
     * resistance.
     */
    public static final Block DEEPSLATE_GULLIBLIUM_ORE = registerOre(
            DEEPSLATE_GULLIBLIUM_ORE_ID, 4.5f, 3.0f, SoundType.DEEPSLATE, MapColor.DEEPSLATE);

    public static final Item GULLIBLIUM = registerItem();

    /**
     * Builds a block that drops 3 to 7 experience when mined and needs the correct tool for drops,
     * registers it, then registers a BlockItem under the same id. Both ids are set on the
     * properties with setId before construction, matching the keys they are registered under.
     */
    private static Block registerOre(Identifier id, float destroyTime, float explosionResistance,
                                     SoundType sound, MapColor mapColor) {
        ResourceKey<Block> blockKey = ResourceKey.create(Registries.BLOCK, id);
        Block block = new DropExperienceBlock(
                UniformInt.of(3, 7),
                BlockBehaviour.Properties.of()
                        .setId(blockKey)
                        .mapColor(mapColor)
                        .strength(destroyTime, explosionResistance)
                        .requiresCorrectToolForDrops()
                        .sound(sound));
        Registry.register(BuiltInRegistries.BLOCK, blockKey, block);

        ResourceKey<Item> blockItemKey = ResourceKey.create(Registries.ITEM, id);
        // useBlockDescriptionPrefix makes the item use the block's translation key for its name.
        BlockItem blockItem = new BlockItem(block, new Item.Properties()
                .setId(blockItemKey)
                .useBlockDescriptionPrefix());
        Registry.register(BuiltInRegistries.ITEM, blockItemKey, blockItem);

        return block;
    }

    private static Item registerItem() {
        ResourceKey<Item> itemKey = ResourceKey.create(Registries.ITEM, GULLIBLIUM_ID);
        Item item = new GullibliumItem(new Item.Properties()
                .setId(itemKey)
                .food(GULLIBLIUM_FOOD));
        Registry.register(BuiltInRegistries.ITEM, itemKey, item);
        return item;
    }

    /**
     * Calling this also triggers the static registrations above if the class is not yet
     * initialized.
     */
    public static void register() {
        // `IS_JUNGLE` covers every jungle variant, so no need to enumerate
        // bamboo_jungle/sparse_jungle/etc.
        BiomeModifications.addFeature(
                BiomeSelectors.tag(BiomeTags.IS_JUNGLE),
                GenerationStep.Decoration.UNDERGROUND_ORES,
                GULLIBLIUM_ORE_PLACED
        );

        // Tab keys use the vanilla namespace through tab().
        CreativeModeTabEvents.modifyOutputEvent(tab("natural_blocks"))
                .register(output -> {
                    output.accept(GULLIBLIUM_ORE);
                    output.accept(DEEPSLATE_GULLIBLIUM_ORE);
                });

        CreativeModeTabEvents.modifyOutputEvent(tab("ingredients"))
                .register(output -> output.accept(GULLIBLIUM));

        Real18.LOGGER.info("Real18: Registered gulliblium ore + gulliblium item");
    }

    private static ResourceKey<CreativeModeTab> tab(String name) {
        return ResourceKey.create(Registries.CREATIVE_MODE_TAB, Identifier.withDefaultNamespace(name));
    }
}
