/*
 * Drives an iron golem up to a target player who stands at least three blocks higher and whom its
 * navigation cannot reach, by jumping in place and placing dirt under its feet. tick() runs a
 * phase machine kept in phase and phaseTick: APPROACH walks under the player, STARE pauses, CLIMB
 * pillars up, SIDESTEP moves one cell aside when the ceiling will not break, GAZE watches the
 * player, and DONE ends. canUse() gates entry, canContinueToUse() ends the goal at DONE or after
 * GAZE has run its ticks, and start() and stop() reset the shared counters.
 */
package dev.melnolio.real18;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.golem.IronGolem;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.Path;

public class ClimbToPlayerGoal extends Goal {

    /**
     * Minimum height in blocks by which the player's feet must exceed the golem's before the goal
     * can start.
     */
    private static final int HEIGHT_THRESHOLD = 3;
    /**
     * Squared horizontal distance (2 blocks) within which the golem counts as standing under the
     * player.
     */
    private static final double AT_BASE_SQR     = 4.0;
    /**
     * Looser squared radius (2.5 blocks) accepted once navigation has finished, so a path that
     * ends near the base still starts the climb.
     */
    private static final double NAV_STUCK_SQR   = 6.25;
    /**
     * Walking ticks allowed in APPROACH before the goal gives up.
     */
    private static final int    APPROACH_TIMEOUT = 100;
    private static final double SPEED = 1.0;
    private static final int STARE_TICKS = 15;
    private static final int GAZE_TICKS  = 20;
    /**
     * Squared horizontal drift (2 blocks) allowed for the player since the climb began; beyond it,
     * finishing the climb ends the goal instead of gazing.
     */
    private static final double PLAYER_MOVED_SQR = 4.0;
    /**
     * Consecutive jumps without a gain in height before a sidestep is tried.
     */
    private static final int MAX_STUCK_JUMPS = 6;
    /**
     * Ticks allowed to reach the sidestep cell before climbing resumes from wherever the golem is.
     */
    private static final int SIDESTEP_TIMEOUT = 40;

    private final IronGolem golem;

    private enum Phase { APPROACH, STARE, CLIMB, SIDESTEP, GAZE, DONE }

    /**
     * Current step of the phase machine run by tick().
     */
    private Phase   phase        = Phase.APPROACH;
    /**
     * Per-phase tick counter, reset to 0 on each phase change; GAZE's value is read by
     * canContinueToUse().
     */
    private int     phaseTick    = 0;
    /**
     * Keeps dirt placement to one block per jump.
     */
    private boolean placedThisJump = false;
    /**
     * Feet height at the last take-off: dirt is placed at this height and the gain of each jump is
     * measured from it.
     */
    private double  standY        = 0;
    /**
     * Jumps since the climb (re)started; the first jump counts as rising because there is no
     * earlier height to compare.
     */
    private int     jumpCount     = 0;
    private int     stuckJumps    = 0;
    /**
     * Player position captured when STARE hands over to CLIMB; a return from SIDESTEP keeps it.
     */
    private double  climbStartPlayerX;
    private double  climbStartPlayerZ;
    /**
     * Cell chosen by beginSidestep(); set before the phase becomes SIDESTEP, which reads it every
     * tick.
     */
    private BlockPos sidestepTarget = null;

    public ClimbToPlayerGoal(IronGolem golem) {
        this.golem = golem;
        // MOVE and LOOK stop other goals that need those controls from running at the same time as
        // this one.
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    /**
     * Returns the golem's target only when it is a living player; tick() does nothing while this
     * is null.
     */
    private Player targetPlayer() {
        LivingEntity target = golem.getTarget();
        if (target instanceof Player p && p.isAlive()) return p;
        return null;
    }

    /**
     * Melee range counts as reachable; otherwise the navigator is asked for a path, and a missing
     * path or one that stops short means unreachable.
     */
    private boolean cannotReach(Player player) {
        if (golem.isWithinMeleeAttackRange(player)) return false;
        Path path = golem.getNavigation().createPath(player, 0);
        return path == null || !path.canReach();
    }

    /**
     * Ignores height, so a player straight above the golem gives 0.
     */
    private double horizontalDistSqr(Player player) {
        double dx = player.getX() - golem.getX();
        double dz = player.getZ() - golem.getZ();
        return dx * dx + dz * dz;
    }

    /**
     * Example: a shift of 1.5 on x and 1.5 on z gives 4.5, above 4.0, so the player counts as
     * gone.
     */
    private boolean playerRanAway(Player player) {
        double dx = player.getX() - climbStartPlayerX;
        double dz = player.getZ() - climbStartPlayerZ;
        return (dx * dx + dz * dz) > PLAYER_MOVED_SQR;
    }

    @Override
    public boolean canUse() {
        Player player = targetPlayer();
        if (player == null) return false;
        // Example: golem at y=64 and player at y=66.9 gives 2.9, below 3, so the goal does not
        // start; at y=67 the path check decides.
        if (player.getY() - golem.getY() < HEIGHT_THRESHOLD) return false;
        return cannotReach(player);
    }

    @Override
    public boolean canContinueToUse() {
        if (targetPlayer() == null) return false;
        if (phase == Phase.DONE) return false;
        // GAZE holds for GAZE_TICKS ticks, after which the goal ends.
        if (phase == Phase.GAZE) return phaseTick < GAZE_TICKS;
        return true;
    }

    @Override
    public void start() {
        phase      = Phase.APPROACH;
        phaseTick  = 0;
        placedThisJump = false;
        standY     = golem.getY();
        jumpCount  = 0;
        stuckJumps = 0;
        sidestepTarget = null;
    }

    @Override
    public void stop() {
        phase = Phase.APPROACH;
        phaseTick = 0;
        placedThisJump = false;
        sidestepTarget = null;
        // Stops any path left running from APPROACH.
        golem.getNavigation().stop();
    }

    @Override
    public boolean requiresUpdateEveryTick() { return true; }

    @Override
    public void tick() {
        Player player = targetPlayer();
        if (player == null) return;

        switch (phase) {

            case APPROACH -> {
                lookAt(player);
                // A path appearing at any point during the approach ends the goal.
                if (!cannotReach(player)) { phase = Phase.DONE; return; }

                double hd = horizontalDistSqr(player);
                boolean atBase = hd <= AT_BASE_SQR;
                boolean stuckClose = golem.getNavigation().isDone() && hd <= NAV_STUCK_SQR;
                // Requiring the ground means the climb starts from a settled standY.
                if ((atBase || stuckClose) && golem.onGround()) {
                    golem.getNavigation().stop();
                    phase     = Phase.STARE;
                    phaseTick = 0;
                    standY    = golem.getY();
                } else {
                    // Only walking ticks are counted: after moveTo runs at phaseTick 0 through
                    // 100, the next walking tick ends the goal.
                    if (phaseTick++ > APPROACH_TIMEOUT) { phase = Phase.DONE; break; }
                    golem.getNavigation().moveTo(player, SPEED);
                }
            }

            case STARE -> {
                golem.getNavigation().stop();
                lookAt(player);
                // Pre-increment, so CLIMB begins on the 15th tick of staring.
                if (++phaseTick >= STARE_TICKS) {
                    phase          = Phase.CLIMB;
                    phaseTick      = 0;
                    placedThisJump = false;
                    jumpCount      = 0;
                    stuckJumps     = 0;
                    standY         = golem.getY();
                    climbStartPlayerX = player.getX();
                    climbStartPlayerZ = player.getZ();
                }
            }

            case CLIMB -> {
                // Height is gained by jumping in place, so no path is followed while climbing.
                golem.getNavigation().stop();
                lookDown();
                // Clears any solid block the golem's box overlaps before it acts this tick.
                breakSuffocatingBlocks();

                // Decisions are taken only on the ground; airborne ticks only place dirt.
                if (golem.onGround()) {
                    // Feet within one block below the player's feet count as having arrived.
                    if (golem.getY() >= player.getY() - 1.0) {
                        phase     = playerRanAway(player) ? Phase.DONE : Phase.GAZE;
                        phaseTick = 0;
                        return;
                    }
                    // A path opening partway up also ends the climb.
                    if (!cannotReach(player)) {
                        phase     = playerRanAway(player) ? Phase.DONE : Phase.GAZE;
                        phaseTick = 0;
                        return;
                    }

                    // Example: take-off at standY 70.0 and now standing at 71.0 is a rise; landing
                    // back at 70.0 means the head hit something.
                    boolean rose = (jumpCount == 0) || (golem.getY() > standY + 0.5);
                    if (!rose) {
                        // Head is capped on the last jump -- clear the 3x3
                        // layer above the head before jumping again.
                        clearAbove();
                        // stuckJumps goes back to 0 after any rising jump, so only consecutive
                        // failures reach MAX_STUCK_JUMPS; below that limit the golem still jumps
                        // again.
                        if (++stuckJumps >= MAX_STUCK_JUMPS) {
                            // Ceiling not diggable here (bedrock etc.) --
                            // try to sidestep instead of giving up.
                            if (beginSidestep(player)) {
                                phase = Phase.SIDESTEP;
                                phaseTick = 0;
                            } else {
                                phase = Phase.DONE;
                            }
                            return;
                        }
                    } else {
                        stuckJumps = 0;
                    }

                    // The take-off height is recorded before the jump; the airborne branch below
                    // places dirt at it.
                    standY         = golem.getY();
                    placedThisJump = false;
                    jumpCount++;
                    golem.getJumpControl().jump();
                } else {
                    // Placing once the feet are a full block up leaves the cell at standY free.
                    // Example: standY 70.0 and feet at 71.0 fill the block at y=70.
                    if (!placedThisJump && golem.getY() >= standY + 1.0) {
                        placeDirtAt(standY);
                        placedThisJump = true;
                    }
                }
            }

            case SIDESTEP -> {
                lookAt(player);
                breakSuffocatingBlocks();
                golem.getNavigation().stop();

                // Centre of the target cell.
                double tx = sidestepTarget.getX() + 0.5;
                double tz = sidestepTarget.getZ() + 0.5;
                double dx = tx - golem.getX();
                double dz = tz - golem.getZ();
                // Arrival means within 0.5 blocks of the cell centre (0.25 squared) and on the
                // ground.
                boolean arrived = (dx * dx + dz * dz) <= 0.25 && golem.onGround();

                if (arrived) {
                    // Stop driving MoveControl before climbing again.
                    golem.getMoveControl().setWait();
                    phase          = Phase.CLIMB;
                    phaseTick      = 0;
                    standY         = golem.getY();
                    placedThisJump = false;
                    stuckJumps     = 0;
                    jumpCount      = 0;
                } else if (phaseTick++ > SIDESTEP_TIMEOUT) {
                    phase     = Phase.CLIMB;
                    phaseTick = 0;
                    stuckJumps = 0;
                } else {
                    // Steers through MoveControl directly because navigation is stopped above.
                    golem.getMoveControl().setWantedPosition(
                            tx, sidestepTarget.getY(), tz, SPEED
                    );
                }
            }

            case GAZE -> {
                golem.getNavigation().stop();
                lookAt(player);
                // Counted here and compared against GAZE_TICKS in canContinueToUse().
                phaseTick++;
            }
            case DONE -> {}
        }
    }

    private void lookAt(Player player) {
        golem.getLookControl().setLookAt(
                player.getX(), player.getEyeY(), player.getZ()
        );
    }

    /**
     * Points at the spot four blocks below the golem's own feet.
     */
    private void lookDown() {
        golem.getLookControl().setLookAt(
                golem.getX(), golem.getY() - 4, golem.getZ()
        );
    }

    /**
     * Fills only air or replaceable blocks in the golem's column; flag 3 both updates neighbours
     * and sends the change to clients.
     */
    private void placeDirtAt(double feetY) {
        BlockPos pos = BlockPos.containing(golem.getX(), feetY, golem.getZ());
        BlockState state = golem.level().getBlockState(pos);
        if (state.isAir() || state.canBeReplaced()) {
            golem.level().setBlock(pos, Blocks.DIRT.defaultBlockState(), 3);
        }
    }

    /**
     * Picks the first neighbouring cell (toward the player first, then the
     * two perpendiculars, then away) whose 4-high column is clear and which
     * has side room, puts dirt under it if there is no floor, and remembers
     * it as the sidestep target.
     */
    private boolean beginSidestep(Player player) {
        int y0 = Mth.floor(golem.getY());
        int gx = Mth.floor(golem.getX());
        int gz = Mth.floor(golem.getZ());

        for (Direction dir : sideDirsToward(player)) {
            int nx = gx + dir.getStepX();
            int nz = gz + dir.getStepZ();
            // The target cell must be clear for four blocks from the golem's feet level.
            if (!columnClear(nx, y0, nz, 4)) continue;
            if (!hasSideRoom(nx, y0, nz)) continue;
            BlockPos floorPos = new BlockPos(nx, y0 - 1, nz);
            BlockState floor = golem.level().getBlockState(floorPos);
            // A floor is added only where none exists, so the golem arrives level with y0.
            if (floor.isAir() || floor.canBeReplaced()) {
                golem.level().setBlock(floorPos, Blocks.DIRT.defaultBlockState(), 3);
            }
            sidestepTarget = new BlockPos(nx, y0, nz);
            return true;
        }
        return false;
    }

    /**
     * Clear means air or replaceable in every cell; a height of 0 returns true.
     */
    private boolean columnClear(int x, int y, int z, int height) {
        for (int dy = 0; dy < height; dy++) {
            BlockState s = golem.level().getBlockState(new BlockPos(x, y + dy, z));
            if (!(s.isAir() || s.canBeReplaced())) return false;
        }
        return true;
    }

    /**
     * True if at least one of the four cardinal neighbours has a clear
     * 3-high column starting at the given height.
     */
    private boolean hasSideRoom(int x, int y, int z) {
        return columnClear(x + 1, y, z, 3)
                || columnClear(x - 1, y, z, 3)
                || columnClear(x, y, z + 1, 3)
                || columnClear(x, y, z - 1, 3);
    }

    /**
     * The primary direction is on the axis with the larger offset to the player, with ties going
     * to x. Example: dx=-3, dz=1 gives WEST, SOUTH, NORTH, EAST.
     */
    private Direction[] sideDirsToward(Player player) {
        double dx = player.getX() - golem.getX();
        double dz = player.getZ() - golem.getZ();
        Direction primary, secondary;
        if (Math.abs(dx) >= Math.abs(dz)) {
            primary = dx >= 0 ? Direction.EAST : Direction.WEST;
            secondary = dz >= 0 ? Direction.SOUTH : Direction.NORTH;
        } else {
            primary = dz >= 0 ? Direction.SOUTH : Direction.NORTH;
            secondary = dx >= 0 ? Direction.EAST : Direction.WEST;
        }
        return new Direction[]{primary, secondary, secondary.getOpposite(), primary.getOpposite()};
    }

    private void breakSuffocatingBlocks() {
        // Shrinking by 0.1 leaves out blocks that only touch the sides of the box.
        double halfW  = golem.getBbWidth() / 2.0 - 0.1;
        int minX = Mth.floor(golem.getX() - halfW);
        int maxX = Mth.floor(golem.getX() + halfW);
        int minZ = Mth.floor(golem.getZ() - halfW);
        int maxZ = Mth.floor(golem.getZ() + halfW);
        // Start slightly above the feet so the block being stood on is skipped.
        int minY = Mth.floor(golem.getY() + 0.2);
        // Up to just below the top of the bounding box.
        int maxY = Mth.floor(golem.getY() + golem.getBbHeight() - 0.1);

        for (int x = minX; x <= maxX; x++) {
            for (int y = minY; y <= maxY; y++) {
                for (int z = minZ; z <= maxZ; z++) {
                    BlockPos p = new BlockPos(x, y, z);
                    BlockState s = golem.level().getBlockState(p);
                    if (s.isAir() || s.canBeReplaced()) continue;
                    // A negative destroy speed marks unbreakable blocks such as bedrock, which are
                    // left in place.
                    if (s.getDestroySpeed(golem.level(), p) < 0) continue;
                    // Breaks the block with drops, naming the golem as the breaker.
                    golem.level().destroyBlock(p, true, golem, 512);
                }
            }
        }
    }

    /**
     * Clears the 3x3 layer three blocks above the take-off height, centred on the current column;
     * for example, standY 70.0 gives y=73. Unbreakable blocks there are kept, which is how
     * stuckJumps can build up.
     */
    private void clearAbove() {
        int y = Mth.floor(standY) + 3;
        int cx = Mth.floor(golem.getX());
        int cz = Mth.floor(golem.getZ());
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                BlockPos p = new BlockPos(cx + dx, y, cz + dz);
                BlockState s = golem.level().getBlockState(p);
                if (s.isAir() || s.canBeReplaced()) continue;
                if (s.getDestroySpeed(golem.level(), p) < 0) continue;
                golem.level().destroyBlock(p, true, golem, 512);
            }
        }
    }
}
