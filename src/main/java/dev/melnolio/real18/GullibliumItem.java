/*
 * Food that gives whoever finishes eating it, any living entity rather than only players, 600
 * ticks of Gulliblium Flight, then is eaten as a plain item would be.
 */
package dev.melnolio.real18;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Eating it grants Gulliblium Flight; the food itself is eaten as usual.
 */
public class GullibliumItem extends Item {
    /**
     * 30 seconds at 20 ticks a second.
     */
    private static final int FLIGHT_DURATION_TICKS = 600;

    public GullibliumItem(Properties properties) {
        super(properties);
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        entity.addEffect(new MobEffectInstance(ModContent.GULLIBLIUM_FLIGHT, FLIGHT_DURATION_TICKS));
        // super runs after the effect is added and does the usual eating, including using up one
        // item of the stack.
        return super.finishUsingItem(stack, level, entity);
    }
}
