// Stand-in for Minecraft's Cat.
package net.minecraft.world.entity.animal.feline;

import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;

public class Cat extends Mob {
    public Cat(Level level) { super(level, 0.6F, 0.7F); }

    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, EntitySpawnReason reason,
                                        SpawnGroupData groupData) {
        // No variant is chosen here, unlike in Minecraft's Cat.
        return super.finalizeSpawn(level, difficulty, reason, groupData);
    }
}
