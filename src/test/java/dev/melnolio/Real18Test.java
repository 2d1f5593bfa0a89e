/*
 * Checks registration, datagen output, the portalroll command and the Nether portal template.
 * climber puts a player at y 130 in the Nether and ticks once; placed tells whether the template
 * stands by probing one obsidian and one portal block of it.
 */
package dev.melnolio;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.nio.file.Path;
import java.util.*;

import net.fabricmc.fabric.api.datagen.v1.*;
import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class Real18Test {
    /**
     * Level 4 with its output discarded, for calls whose answers are not checked.
     */
    private static final CommandSourceStack CONSOLE = new CommandSourceStack(4, message -> {});

    @Test
    void entrypointsRegisterTheContentAndDatagenWritesNothing(@TempDir Path output) throws Exception {
        Host.start(false);
        assertNotNull(BuiltInRegistries.ITEM.getValue(Identifier.fromNamespaceAndPath("real18", "gulliblium")));
        // Runs every fabric-datagen entrypoint into an empty temp folder, which must stay empty.
        FabricLoaderImpl.invokeEntrypoints("fabric-datagen", DataGeneratorEntrypoint.class,
                entrypoint -> entrypoint.onInitializeDataGenerator(new FabricDataGenerator(output)));
        assertEquals(0, output.toFile().list().length);
    }

    @Test
    void portalrollAnswersGameMastersOnly() throws Exception {
        MinecraftServer server = Host.start(false);
        List<String> answers = new ArrayList<>();
        // Level 2 is enough to get one message holding both lines; level 0 is refused as a syntax
        // error, as is a word other than true or false.
        server.commands.execute("portalroll false", new CommandSourceStack(2, message -> answers.add(message.getString())));
        assertEquals(List.of("[Real18] portalroll hardcore simulation: DISABLED\n"
                + "[Real18] Players above y=125 in the Nether without obsidian will trigger the structure."), answers);
        assertThrows(CommandSyntaxException.class, () -> server.commands.execute("portalroll false", new CommandSourceStack(0, null)));
        assertThrows(CommandSyntaxException.class, () -> server.commands.execute("portalroll maybe", CONSOLE));
    }

    /** The template is an obsidian frame round portal blocks. */
    private static boolean placed(MinecraftServer server) {
        ServerLevel nether = server.getLevel(Level.NETHER);
        return nether.getBlockState(new BlockPos(-23, 127, 0)).is(Blocks.OBSIDIAN)
                && nether.getBlockState(new BlockPos(-21, 130, 0)).is(Blocks.NETHER_PORTAL);
    }

    /** A player joins in the Nether at y 130, and a tick passes. */
    private static ServerPlayer climber(MinecraftServer server, boolean carriesObsidian) {
        ServerPlayer player = new ServerPlayer(server.getLevel(Level.NETHER), Host.profile("Climber"));
        player.setPos(0.5, 130, 0.5);
        // One obsidian is enough to spare the player.
        if (carriesObsidian) player.getInventory().setItem(7, new ItemStack(Items.OBSIDIAN, 1));
        server.getPlayerList().placeNewPlayer(player);
        server.tick();
        return player;
    }

    @Test
    void hardcorePlayerAboveTheRoofGetsThePortalOncePerClimb() throws Exception {
        MinecraftServer server = Host.start(true);
        ServerPlayer player = climber(server, false);
        assertTrue(placed(server));
        // Removing the frame corner lets the next checks see whether the template is placed again.
        server.getLevel(Level.NETHER).setBlock(new BlockPos(-23, 127, 0), Blocks.AIR.defaultBlockState(), 2);
        // Still above the roof, the next tick places nothing.
        server.tick();
        assertFalse(placed(server));
        // y 125 is not above the roof, so dropping to it ends the climb and rising to 126 starts a
        // new one that places the template again.
        for (int y : new int[] {125, 126}) {
            player.setPos(0.5, y, 0.5);
            server.tick();
        }
        assertTrue(placed(server));
    }

    @Test
    void obsidianOrASoftWorldPlacesNothingUntilForced() throws Exception {
        MinecraftServer hardcore = Host.start(true);
        // Hardcore with obsidian, then non-hardcore without it: neither places anything.
        climber(hardcore, true);
        assertFalse(placed(hardcore));
        MinecraftServer soft = Host.start(false);
        climber(soft, false);
        assertFalse(placed(soft));
        try {
            // portalroll true makes the soft server act as hardcore; finally switches it off even
            // if the assert fails.
            soft.commands.execute("portalroll true", CONSOLE);
            soft.tick();
            assertTrue(placed(soft));
        } finally {
            soft.commands.execute("portalroll false", CONSOLE);
        }
    }
}
