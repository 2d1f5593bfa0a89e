// Stand-in for Minecraft's server.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import java.util.*;
import java.util.concurrent.ConcurrentLinkedQueue;
import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.commands.*;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.world.level.storage.ServerLevelData;

/**
 * Nothing ticks on its own: the caller drives tick(), where the game's server runs its own loop at
 * 20 ticks a second; each tick drains queued tasks, ticks the three levels, then fires
 * END_SERVER_TICK.
 */
public class MinecraftServer {
    public final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
    public final List<Biome> biomes = Biome.vanilla();
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final RegistryAccess registryAccess = new RegistryAccess();
    private final PlayerList playerList = new PlayerList(this);
    private final StructureTemplateManager structureManager = new StructureTemplateManager();

    public MinecraftServer(boolean hardcore) {
        ServerLevelData levelData = () -> hardcore;
        for (ResourceKey<Level> dimension : List.of(Level.OVERWORLD, Level.NETHER, Level.END)) {
            levels.put(dimension, new ServerLevel(this, dimension, levelData));
        }
        BiomeModifications.apply(biomes, registryAccess);
        CommandRegistrationCallback.EVENT.listeners().forEach(
                listener -> listener.register(commands, registryAccess, Commands.CommandSelection.INTEGRATED));
    }

    public ServerLevel getLevel(ResourceKey<Level> dimension) { return levels.get(dimension); }
    public ServerLevel overworld() { return getLevel(Level.OVERWORLD); }
    public PlayerList getPlayerList() { return playerList; }
    public StructureTemplateManager getStructureManager() { return structureManager; }
    public RegistryAccess registryAccess() { return registryAccess; }

    public void execute(Runnable task) { tasks.add(task); }
    public int getPendingTasksCount() { return tasks.size(); }

    public void tick() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        levels.values().forEach(ServerLevel::tick);
        ServerTickEvents.END_SERVER_TICK.listeners().forEach(listener -> listener.onEndTick(this));
    }
}
