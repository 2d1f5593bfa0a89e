package dev.melnolio.client.mixin;

import dev.melnolio.real18.Camman18;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.core.ClientAsset;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.PlayerSkin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Client-side: swap the skin texture for tagged players.
 *
 * If the server attached SKIN_RESULT to this player, getSkin() returns a new
 * PlayerSkin with our texture, same everything else.
 */
@Mixin(AbstractClientPlayer.class)
public class Camman18SkinMixin {

    /**
     * Runs at RETURN so vanilla's skin is available to copy cape, elytra, model and secure from.
     */
    @Inject(method = "getSkin", at = @At("RETURN"), cancellable = true)
    private void real18$swapCamman18Skin(CallbackInfoReturnable<PlayerSkin> cir) {
        AbstractClientPlayer self = (AbstractClientPlayer)(Object)this;

        // The attachment is synced from the server, so this sees the server's choice for this
        // player.
        Boolean canMan = self.getAttached(Camman18.SKIN_RESULT);
        if (canMan == null) return; // not Camman18

        PlayerSkin original = cir.getReturnValue();
        // Safe to unbox here because null returned above; true picks Can Man, false Imposterman18.
        Identifier tex = canMan ? Camman18.CAN_MAN_TEX : Camman18.IMPOSTER_TEX;
        ClientAsset.Texture body = new ClientAsset.ResourceTexture(tex);

        cir.setReturnValue(new PlayerSkin(
            body,
            original.cape(),
            original.elytra(),
            original.model(),
            original.secure()
        ));
    }
}
