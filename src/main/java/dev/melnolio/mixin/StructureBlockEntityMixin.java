package dev.melnolio.mixin;

import net.minecraft.world.level.block.entity.StructureBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * Raises the structure block offset/size limit from 48 to 64 when loading.
 *
 * require = 0 means a missing constant is skipped silently instead of crashing;
 * the block then keeps its current limit.
 */
@Mixin(StructureBlockEntity.class)
public class StructureBlockEntityMixin {

    // These target the 48 literals in loadAdditional.
    @ModifyConstant(method = "loadAdditional", constant = @Constant(intValue = 48), require = 0)
    private int raiseUpperLimit(int original) {
        // Applies to every 48 literal in loadAdditional.
        return 64;
    }

    /**
     * Mirrors raiseUpperLimit so loaded values may range from -64 to 64.
     */
    @ModifyConstant(method = "loadAdditional", constant = @Constant(intValue = -48), require = 0)
    private int raiseLowerLimit(int original) {
        return -64;
    }
}
