/*
 * Mod entry point: it registers the mod's content and event hooks, a gamemaster-only /portalroll
 * command, and a handler run at the end of each server tick. Each tick calls FlightManager first.
 * Then, on a hardcore world or when /portalroll has forced it, the handler watches Nether players
 * above y=125 and places the portalroll structure when one carries no obsidian. triggeredPlayers
 * links the ticks: a player is added on triggering and removed once back at y=125 or lower, so
 * each ascent triggers at most once.
 */
package dev.melnolio.real18;

import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.world.level.storage.ServerLevelData;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Real18 implements ModInitializer {

    public static final String MOD_ID = "real18";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * UUIDs of players who have triggered during their current stay above y=125.
     */
    private final Set<UUID> triggeredPlayers = new HashSet<>();

    /**
     * Set by /portalroll; when true the world's hardcore flag is not read.
     */
    public boolean forceHardcore = false;

    @Override
    public void onInitialize() {
        LOGGER.info("Real18 mod initializing...");

        TrollStructure.register();
        ModContent.register();
        Camman18.register();
        BingusTracker.register();

        ServerTickEvents.END_SERVER_TICK.register(this::onServerTick);

        // The boolean argument is required, and permission level 2 is needed to run the command.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            dispatcher.register(
                Commands.literal("portalroll")
                    .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                    .then(Commands.argument("enabled", BoolArgumentType.bool())
                        .executes(this::executePortalrollCommand))
            );
        });

        LOGGER.info("Real18 mod initialized.");
    }

    /**
     * Sets the flag and reports the new state with broadcast enabled; returning 1 reports one
     * success.
     */
    private int executePortalrollCommand(CommandContext<CommandSourceStack> ctx) {
        boolean enabled = BoolArgumentType.getBool(ctx, "enabled");
        forceHardcore = enabled;

        ctx.getSource().sendSuccess(
            () -> Component.literal(
                "[Real18] portalroll hardcore simulation: " + (enabled ? "ENABLED" : "DISABLED") +
                "\n[Real18] Players above y=125 in the Nether without obsidian will trigger the structure."
            ),
            true
        );
        return 1;
    }

    private void onServerTick(MinecraftServer server) {
        // Runs before the hardcore check below, otherwise its early returns
        // would stop this from running on non-hardcore worlds.
        FlightManager.tick(server);

        // forceHardcore skips reading the overworld's level data.
        boolean hardcore = forceHardcore;
        if (!hardcore) {
            ServerLevel overworld = server.getLevel(Level.OVERWORLD);
            if (overworld == null) return;
            // If the level data is not ServerLevelData, hardcore stays false and the check below
            // returns.
            if (overworld.getLevelData() instanceof ServerLevelData sld) {
                hardcore = sld.isHardcore();
            }
        }
        if (!hardcore) return;

        ServerLevel nether = server.getLevel(Level.NETHER);
        if (nether == null) return;

        for (ServerPlayer player : nether.players()) {
            UUID uuid = player.getUUID();
            // Dropping to y=125 or lower clears the trigger so the next ascent can fire again;
            // y=126 counts as above.
            if (player.getBlockY() <= 125) {
                triggeredPlayers.remove(uuid);
                continue;
            }

            // A player holding obsidian is not added, so losing it while still above triggers on a
            // later tick.
            if (triggeredPlayers.contains(uuid)) continue;
            if (hasObsidian(player)) continue;

            triggeredPlayers.add(uuid);
            // The structure always goes to the same fixed position, not near the player.
            generatePortalRoll(nether);

            LOGGER.info("Real18: {} triggered portalroll (hardcore={}, nether, y>125, no obsidian)",
                player.getName().getString(), hardcore
            );
        }
    }

    private boolean hasObsidian(ServerPlayer player) {
        // Scans every slot the inventory reports through getContainerSize().
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack stack = player.getInventory().getItem(i);
            if (!stack.isEmpty() && stack.is(Items.OBSIDIAN)) return true;
        }
        return false;
    }

    /**
     * Looks the template up by id; if it is absent, an error is logged and nothing is placed.
     */
    private void generatePortalRoll(ServerLevel world) {
        StructureTemplateManager manager = world.getServer().getStructureManager();
        Identifier id = Identifier.fromNamespaceAndPath(MOD_ID, "portalroll");
        Optional<StructureTemplate> templateOpt = manager.get(id);

        if (templateOpt.isEmpty()) {
            LOGGER.error(
                "Real18: Could not find structure '{}'. Place the NBT at data/real18/structure/portalroll.nbt", id
            );
            return;
        }

        // Fixed origin, with default placement settings and so no rotation or mirroring.
        BlockPos origin = new BlockPos(-23, 127, 0);

        StructurePlaceSettings settings = new StructurePlaceSettings();
        StructureTemplate template = templateOpt.get();
        // Flag 2 sends the changes to clients.
        template.placeInWorld(world, origin, origin, settings, world.getRandom(), 2);

        // Portal blocks are written again one by one with flags 18, which is 2 (send to clients)
        // plus 16, which skips neighbour shape updates.
        for (StructureTemplate.StructureBlockInfo info : template.filterBlocks(
            origin, settings, Blocks.NETHER_PORTAL, true
        )) {
            world.setBlock(info.pos(), info.state(), 18);
        }

        LOGGER.info("Real18: Placed portalroll at {}, {}, {}", origin.getX(), origin.getY(), origin.getZ());
    }
}
