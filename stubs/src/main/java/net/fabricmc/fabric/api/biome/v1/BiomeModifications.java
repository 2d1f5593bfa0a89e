// Stand-in for Fabric API's BiomeModifications.
package net.fabricmc.fabric.api.biome.v1;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.*;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

/**
 * Fabric's addFeature selects on a BiomeSelectionContext, not on the Biome, and here each addition
 * waits in a list until apply runs.
 */
public final class BiomeModifications {
    private static final List<BiConsumer<Biome, RegistryAccess>> MODIFICATIONS = new CopyOnWriteArrayList<>();

    public static void addFeature(Predicate<Biome> selector, GenerationStep.Decoration step, ResourceKey<PlacedFeature> feature) {
        MODIFICATIONS.add((biome, registries) -> {
            if (selector.test(biome)) biome.getFeatures(step).add(registries.lookupOrThrow(Registries.PLACED_FEATURE).getOrThrow(feature));
        });
    }

    /** A placed feature missing from the data fails the start, as in the game. */
    public static void apply(List<Biome> biomes, RegistryAccess registries) {
        biomes.forEach(biome -> MODIFICATIONS.forEach(modification -> modification.accept(biome, registries)));
    }
}
