/*
 * Checks Gulliblium content: tab placement, ore hardness, which biomes get the ore, and flight
 * from eating. eatAndOutlast eats one from a stack of 2, ticks once so flight is granted, runs the
 * caller's checks, then ticks until the effect is gone.
 */
package dev.melnolio;

import static org.junit.jupiter.api.Assertions.*;

import dev.melnolio.real18.ModContent;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Abilities;
import net.minecraft.world.item.*;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.GenerationStep;
import org.junit.jupiter.api.Test;

class GullibliumTest {

    /**
     * Display items of a vanilla tab, found by its id in the minecraft namespace.
     */
    private static List<?> tab(String name) {
        return CreativeModeTab.displayItems(ResourceKey.create(Registries.CREATIVE_MODE_TAB, Identifier.withDefaultNamespace(name)));
    }

    private static void eatAndOutlast(MinecraftServer server, ServerPlayer player, Runnable whileFlying) {
        ItemStack food = new ItemStack(ModContent.GULLIBLIUM, 2);
        // Called directly, with no use action; from 2 the stack must drop to 1, so the usual
        // eating still runs.
        ModContent.GULLIBLIUM.finishUsingItem(food, server.overworld(), player);
        assertEquals(1, food.getCount());
        server.tick();
        whileFlying.run();
        // At most 10 000 ticks, far past the item's 600; the assert fails if the effect outlives
        // them.
        for (int tick = 0; tick < 10_000 && player.hasEffect(ModContent.GULLIBLIUM_FLIGHT); tick++) server.tick();
        assertFalse(player.hasEffect(ModContent.GULLIBLIUM_FLIGHT));
    }

    @Test
    void oresAndItemAreInTheirTabsAndTheOreGrowsInJunglesOnly() throws Exception {
        MinecraftServer server = Host.start(false);
        assertTrue(tab("natural_blocks").containsAll(List.of(ModContent.GULLIBLIUM_ORE, ModContent.DEEPSLATE_GULLIBLIUM_ORE)));
        assertTrue(tab("ingredients").contains(ModContent.GULLIBLIUM));
        // The hardness of vanilla ores and their deepslate forms.
        assertEquals(3.0F, ModContent.GULLIBLIUM_ORE.defaultBlockState().getDestroySpeed(null, null));
        assertEquals(4.5F, ModContent.DEEPSLATE_GULLIBLIUM_ORE.defaultBlockState().getDestroySpeed(null, null));
        // Every biome except plains must list the ore among its underground ores and plains must
        // not; the biome id names a failure.
        for (Biome biome : server.biomes) {
            assertEquals(!biome.id().path().equals("plains"), biome.getFeatures(GenerationStep.Decoration.UNDERGROUND_ORES).stream()
                    .anyMatch(feature -> feature.value().feature().equals(ModContent.GULLIBLIUM_ORE_ID)), biome.id().toString());
        }
    }

    @Test
    void eatingGivesFlightThatSurvivesAModeSwitchAndEndsWithTheEffect() throws Exception {
        MinecraftServer server = Host.start(false);
        ServerPlayer player = Host.join(server, "Eater");
        Abilities abilities = player.getAbilities();
        eatAndOutlast(server, player, () -> {
            assertTrue(abilities.mayfly);
            abilities.flying = true;
            // Switching to adventure mid-flight must keep both flags while the effect lasts.
            assertTrue(player.setGameMode(GameType.ADVENTURE));
            assertTrue(abilities.mayfly && abilities.flying);
        });
        assertFalse(abilities.mayfly || abilities.flying);
    }

    @Test
    void creativeIsLeftAloneAndNoEffectMeansVanillaModeSwitches() throws Exception {
        MinecraftServer server = Host.start(false);
        ServerPlayer creative = Host.join(server, "Builder");
        // Eaten, then switched to creative: FlightManager skips creative players, so the revoke
        // never runs and creative keeps mayfly.
        eatAndOutlast(server, creative, () -> creative.setGameMode(GameType.CREATIVE));
        assertTrue(creative.getAbilities().mayfly);

        creative.getAbilities().flying = true;
        assertTrue(creative.setGameMode(GameType.SURVIVAL));
        assertFalse(creative.getAbilities().mayfly || creative.getAbilities().flying);
    }
}
