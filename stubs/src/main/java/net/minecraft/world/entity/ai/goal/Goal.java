// Stand-in for Minecraft's Goal.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

public abstract class Goal {
    public abstract boolean canUse();
    public boolean canContinueToUse() { return canUse(); }
    public void start() {}
    public void stop() {}
    public boolean requiresUpdateEveryTick() { return false; }
    public void tick() {}
    /**
     * Ignores flags, which Minecraft uses to keep rival goals apart.
     */
    public void setFlags(EnumSet<Flag> flags) {}
    public enum Flag { MOVE, LOOK }
}
