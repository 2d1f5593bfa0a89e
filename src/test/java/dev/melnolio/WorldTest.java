/*
 * Checks golem pillaring, a dark oak log in spruce trees, sand staying put in the End, and
 * structure block loading. setUp builds a fresh world with a bedrock floor and an obsidian pillar,
 * with a player on top and a golem nearby targeting it; climbEnds then ticks until a goal gives
 * up.
 */
package dev.melnolio;

import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
import java.util.stream.IntStream;

import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.minecraft.core.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.animal.golem.IronGolem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.StructureBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.*;
import net.minecraft.world.level.levelgen.feature.configurations.TreeConfiguration;
import net.minecraft.world.level.levelgen.feature.foliageplacers.*;
import org.junit.jupiter.api.Test;

class WorldTest {
    private ServerLevel level;
    private ServerPlayer player;
    private IronGolem golem;

    /** A golem 3 blocks east of a player on a pillar targets it; a ceiling is bedrock at y 68 east of x 0. */
    private void setUp(int pillarHeight, boolean ceiling) throws Exception {
        level = Host.start(false).overworld();
        // Cell c gives x = c % 17 - 8 and z = c / 17 - 8, so 289 cells cover -8 to 8 on both axes;
        // cell 0 is (-8, -8), cell 288 is (8, 8).
        for (int cell = 0; cell < 17 * 17; cell++) {
            BlockPos floor = new BlockPos(cell % 17 - 8, 63, cell / 17 - 8);
            level.setBlock(floor, Blocks.BEDROCK.defaultBlockState(), 3);
            // above(5) of y 63 is y 68; x > 0 leaves the pillar column open.
            if (ceiling && floor.getX() > 0) level.setBlock(floor.above(5), Blocks.BEDROCK.defaultBlockState(), 3);
        }
        // For height 6 the pillar fills y 64 to 69 and the player stands at y 70.
        for (int y = 64; y < 64 + pillarHeight; y++) level.setBlock(new BlockPos(0, y, 0), Blocks.OBSIDIAN.defaultBlockState(), 3);
        player = new ServerPlayer(level, Host.profile("Percher"));
        player.setPos(0.5, 64 + pillarHeight, 0.5);
        golem = new IronGolem(level);
        golem.setPos(3.5, 64, 0.5);
        level.addFreshEntity(golem);
        golem.setTarget(player);
    }

    private boolean climbEnds() {
        for (int tick = 0; tick < 600; tick++) {
            level.getServer().tick();
            // True once any running goal says it can't continue; with no goals running, nothing
            // can match.
            if (golem.getGoalSelector().getRunningGoals().stream().anyMatch(goal -> !goal.canContinueToUse())) return true;
        }
        return false;
    }

    @Test
    void golemPillarsUpToAPlayerSixBlocksUp() throws Exception {
        setUp(6, false);
        assertTrue(climbEnds());
        level.getServer().tick();
        assertTrue(golem.getGoalSelector().getRunningGoals().isEmpty());
        assertTrue(golem.onGround() && golem.getY() >= player.getY() - 1.0);
        // The block under the golem is dirt, though the floor is bedrock and the pillar obsidian.
        assertTrue(level.getBlockState(BlockPos.containing(golem.getX(), golem.getY() - 1.0, golem.getZ())).is(Blocks.DIRT));
    }

    @Test
    void aPlayerTwoUpOrABedrockCeilingStopsTheClimb() throws Exception {
        setUp(2, false);
        // With the player 2 up, no goal ever runs, so climbEnds is false.
        assertFalse(climbEnds());
        assertTrue(golem.getGoalSelector().getRunningGoals().isEmpty());
        setUp(6, true);
        assertTrue(climbEnds());
        // The golem stays below y 66 under the ceiling, and the bedrock at (2, 68, 0) is unbroken.
        assertTrue(golem.getY() < 66 && level.getBlockState(new BlockPos(2, 68, 0)).is(Blocks.BEDROCK));
    }

    /** A seven-log tree whose first 1% roll hits and second misses; answers its trunk's states. */
    private static List<BlockState> growTree(ServerLevel level, BlockPos origin, Block log, FoliagePlacer foliage) {
        int[] rolls = {0};
        TreeConfiguration config = new TreeConfiguration(log.defaultBlockState(), Blocks.SPRUCE_LEAVES.defaultBlockState(), foliage, 7);
        // The random source ignores its bound: the second draw gives 50, every other draw 0.
        assertTrue(new TreeFeature().place(new FeaturePlaceContext<>(level, bound -> rolls[0]++ == 1 ? 50 : 0, origin, config)));
        return IntStream.range(0, 7).mapToObj(y -> level.getBlockState(origin.above(y))).toList();
    }

    @Test
    void oneSpruceLogTurnsDarkOakWhenTheFirstRollHits() throws Exception {
        ServerLevel level = Host.start(false).overworld();
        List<BlockState> spruce = growTree(level, new BlockPos(0, 64, 0), Blocks.SPRUCE_LOG, new SpruceFoliagePlacer());
        List<BlockState> darkOak = spruce.stream().filter(state -> state.is(Blocks.DARK_OAK_LOG)).toList();
        // Exactly one dark oak log, upright, and the other six still spruce.
        assertEquals(1, darkOak.size());
        assertEquals(Direction.Axis.Y, darkOak.get(0).getValue(RotatedPillarBlock.AXIS));
        assertEquals(6, spruce.stream().filter(state -> state.is(Blocks.SPRUCE_LOG)).count());
        // An oak log with another foliage placer and the same draws keeps all seven logs oak.
        assertTrue(growTree(level, new BlockPos(5, 64, 0), Blocks.OAK_LOG, new FoliagePlacer() {}).stream()
                .allMatch(state -> state.is(Blocks.OAK_LOG)));
    }

    @Test
    void sandStaysInTheEndAndFallsElsewhere() throws Exception {
        MinecraftServer server = Host.start(false);
        // Dirt at y 60 gives overworld sand from y 70 a landing spot, so after 5 ticks it rests at
        // y 61.
        server.overworld().setBlock(new BlockPos(0, 60, 0), Blocks.DIRT.defaultBlockState(), 3);
        for (Level level : List.of(server.getLevel(Level.END), server.overworld())) {
            level.setBlock(new BlockPos(0, 70, 0), Blocks.SAND.defaultBlockState(), 3);
        }
        for (int tick = 0; tick < 5; tick++) server.tick();
        assertTrue(server.getLevel(Level.END).getBlockState(new BlockPos(0, 70, 0)).is(Blocks.SAND));
        assertTrue(server.overworld().getBlockState(new BlockPos(0, 70, 0)).isAir());
        assertTrue(server.overworld().getBlockState(new BlockPos(0, 61, 0)).is(Blocks.SAND));
    }

    @Test
    void structureBlocksLoadOffsetsAndSizesUpTo64() {
        StructureBlockEntity structureBlock = new StructureBlockEntity();
        structureBlock.loadWithComponents(CompoundBinaryTag.builder()
                .putInt("posX", -60).putInt("posY", 70).putInt("sizeX", 60).putInt("sizeY", 70).build());
        // posX -60 and sizeX 60 load as they are, the two 70s come back as 64, and absent Z keys
        // give 0.
        assertEquals(new BlockPos(-60, 64, 0), structureBlock.getStructurePos());
        assertEquals(new BlockPos(60, 64, 0), structureBlock.getStructureSize());
    }
}
