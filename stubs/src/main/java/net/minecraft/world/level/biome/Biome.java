// Stand-in for Minecraft's Biome.
package net.minecraft.world.level.biome;

import java.util.*;
import java.util.stream.Stream;
import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.*;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

public record Biome(Identifier id, Set<TagKey<Biome>> tags, Map<GenerationStep.Decoration, List<Holder<PlacedFeature>>> features) {
    public static List<Biome> vanilla() {
        return Stream.of("plains", "jungle", "sparse_jungle", "bamboo_jungle").map(name -> new Biome(Identifier.withDefaultNamespace(name),
                name.endsWith("jungle") ? Set.of(BiomeTags.IS_JUNGLE) : Set.of(), new EnumMap<>(GenerationStep.Decoration.class))).toList();
    }

    public boolean is(TagKey<Biome> tag) { return tags.contains(tag); }

    public List<Holder<PlacedFeature>> getFeatures(GenerationStep.Decoration step) {
        // Returns a kept, mutable list, so additions stay, while Minecraft's feature lists are
        // fixed once built.
        return features.computeIfAbsent(step, key -> new ArrayList<>());
    }
}
