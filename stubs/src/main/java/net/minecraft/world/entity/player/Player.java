// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import java.util.Arrays;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.EntityHitResult;

public class Player extends LivingEntity {
    private final GameProfile gameProfile;
    private final Inventory inventory = new Inventory();
    private final Abilities abilities = new Abilities();
    protected GameType gameMode = GameType.SURVIVAL;

    public Player(Level level, GameProfile gameProfile) {
        super(level, gameProfile.id(), 0.6F, 1.8F);
        this.gameProfile = gameProfile;
    }

    public GameProfile getGameProfile() { return gameProfile; }

    public Component getName() { return Component.literal(gameProfile.name()); }
    public Inventory getInventory() { return inventory; }
    public Abilities getAbilities() { return abilities; }

    /** Sends the abilities to the client, which is not rebuilt. */
    public void onUpdateAbilities() {}
    public boolean isCreative() { return gameMode == GameType.CREATIVE; }
    public boolean isSpectator() { return gameMode == GameType.SPECTATOR; }

    public ItemStack getItemInHand(InteractionHand hand) {
        // The main hand is always slot 0 here, while Minecraft uses the selected hotbar slot.
        return inventory.getItem(hand == InteractionHand.MAIN_HAND ? 0 : Inventory.OFFHAND_SLOT);
    }

    /** The host's part of a right click: listeners first, then a named name tag names a living entity. */
    public InteractionResult interactOn(Entity entity, InteractionHand hand) {
        for (UseEntityCallback listener : UseEntityCallback.EVENT.listeners()) {
            InteractionResult result = listener.interact(this, level(), hand, entity, new EntityHitResult(entity));
            if (result != InteractionResult.PASS) return result;
        }
        ItemStack stack = getItemInHand(hand);
        Component name = stack.get(DataComponents.CUSTOM_NAME);
        // Players and dead entities can be named here too, while Minecraft's name tag skips
        // players and needs a living target.
        if (!stack.is(Items.NAME_TAG) || name == null || !(entity instanceof LivingEntity)) return InteractionResult.PASS;
        entity.setCustomName(name);
        stack.shrink(1);
        return InteractionResult.SUCCESS;
    }

    /** Slot 0 is in the main hand, slot 40 in the off hand. */
    public static class Inventory {
        public static final int OFFHAND_SLOT = 40;
        private final ItemStack[] items = new ItemStack[41];
        public Inventory() { Arrays.fill(items, ItemStack.EMPTY); }
        public int getContainerSize() { return items.length; }
        public ItemStack getItem(int slot) { return items[slot]; }
        public void setItem(int slot, ItemStack stack) { items[slot] = stack; }
    }
}
