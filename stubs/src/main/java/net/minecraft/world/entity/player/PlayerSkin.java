// Stand-in for Minecraft's PlayerSkin.
package net.minecraft.world.entity.player;

import net.minecraft.core.ClientAsset;

public record PlayerSkin(ClientAsset.Texture body, ClientAsset.Texture cape, ClientAsset.Texture elytra, Model model,
                         boolean secure) {
    public enum Model { SLIM, WIDE }
}
