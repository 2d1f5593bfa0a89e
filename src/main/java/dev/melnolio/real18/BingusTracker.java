/*
 * Ties a player's life to a cat named bingus. Naming a cat with a name tag binds it to the player,
 * both in an in-memory map and in a persistent attachment on the cat. Cats that spawn already
 * named are put in the map under the console sentinel instead. When a tracked cat dies still
 * bearing that name, its bound online player is hurt with the custom bingus damage type. The death
 * handler checks the map first and falls back to the attachment. register() hooks both server
 * events and must run before any of this takes effect.
 */
package dev.melnolio.real18;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.minecraft.ChatFormatting;
import net.minecraft.core.Registry;
import net.minecraft.core.UUIDUtil;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

public final class BingusTracker {

        private BingusTracker() {}

        // Owner sentinel for bingus cats named without a player; their death harms no one
        public static final UUID CONSOLE_UUID = new UUID(0L, 0L);

        /**
         * The damage type must exist in the damage type registry, because onEntityDeath looks it
         * up with getOrThrow.
         */
        public static final ResourceKey<DamageType> BINGUS_DAMAGE =
                ResourceKey.create(Registries.DAMAGE_TYPE,
                        Identifier.fromNamespaceAndPath("real18", "bingus"));

        // Maps bingus cat UUID → player UUID.
        private static final Map<UUID, UUID> bingusToPlayer = new HashMap<>();
        // Also saved with the cat, so a binding outlasts a restart.
        public static final AttachmentType<UUID> BINGUS_OWNER = AttachmentRegistry.create(
                Identifier.fromNamespaceAndPath("real18", "bingus_owner"), builder -> builder.persistent(UUIDUtil.CODEC));

        /**
         * Each call adds another listener to both events, so it belongs in one-time mod
         * initialisation.
         */
        public static void register() {
                UseEntityCallback.EVENT.register(BingusTracker::onUseEntity);
                ServerLivingEntityEvents.AFTER_DEATH.register(BingusTracker::onEntityDeath);
    }

        // -------------------------------------------------------------------------
        // Name tag → bind bingus
        // -------------------------------------------------------------------------

        private static InteractionResult onUseEntity(
                Player player, Level level, InteractionHand hand, Entity entity, EntityHitResult hitResult) {

    // Binding happens only on the server side; the client's copy of the interaction passes
    // straight through.
    if (level.isClientSide()) return InteractionResult.PASS;
        if (!(entity instanceof Cat cat)) return InteractionResult.PASS;

        ItemStack held = player.getItemInHand(hand);
        // Only a name tag held in the interacting hand counts.
        if (!held.is(Items.NAME_TAG)) return InteractionResult.PASS;

        Component nameComponent = held.get(DataComponents.CUSTOM_NAME);
        if (nameComponent == null) return InteractionResult.PASS;

        // Formatting codes are stripped and case is ignored, so a coloured tag reading BINGUS
        // still matches.
        String rawName = ChatFormatting.stripFormatting(nameComponent.getString());
        if (rawName == null || !rawName.equalsIgnoreCase("bingus"))
            return InteractionResult.PASS;

        // Register on server thread
                if (level instanceof ServerLevel serverLevel) {
                UUID catId = cat.getUUID();
                UUID playerId = player.getUUID();
                // The attachment is written on the cat at once, while the map update is deferred
                // to the server's task queue.
                cat.setAttached(BINGUS_OWNER, playerId);

        serverLevel.getServer().execute(() -> {
        bingusToPlayer.put(catId, playerId);
        Real18.LOGGER.info("Real18 » Bingus: {} bound to cat {} via name tag",
                player.getName().getString(), catId);
        });
        }

        // PASS is returned even after binding, so the vanilla name-tag handling still runs and
        // applies the name to the cat.
        return InteractionResult.PASS;
        }

        // -------------------------------------------------------------------------
        // Death detection
        // -------------------------------------------------------------------------

        private static void onEntityDeath(LivingEntity entity, DamageSource source) {
                if (!(entity instanceof Cat)) return;

                UUID catId = entity.getUUID();
                // remove both reads and drops the map entry. When the map has no entry, for
                // example after a server restart, the persistent attachment supplies the owner.
                UUID playerId = bingusToPlayer.remove(catId);
                if (playerId == null) playerId = entity.getAttached(BINGUS_OWNER);

                // Unowned cats and cats registered with the console sentinel end here without
                // harming anyone.
                if (playerId == null || playerId.equals(CONSOLE_UUID)) return;

                if (!(entity.level() instanceof ServerLevel serverLevel)) return;

                // Skip if the cat has been renamed to something other than bingus
                Component customName = entity.getCustomName();
                // A cat with no custom name still counts; only a different name cancels the
                // effect.
                if (customName != null) {
                String stripped = ChatFormatting.stripFormatting(customName.getString());
                if (stripped == null || !stripped.equalsIgnoreCase("bingus")) return;
        }

        // Offline owners are not affected, and nothing is queued for their next login.
        ServerPlayer player = serverLevel.getServer().getPlayerList().getPlayer(playerId);
                if (player == null) return;

                Real18.LOGGER.info("Real18 » Bingus: Bingus died — {} is finished.",
                player.getName().getString());

                Registry<DamageType> damageTypes =
                serverLevel.registryAccess().lookupOrThrow(Registries.DAMAGE_TYPE);
                DamageSource bingusSource = new DamageSource(
                damageTypes.getOrThrow(BINGUS_DAMAGE),
                entity
                );
                // The source names the cat as its entity. Float.MAX_VALUE exceeds any health,
                // though hurtServer's own checks, such as invulnerability, still decide whether
                // the damage lands.
                player.hurtServer(serverLevel, bingusSource, Float.MAX_VALUE);
        }

        // -------------------------------------------------------------------------
        // Public API
        // -------------------------------------------------------------------------

        /**
         * Registers a cat that already carries the name bingus.
         * namedBy is the owning player's UUID, or CONSOLE_UUID for no owner.
         */
        public static void onCatSpawned(Cat cat, UUID namedBy) {
                Component customName = cat.getCustomName();
                if (customName == null) return;

                String stripped = ChatFormatting.stripFormatting(customName.getString());
                // Uses the same name test as the name-tag path; a match overwrites any earlier map
                // entry for this cat.
                if (stripped == null || !stripped.equalsIgnoreCase("bingus")) return;

                // Only the in-memory map is updated and no attachment is written, so this binding
                // does not survive a restart.
                bingusToPlayer.put(cat.getUUID(), namedBy);
                Real18.LOGGER.info("Real18 » Bingus: Pre-named Bingus cat registered [catId={}, owner={}]",
                        cat.getUUID(),
                        namedBy.equals(CONSOLE_UUID) ? "console" : namedBy);
        }

        /** Called when a bingus cat should be removed from tracking. */
        public static void onCatRemoved(Cat cat) {
                bingusToPlayer.remove(cat.getUUID());
                // Clearing both the map entry and the persisted attachment leaves neither lookup
                // in onEntityDeath with an owner.
                cat.setAttached(BINGUS_OWNER, null);
        }
}
