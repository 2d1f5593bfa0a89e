/*
 * Hooks the end of cat spawn finalization and hands each spawned cat to BingusTracker under the
 * console sentinel owner. A cat that already carries the bingus name is then tracked with no
 * player bound to it.
 */
package dev.melnolio.mixin;

import dev.melnolio.real18.BingusTracker;

import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.level.ServerLevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Catches cats that already carry a name when they spawn (via finalizeSpawn)
 * and registers those named "bingus" without an owning player.
 */
@Mixin(Cat.class)
public class CatSpawnMixin {

    @Inject(method = "finalizeSpawn", at = @At("RETURN"))
    private void real18$checkBingusOnSpawn(
            ServerLevelAccessor level,
            DifficultyInstance difficulty,
            EntitySpawnReason reason,
            SpawnGroupData groupData,
            CallbackInfoReturnable<SpawnGroupData> cir
    ) {
        Cat self = (Cat) (Object) this;
        // onCatSpawned ignores unnamed cats and any other name (case-insensitive, formatting
        // stripped), so calling it for every spawned cat leaves them untouched.
        BingusTracker.onCatSpawned(self, BingusTracker.CONSOLE_UUID);
    }
}
