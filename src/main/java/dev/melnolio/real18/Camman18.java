/*
 * Decides on each player join whether the player counts as Camman18, either by account UUID or by
 * a pixel comparison of their skin against a bundled reference image. The skin URL is read from
 * the profile on the server thread, the download and comparison run off-thread, and the outcome is
 * applied back on the server thread. Each match gets a welcome naming one of two personas picked
 * by a 1-in-10 roll. Only skin matches also receive the synced SKIN_RESULT attachment that the
 * client uses to swap textures. Comparison results are cached per URL, and the reference image is
 * loaded lazily once.
 */
package dev.melnolio.real18;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.net.URI;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collection;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentSyncPredicate;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;

public final class Camman18 {

    private Camman18() {}

    /**
     * Joining with exactly this UUID counts as a match even when the skin differs.
     */
    public static final UUID CAMMAN18_UUID = UUID.fromString("c0228b6e-178b-49e6-8986-f9f4df0580ce");
    private static final int CAN_MAN_ONE_IN = 10; // 10% chance

    // Skin textures — png files live in assets/real18/textures/skins/
    public static final Identifier CAN_MAN_TEX =
            Identifier.fromNamespaceAndPath("real18", "skins/can_man");
    public static final Identifier IMPOSTER_TEX =
            Identifier.fromNamespaceAndPath("real18", "skins/imposterman18");

    // Reference skin for comparison
    private static final String REFERENCE_SKIN =
            "/assets/real18/textures/skins/camman18.png";

    // Attachment: true = Can Man, false = Imposterman18, absent = not Camman18.
    // syncWith so the client also has it, letting us swap the render skin.
    public static final AttachmentType<Boolean> SKIN_RESULT = AttachmentRegistry.create(
            Identifier.fromNamespaceAndPath("real18", "camman18_skin"),
            builder -> builder
                    .syncWith(ByteBufCodecs.BOOL, AttachmentSyncPredicate.all())
    );

    /**
     * referenceLoaded is set only after referenceSkin is written. Because both are volatile, a
     * reader that sees true also sees the final image or null.
     */
    private static volatile BufferedImage referenceSkin;
    private static volatile boolean       referenceLoaded;

    // Skin URL → boolean match result. Avoids re-fetching the same skin every join.
    private static final ConcurrentHashMap<String, Boolean> URL_MATCH_CACHE =
            new ConcurrentHashMap<>();

    public static void register() {
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            ServerPlayer player = handler.player;
            UUID id = player.getUUID();
            boolean uuidMatch = id.equals(CAMMAN18_UUID);

            // Extract skin URL from GameProfile properties synchronously;
            // only the skin download and comparison run asynchronously.
            String skinUrl = extractSkinUrl(player.getGameProfile());

            // supplyAsync runs on the common fork-join pool, so the blocking download does not
            // stall the server tick. A null URL short-circuits to no match without any network
            // call.
            CompletableFuture.supplyAsync(() ->
                    skinUrl != null && skinMatchesCamman18(skinUrl)
            ).thenAccept(skinMatch -> server.execute(() -> {
                // When neither test matched, the player gets no attachment and no message.
                if (!skinMatch && !uuidMatch) return;

                // The player is looked up again by UUID because they may have left during the
                // async check.
                ServerPlayer online = server.getPlayerList().getPlayer(id);
                if (online == null) return;

                // Uses the overworld's random, so nextInt(10) == 0 picks Can Man one time in ten
                // and Imposterman18 otherwise.
                boolean canMan = server.overworld().getRandom().nextInt(CAN_MAN_ONE_IN) == 0;

                // Only players with the matching skin get the skin swap
                if (skinMatch) {
                    // A UUID-only match is welcomed but keeps its normal skin.
                    online.setAttached(SKIN_RESULT, canMan);
                }

                sendWelcome(online, canMan);
            }));
        });
    }

    private static void sendWelcome(ServerPlayer player, boolean canMan) {
        String name = canMan ? "Can Man" : "Imposterman18";
        Component welcome = Component.literal("Well hello, ")
                .withStyle(ChatFormatting.GOLD)
                .append(Component.literal(name)
                        .withStyle(canMan ? ChatFormatting.GRAY : ChatFormatting.LIGHT_PURPLE));
        player.sendSystemMessage(welcome);
        Real18.LOGGER.info("Real18: welcomed {} as {}", player.getName().getString(), name);
    }

    // -------------------------------------------------------------------------
    // Skin URL extraction (GameProfile textures property)
    // -------------------------------------------------------------------------

    private static String extractSkinUrl(GameProfile profile) {
        // Bad Base64, non-JSON text or an unexpected shape all land in the catch and yield null,
        // which register treats as no skin.
        try {
            Collection<Property> textures = profile.properties().get("textures");
            // Only the first textures property is read.
            if (textures.isEmpty()) return null;
            String decoded = new String(Base64.getDecoder().decode(textures.iterator().next().value()),
                    StandardCharsets.UTF_8);
            JsonObject root = JsonParser.parseString(decoded).getAsJsonObject();
            JsonObject texturesObj = root.getAsJsonObject("textures");
            // Profiles without a SKIN entry return null.
            if (texturesObj == null || !texturesObj.has("SKIN")) return null;
            JsonObject skin = texturesObj.getAsJsonObject("SKIN");
            return skin.has("url") ? skin.get("url").getAsString() : null;
        } catch (Exception e) {
            return null;
        }
    }

    // -------------------------------------------------------------------------
    // Skin pixel comparison
    // -------------------------------------------------------------------------

    private static boolean skinMatchesCamman18(String url) {
        // Both outcomes stay cached for the life of the process, including false from a failed
        // download, so a URL is fetched at most once per result.
        Boolean cached = URL_MATCH_CACHE.get(url);
        if (cached != null) return cached;
        boolean result = compareSkin(url);
        URL_MATCH_CACHE.put(url, result);
        return result;
    }

    private static boolean compareSkin(String url) {
        try {
            URI uri = URI.create(url);
            String host = uri.getHost();
            // Only minecraft.net or hosts ending in .minecraft.net are fetched; otherminecraft.net
            // fails because the suffix check includes the dot.
            if (host == null || !(host.equals("minecraft.net") || host.endsWith(".minecraft.net"))) return false;

            BufferedImage ref = referenceSkin();
            // If the reference resource is missing or unreadable, no skin can match.
            if (ref == null) return false;

            URLConnection conn = uri.toURL().openConnection();
            // Five-second connect and read timeouts bound how long one async check can block.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            BufferedImage skin;
            try (InputStream in = conn.getInputStream()) {
                skin = ImageIO.read(in);
            }
            // ImageIO.read returns null for unrecognised image formats.
            if (skin == null) return false;

            return pixelsMatch(ref, skin);
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean pixelsMatch(BufferedImage reference, BufferedImage skin) {
        // Sizes must match exactly, so a 64x32 skin never matches a 64x64 reference.
        if (skin.getWidth() != reference.getWidth() || skin.getHeight() != reference.getHeight()) return false;
        for (int y = 0; y < reference.getHeight(); y++) {
            for (int x = 0; x < reference.getWidth(); x++) {
                int ref = reference.getRGB(x, y);
                // ref >>> 24 is the alpha byte. Reference pixels that are not fully opaque are
                // ignored, so the uploaded skin may differ there.
                if ((ref >>> 24) < 255) continue; // skip transparent pixels
                // Only RGB is compared, with the uploaded skin's alpha masked off.
                if ((skin.getRGB(x, y) & 0x00FFFFFF) != (ref & 0x00FFFFFF)) return false;
            }
        }
        return true;
    }

    private static BufferedImage referenceSkin() {
        // The unsynchronised read skips the lock after the first load, and the second check inside
        // the lock stops two threads from loading twice.
        if (referenceLoaded) return referenceSkin;
        synchronized (Camman18.class) {
            if (referenceLoaded) return referenceSkin;
            try (InputStream in = Camman18.class.getResourceAsStream(REFERENCE_SKIN)) {
                // A missing resource or failed read stores null but still marks the image loaded,
                // so the load is never retried.
                referenceSkin = (in == null) ? null : ImageIO.read(in);
            } catch (Exception e) {
                referenceSkin = null;
            }
            referenceLoaded = true;
        }
        return referenceSkin;
    }
}
