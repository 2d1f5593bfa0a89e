// Stand-in for Minecraft's ServerLevel.
package net.minecraft.server.level;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.LevelData;

public class ServerLevel extends Level implements WorldGenLevel {
    private final MinecraftServer server;
    private final Map<BlockPos, Long> blockTicks = new HashMap<>();
    private long gameTime;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, LevelData levelData) {
        super(dimension, levelData);
        this.server = server;
    }

    @Override
    public boolean isClientSide() { return false; }
    public MinecraftServer getServer() { return server; }
    public RegistryAccess registryAccess() { return server.registryAccess(); }

    public List<ServerPlayer> players() {
        return entities.stream().filter(ServerPlayer.class::isInstance).map(ServerPlayer.class::cast).toList();
    }

    /**
     * The game's scheduleTick also takes the Block, and a due tick runs only if that block is
     * still at the position.
     */
    public void scheduleTick(BlockPos pos, int delay) { blockTicks.putIfAbsent(pos, gameTime + delay); }

    /** As a summon or a spawn egg does. */
    public void spawn(Mob mob, EntitySpawnReason reason) {
        mob.finalizeSpawn(this, new DifficultyInstance(), reason, null);
        addFreshEntity(mob);
    }

    public void tick() {
        gameTime++;
        List<BlockPos> due = blockTicks.entrySet().stream().filter(tick -> tick.getValue() <= gameTime).map(Map.Entry::getKey).toList();
        for (BlockPos pos : due) {
            blockTicks.remove(pos);
            BlockState state = getBlockState(pos);
            state.getBlock().tick(state, this, pos, getRandom());
        }
        for (Entity entity : List.copyOf(entities)) {
            if (entity.isAlive()) entity.tick();
        }
    }
}
