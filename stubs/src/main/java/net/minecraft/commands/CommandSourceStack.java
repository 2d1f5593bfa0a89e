// Stand-in for Minecraft's CommandSourceStack: who runs a command and where the answers go.
package net.minecraft.commands;

import java.util.function.*;
import net.minecraft.network.chat.Component;

public record CommandSourceStack(int permissionLevel, Consumer<Component> output) {
    public boolean hasPermission(int level) { return permissionLevel >= level; }
    /**
     * broadcastToAdmins is ignored; the game also tells operators.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) { output.accept(message.get()); }
}
