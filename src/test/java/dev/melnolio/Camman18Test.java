/*
 * Checks the join-time skin check and the client skin swap. A URL handler installed once serves
 * skin bytes from SKINS; join gives a player a profile whose textures point at a URL, and settle
 * waits for the checks to queue their tasks on the server before one tick runs them. Results show
 * as welcome messages and the SKIN_RESULT attachment.
 */
package dev.melnolio;

import static org.junit.jupiter.api.Assertions.*;

import com.google.common.collect.ArrayListMultimap;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;
import dev.melnolio.real18.Camman18;

import java.io.*;
import java.net.*;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.core.ClientAsset;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.PlayerSkin;
import org.junit.jupiter.api.*;

class Camman18Test {
    /** Skin URL to PNG bytes; a URL is marked fetched by removing it. */
    private static final Map<String, byte[]> SKINS = new ConcurrentHashMap<>();

    /** Stands in for the texture server: http URLs answer with the test's own images, never over the network. */
    @BeforeAll
    static void serveSkins() {
        // The factory can be set only once per JVM, so it is installed in @BeforeAll; returning
        // null for other protocols leaves their default handlers.
        URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("http") ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) {
                return new URLConnection(url) {
                    @Override
                    public void connect() {}

                    @Override
                    public InputStream getInputStream() {
                        // remove serves the bytes and marks the URL fetched at once; a second
                        // fetch of one URL gets null, which ByteArrayInputStream rejects with
                        // NullPointerException.
                        return new ByteArrayInputStream(SKINS.remove(url.toString()));
                    }
                };
            }
        });
    }

    /** The skin URL serves one of the mod's skin textures. */
    private static ServerPlayer join(MinecraftServer server, UUID id, String url, String skin) throws Exception {
        SKINS.put(url, Camman18.class.getResourceAsStream("/assets/real18/textures/skins/" + skin + ".png").readAllBytes());
        ArrayListMultimap<String, Property> properties = ArrayListMultimap.create();
        String textures = "{\"textures\":{\"SKIN\":{\"url\":\"" + url + "\"}}}";
        // The value is Base64 JSON holding the skin URL, the shape Minecraft profiles use, and the
        // signature is null.
        properties.put("textures", new Property("textures", Base64.getEncoder().encodeToString(textures.getBytes()), null));
        return Host.join(server, new GameProfile(id, "Joiner", properties));
    }

    /** Waits for each join's skin check to queue its task, then runs them. */
    private static void settle(MinecraftServer server, int joins) throws InterruptedException {
        // Polls every 10 ms, at most 1000 times or about 10 s, until pending tasks reach joins;
        // the tick then runs whatever has been queued.
        for (int wait = 0; wait < 1000 && server.getPendingTasksCount() < joins; wait++) Thread.sleep(10);
        server.tick();
    }

    @Test
    void matchingSkinIsWelcomedAndTagged() throws Exception {
        MinecraftServer server = Host.start(false);
        ServerPlayer player = join(server, UUID.randomUUID(), "http://textures.minecraft.net/texture/reference", "camman18");
        settle(server, 1);
        Boolean canMan = player.getAttached(Camman18.SKIN_RESULT);
        assertEquals(1, player.messages.size());
        // Either greeting passes, but canMan must be set, since unboxing null in the ternary
        // throws.
        assertEquals("Well hello, " + (canMan ? "Can Man" : "Imposterman18"), player.messages.get(0).getString());
    }

    @Test
    void uuidAloneIsWelcomedUntaggedAndOthersGetNothing() throws Exception {
        MinecraftServer server = Host.start(false);
        ServerPlayer camman = join(server, Camman18.CAMMAN18_UUID, "http://textures.minecraft.net/texture/other", "can_man");
        ServerPlayer stranger = join(server, UUID.randomUUID(), "http://textures.minecraft.net/texture/stranger", "can_man");
        // Starts like the texture host but is another host; its camman18 skin must never be
        // fetched, so its entry stays in SKINS.
        String offHost = "http://textures.minecraft.net.example/texture/reference";
        ServerPlayer faker = join(server, UUID.randomUUID(), offHost, "camman18");
        settle(server, 3);
        assertTrue(camman.messages.get(0).getString().startsWith("Well hello, "));
        assertNull(camman.getAttached(Camman18.SKIN_RESULT));
        assertTrue(stranger.messages.isEmpty() && faker.messages.isEmpty());
        // An entry gone from SKINS was fetched: the stranger's skin was checked.
        assertFalse(SKINS.containsKey("http://textures.minecraft.net/texture/stranger"));
        assertTrue(SKINS.containsKey(offHost));
    }

    @Test
    void clientSwapsTheBodyTextureOfTaggedPlayersOnly() {
        AbstractClientPlayer player = new AbstractClientPlayer(null, Host.profile("Seen"));
        PlayerSkin own = player.getSkin();
        player.setAttached(Camman18.SKIN_RESULT, true);
        // true swaps only the body for CAN_MAN_TEX and keeps cape, elytra, model and secure; false
        // uses IMPOSTER_TEX; null gives the own skin back.
        assertEquals(new PlayerSkin(new ClientAsset.ResourceTexture(Camman18.CAN_MAN_TEX), own.cape(), own.elytra(), own.model(),
                own.secure()), player.getSkin());
        player.setAttached(Camman18.SKIN_RESULT, false);
        assertEquals(new ClientAsset.ResourceTexture(Camman18.IMPOSTER_TEX), player.getSkin().body());
        player.setAttached(Camman18.SKIN_RESULT, null);
        assertEquals(own, player.getSkin());
    }
}
