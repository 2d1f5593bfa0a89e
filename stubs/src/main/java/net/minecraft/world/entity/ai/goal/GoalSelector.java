// Stand-in for Minecraft's GoalSelector; the stand-in mobs have one goal each, so priorities and flags are not needed.
package net.minecraft.world.entity.ai.goal;

import java.util.*;

public class GoalSelector {
    private final List<Goal> goals = new ArrayList<>();
    private final Set<Goal> running = new LinkedHashSet<>();
    public void addGoal(int priority, Goal goal) { goals.add(goal); }
    public Set<Goal> getRunningGoals() { return running; }

    public void tick() {
        running.removeIf(goal -> {
            if (goal.canContinueToUse()) return false;
            goal.stop();
            return true;
        });
        for (Goal goal : goals) {
            if (!running.contains(goal) && goal.canUse()) {
                goal.start();
                running.add(goal);
            }
        }
        // Every running goal ticks each tick here, whatever requiresUpdateEveryTick returns.
        running.forEach(Goal::tick);
    }
}
