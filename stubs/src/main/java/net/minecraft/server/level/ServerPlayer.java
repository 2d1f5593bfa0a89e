// Stand-in for Minecraft's ServerPlayer.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import java.util.*;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
    public final List<Component> messages = new ArrayList<>();
    public ServerPlayer(ServerLevel level, GameProfile profile) { super(level, profile); }

    public boolean setGameMode(GameType mode) {
        if (mode == gameMode) return false;
        gameMode = mode;
        Abilities abilities = getAbilities();
        abilities.mayfly = mode == GameType.CREATIVE || mode == GameType.SPECTATOR;
        if (mode != GameType.CREATIVE) abilities.flying = mode == GameType.SPECTATOR;
        onUpdateAbilities();
        return true;
    }

    /**
     * The game sends it to the client; here it is stored and printed.
     */
    public void sendSystemMessage(Component message) {
        messages.add(message);
        System.out.println("[" + getName().getString() + "] " + message.getString());
    }
}
