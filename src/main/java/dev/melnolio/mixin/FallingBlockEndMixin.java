/*
 * Keeps gravity-affected blocks from dropping in the End by cancelling their scheduled tick there.
 * In other dimensions the vanilla tick runs unchanged.
 */
package dev.melnolio.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.FallingBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(FallingBlock.class)
public class FallingBlockEndMixin {

    @Inject(
        method = "tick",
        at = @At("HEAD"),
        cancellable = true
    )
    private void real18$noGravityInEnd(
        BlockState state,
        ServerLevel level,
        BlockPos pos,
        RandomSource random,
        CallbackInfo ci
    ) {
        if (level.dimension() == Level.END) {
            // Cancelling at HEAD skips the whole vanilla tick, so the block stays in place even
            // with air beneath it.
            ci.cancel();
        }
    }
}
