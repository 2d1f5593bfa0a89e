// Stand-in for Minecraft's Mob.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.level.*;
import net.minecraft.world.level.pathfinder.Path;

public abstract class Mob extends LivingEntity {
    /** Blocks a tick at a speed of 1. */
    private static final double MOVEMENT_SPEED = 0.25;
    private final GoalSelector goalSelector = new GoalSelector();
    private final PathNavigation navigation = new PathNavigation();
    private final MoveControl moveControl = new MoveControl();
    private final JumpControl jumpControl = new JumpControl();
    private final LookControl lookControl = new LookControl();
    private LivingEntity target;
    private double deltaY;

    protected Mob(Level level, float width, float height) {
        super(level, UUID.randomUUID(), width, height);
        registerGoals();
    }

    protected void registerGoals() {}

    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, EntitySpawnReason reason,
                                        SpawnGroupData groupData) {
        return groupData;
    }

    public GoalSelector getGoalSelector() { return goalSelector; }
    public PathNavigation getNavigation() { return navigation; }
    public MoveControl getMoveControl() { return moveControl; }
    public JumpControl getJumpControl() { return jumpControl; }
    public LookControl getLookControl() { return lookControl; }
    public LivingEntity getTarget() { return target; }
    public void setTarget(LivingEntity target) { this.target = target; }

    /** Reach: the distance between the feet is at most one block more than the mob's width. */
    public boolean isWithinMeleeAttackRange(LivingEntity entity) {
        double dx = entity.getX() - getX();
        double dy = entity.getY() - getY();
        double dz = entity.getZ() - getZ();
        double reach = getBbWidth() + 1.0;
        return dx * dx + dy * dy + dz * dz <= reach * reach;
    }

    @Override
    public void tick() {
        super.tick();
        goalSelector.tick();
        navigation.tick();
        moveControl.tick();
        if (jumpControl.jumping && onGround) deltaY = 0.42;
        jumpControl.jumping = false;
        moveVertically();
    }

    private void moveVertically() {
        double next = getY() + deltaY;
        onGround = false;
        if (deltaY <= 0) {
            for (int row = Mth.floor(getY()) - 1; row >= Mth.ceil(next) - 1; row--) {
                if (solidRow(row)) {
                    next = row + 1;
                    deltaY = 0;
                    onGround = true;
                    break;
                }
            }
        } else {
            for (int row = Mth.floor(getY() + getBbHeight()) + 1; row <= Mth.floor(next + getBbHeight()); row++) {
                if (solidRow(row)) {
                    next = row - getBbHeight();
                    deltaY = 0;
                    break;
                }
            }
        }
        setPos(getX(), next, getZ());
        deltaY = (deltaY - 0.08) * 0.98;
    }

    private boolean solidRow(int row) {
        double half = getBbWidth() / 2.0;
        for (int x = Mth.floor(getX() - half); x <= Mth.floor(getX() + half - 1.0E-7); x++) {
            for (int z = Mth.floor(getZ() - half); z <= Mth.floor(getZ() + half - 1.0E-7); z++) {
                // Any non-air block counts as a full solid cube here, so a nether portal block,
                // which has no collision in Minecraft, stops a mob.
                if (!level().getBlockState(new BlockPos(x, row, z)).isAir()) return true;
            }
        }
        return false;
    }

    public class PathNavigation {
        private Entity destination;
        private double speed;

        /** The path reaches the entity when it stands within one block of the mob's height. */
        public Path createPath(Entity entity, int accuracy) {
            // No search is made, so walls and gaps never block the path, unlike Minecraft's
            // pathfinder.
            return new Path(Math.abs(entity.getY() - getY()) <= 1.0);
        }

        public boolean moveTo(Entity entity, double speed) {
            destination = entity;
            this.speed = speed;
            return true;
        }

        public boolean isDone() { return destination == null; }
        public void stop() { destination = null; }

        /**
         * Heads straight for the destination every tick and stops within one block horizontally,
         * while Minecraft follows path nodes.
         */
        private void tick() {
            if (destination == null) return;
            double dx = destination.getX() - getX();
            double dz = destination.getZ() - getZ();
            if (dx * dx + dz * dz <= 1.0) stop();
            else moveControl.setWantedPosition(destination.getX(), destination.getY(), destination.getZ(), speed);
        }
    }

    public class MoveControl {
        private double wantedX;
        private double wantedZ;
        private double speed;
        private boolean moving;

        public void setWantedPosition(double x, double y, double z, double speed) {
            wantedX = x;
            wantedZ = z;
            this.speed = speed;
            moving = true;
        }

        public void setWait() { moving = false; }

        /** A wanted position holds for one tick; navigation or a goal sets it again. */
        private void tick() {
            if (!moving) return;
            moving = false;
            double dx = wantedX - getX();
            double dz = wantedZ - getZ();
            double distance = Math.sqrt(dx * dx + dz * dz);
            if (distance < 1.0E-4) return;
            // Uses one fixed base speed for all mobs, while Minecraft reads the movement-speed
            // attribute.
            double step = Math.min(distance, MOVEMENT_SPEED * speed);
            // There is no wall collision here, so a mob walks through solid blocks, unlike in
            // Minecraft.
            setPos(getX() + dx / distance * step, getY(), getZ() + dz / distance * step);
        }
    }

    public static class JumpControl {
        private boolean jumping;
        public void jump() { jumping = true; }
    }

    public static class LookControl {
        /** Where a mob looks shows only on the client, which is not rebuilt. */
        public void setLookAt(double x, double y, double z) {}
    }
}
