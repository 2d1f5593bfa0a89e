/*
 * Appends a climbing goal to each iron golem's goal selector once its standard goals are set up.
 */
package dev.melnolio.mixin;

import dev.melnolio.real18.ClimbToPlayerGoal;

import net.minecraft.world.entity.animal.golem.IronGolem;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Injects ClimbToPlayerGoal into every Iron Golem at priority 0,
 * the highest goal priority.
 */
@Mixin(IronGolem.class)
public abstract class IronGolemMixin {

    @Inject(method = "registerGoals", at = @At("TAIL"))
    private void injectClimbGoal(CallbackInfo ci) {
        IronGolem self = (IronGolem)(Object)this;
        // Injecting at TAIL means the vanilla goals already exist. Lower numbers take precedence,
        // so this goal can pre-empt them whenever its start conditions hold.
        self.getGoalSelector().addGoal(0, new ClimbToPlayerGoal(self));
    }
}
