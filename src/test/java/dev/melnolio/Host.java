/*
 * Test helper: start loads the mod once per JVM behind a synchronized flag and then always returns
 * a new server; the join methods put a new ServerPlayer in that server's overworld through
 * placeNewPlayer.
 */
package dev.melnolio;

import com.google.common.collect.ArrayListMultimap;
import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.client.main.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/** Loads the mod once, as the game does, and starts stand-in servers for the tests. */
final class Host {
    private static boolean loaded;

    static synchronized MinecraftServer start(boolean hardcore) throws Exception {
        if (!loaded) {
            Main.initializeMod();
            loaded = true;
        }
        return new MinecraftServer(hardcore);
    }

    static ServerPlayer join(MinecraftServer server, GameProfile profile) {
        ServerPlayer player = new ServerPlayer(server.overworld(), profile);
        server.getPlayerList().placeNewPlayer(player);
        return player;
    }

    static ServerPlayer join(MinecraftServer server, String name) {
        return join(server, profile(name));
    }

    static GameProfile profile(String name) {
        // A random UUID keeps players with one name apart, and the empty property map leaves them
        // without skin textures.
        return new GameProfile(UUID.randomUUID(), name, ArrayListMultimap.create());
    }
}
