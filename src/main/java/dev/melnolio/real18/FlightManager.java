/*
 * Each server tick, gives mayfly to players outside creative and spectator who have Gulliblium
 * Flight, and takes it back from players in grantedFlight once the effect is gone. The set links
 * the two branches: an entry is added when flight is granted and removed on the first tick the
 * player is seen without the effect.
 */
package dev.melnolio.real18;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Abilities;

/**
 * Gulliblium Flight lets players outside creative and spectator fly; flight granted by the effect
 * is taken away when the effect ends.
 */
public final class FlightManager {
    private FlightManager() {}

    /**
     * Players whose mayfly came from the effect, held only in memory.
     */
    private static final Set<UUID> grantedFlight = new HashSet<>();

    /**
     * Runs every server tick.
     */
    public static void tick(MinecraftServer server) {
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            // Creative and spectator already grant flight.
            if (player.isCreative() || player.isSpectator()) continue;

            Abilities abilities = player.getAbilities();
            if (player.hasEffect(ModContent.GULLIBLIUM_FLIGHT)) {
                // Abilities are sent to the client only when they change.
                if (!abilities.mayfly) {
                    abilities.mayfly = true;
                    grantedFlight.add(player.getUUID());
                    player.onUpdateAbilities();
                }
            } else if (grantedFlight.remove(player.getUUID())) {
                abilities.mayfly = false;
                abilities.flying = false;
                player.onUpdateAbilities();
            }
        }
    }
}
