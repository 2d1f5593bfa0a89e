package dev.melnolio.mixin;

import dev.melnolio.real18.ModContent;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Abilities;
import net.minecraft.world.level.GameType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Preserve Gulliblium flight across gamemode switches.
 * While Gulliblium Flight is active, switching to a gamemode other than creative
 * or spectator keeps mayfly enabled and restores flying if the player was flying
 * before the switch.
 */
@Mixin(ServerPlayer.class)
public class GamemodeFlightMixin {

    /**
     * Per-player scratch value, overwritten on every setGameMode call.
     */
    @Unique
    private boolean real18$wasFlyingBeforeGamemode;

    /**
     * Captured before vanilla setGameMode can reset the abilities for the new mode.
     */
    @Inject(method = "setGameMode", at = @At("HEAD"))
    private void real18$captureFlying(GameType mode, CallbackInfoReturnable<Boolean> cir) {
        real18$wasFlyingBeforeGamemode = ((ServerPlayer)(Object)this).getAbilities().flying;
    }

    @Inject(method = "setGameMode", at = @At("RETURN"))
    private void real18$restoreFlight(GameType mode, CallbackInfoReturnable<Boolean> cir) {
        // False means the mode did not change, so vanilla left the abilities alone.
        if (!cir.getReturnValueZ()) return;
        ServerPlayer self = (ServerPlayer)(Object)this;
        // Creative and spectator already grant flight.
        if (self.isCreative() || self.isSpectator()) return;
        if (!self.hasEffect(ModContent.GULLIBLIUM_FLIGHT)) return;

        Abilities abilities = self.getAbilities();
        boolean changed = false;
        // Only flags that vanilla turned off are restored.
        if (!abilities.mayfly) {
            abilities.mayfly = true;
            changed = true;
        }
        // Flying is restored only if the player was flying before the switch; mayfly alone leaves
        // them on the ground.
        if (real18$wasFlyingBeforeGamemode && !abilities.flying) {
            abilities.flying = true;
            changed = true;
        }
        // Sends the abilities to the client only when something was actually changed.
        if (changed) self.onUpdateAbilities();
    }
}
