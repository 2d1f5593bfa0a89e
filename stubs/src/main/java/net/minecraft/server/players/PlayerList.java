// Stand-in for Minecraft's PlayerList.
package net.minecraft.server.players;

import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new CopyOnWriteArrayList<>();
    public PlayerList(MinecraftServer server) { this.server = server; }

    public void placeNewPlayer(ServerPlayer player) {
        players.add(player);
        player.level().addFreshEntity(player);
        // Passes null as the packet sender, where Fabric hands JOIN listeners a real sender.
        ServerPlayConnectionEvents.JOIN.listeners().forEach(
                listener -> listener.onPlayReady(new ServerGamePacketListenerImpl(player), null, server));
    }

    public void remove(ServerPlayer player) {
        players.remove(player);
        player.discard();
    }

    public ServerPlayer getPlayer(UUID id) {
        return players.stream().filter(player -> player.getUUID().equals(id)).findFirst().orElse(null);
    }

    public List<ServerPlayer> getPlayers() { return players; }
}
