// Stand-in for Minecraft's AbstractClientPlayer.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.core.ClientAsset;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.Level;

public class AbstractClientPlayer extends Player {
    public AbstractClientPlayer(Level level, GameProfile profile) { super(level, profile); }

    /** The default skin; skins from the profile's textures are the client's download, which is not rebuilt. */
    public PlayerSkin getSkin() {
        ClientAsset.Texture body = new ClientAsset.ResourceTexture(Identifier.withDefaultNamespace("entity/player/wide/steve"));
        return new PlayerSkin(body, null, null, PlayerSkin.Model.WIDE, true);
    }
}
