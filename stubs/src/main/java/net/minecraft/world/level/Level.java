// Stand-in for Minecraft's Level.
package net.minecraft.world.level;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.LevelData;

public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD = key("overworld");
    public static final ResourceKey<Level> NETHER = key("the_nether");
    public static final ResourceKey<Level> END = key("the_end");
    protected final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final ResourceKey<Level> dimension;
    private final LevelData levelData;
    private final RandomSource random = RandomSource.create();

    protected Level(ResourceKey<Level> dimension, LevelData levelData) {
        this.dimension = dimension;
        this.levelData = levelData;
    }

    private static ResourceKey<Level> key(String name) { return ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace(name)); }

    public abstract boolean isClientSide();

    public ResourceKey<Level> dimension() { return dimension; }
    public LevelData getLevelData() { return levelData; }
    public RandomSource getRandom() { return random; }
    /**
     * There are no height limits here, while Minecraft gives void air outside the world.
     */
    public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }

    /** Flags are accepted; neighbour updates are not modelled. */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        // Always returns true, even when the state is unchanged or the position is outside the
        // world, while Minecraft returns false then.
        blocks.put(pos, state);
        state.getBlock().onPlace(state, this, pos);
        return true;
    }

    public boolean destroyBlock(BlockPos pos, boolean dropBlock, Entity breaker, int recursionLeft) {
        if (getBlockState(pos).isAir()) return false;
        return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    public boolean addFreshEntity(Entity entity) { return entities.add(entity); }
    public void removeEntity(Entity entity) { entities.remove(entity); }
}
