/*
 * Checks that killing a cat a player named bingus with a name tag also kills that player with the
 * mod's bingus damage, and that other cats harm nobody. Every death lands in DEATHS through the
 * Fabric AFTER_DEATH listener, and each test starts its own server through Host before the helpers
 * use it.
 */
package dev.melnolio;

import static org.junit.jupiter.api.Assertions.*;

import dev.melnolio.real18.BingusTracker;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.item.*;
import org.junit.jupiter.api.Test;

class BingusTest {
    /**
     * Never cleared, so tests only look up entities they made themselves.
     */
    private static final Map<LivingEntity, DamageSource> DEATHS = new ConcurrentHashMap<>();
    private static MinecraftServer server;

    static {
        ServerLivingEntityEvents.AFTER_DEATH.register(DEATHS::put);
    }

    /** A cat the player names with a name tag a tick, as right clicks do. */
    private static Cat cat(ServerPlayer player, String... names) {
        Cat cat = new Cat(server.overworld());
        server.overworld().addFreshEntity(cat);
        for (String name : names) {
            ItemStack tag = new ItemStack(Items.NAME_TAG, 1);
            tag.set(DataComponents.CUSTOM_NAME, Component.literal(name));
            player.getInventory().setItem(0, tag);
            player.interactOn(cat, InteractionHand.MAIN_HAND);
            server.tick();
        }
        return cat;
    }

    private static void kill(Cat cat) {
        // A source with no type or entities and 100 damage, well above a cat's health; the assert
        // proves the death event fired.
        cat.hurtServer(server.overworld(), new DamageSource(null, null), 100.0F);
        assertTrue(DEATHS.containsKey(cat));
    }

    @Test
    void killingABoundCatKillsItsNamer() throws Exception {
        server = Host.start(false);
        ServerPlayer namer = Host.join(server, "Namer");
        // A formatting code and mixed case, which the binding must see past for this cat to count.
        Cat cat = cat(namer, "\u00a76BiNgUs");
        // A restart empties the tracker; the stand-in keeps the cat as saved.
        Field bindings = BingusTracker.class.getDeclaredField("bingusToPlayer");
        bindings.setAccessible(true);
        ((Map<?, ?>) bindings.get(null)).clear();
        kill(cat);
        assertFalse(namer.isAlive());
        // The namer must die from BINGUS_DAMAGE as found in this server's damage type registry,
        // not merely die.
        assertEquals(server.registryAccess().lookupOrThrow(Registries.DAMAGE_TYPE).getOrThrow(BingusTracker.BINGUS_DAMAGE),
                DEATHS.get(namer).typeHolder());
    }

    @Test
    void catsNotBoundOrNoLongerBingusHarmNobody() throws Exception {
        server = Host.start(false);
        ServerPlayer namer = Host.join(server, "Namer");
        // Five cats that must harm no one: a near miss on the name, one renamed away, one the
        // tracker was told is gone, one whose namer left, and one named without a tag.
        kill(cat(namer, "Bingo"));
        kill(cat(namer, "bingus", "Fluffy"));
        Cat forgotten = cat(namer, "bingus");
        BingusTracker.onCatRemoved(forgotten);
        kill(forgotten);
        ServerPlayer leaver = Host.join(server, "Leaver");
        Cat leftBehind = cat(leaver, "bingus");
        server.getPlayerList().remove(leaver);
        kill(leftBehind);
        Cat spawned = new Cat(server.overworld());
        spawned.setCustomName(Component.literal("Bingus"));
        server.overworld().spawn(spawned, EntitySpawnReason.SPAWN_ITEM_USE);
        kill(spawned);
        assertFalse(DEATHS.containsKey(namer) || DEATHS.containsKey(leaver));
    }
}
