// Stand-in for Minecraft's RegistryAccess.
package net.minecraft.core;

import java.util.Map;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

public final class RegistryAccess {
    /**
     * Only damage types and placed features are backed here, so any other key throws from
     * lookupOrThrow.
     */
    private final Map<ResourceKey<?>, Registry<?>> registries = Map.of(
            Registries.DAMAGE_TYPE, new Registry<DamageType>("damage_type",
                    json -> new DamageType(json.get("message_id").getAsString())),
            Registries.PLACED_FEATURE, new Registry<PlacedFeature>("worldgen/placed_feature",
                    json -> new PlacedFeature(Identifier.parse(json.get("feature").getAsString()))));

    @SuppressWarnings("unchecked")
    public <T> Registry<T> lookupOrThrow(ResourceKey<Registry<T>> key) {
        Registry<?> registry = registries.get(key);
        if (registry == null) throw new IllegalStateException("Missing registry: " + key);
        return (Registry<T>) registry;
    }
}
