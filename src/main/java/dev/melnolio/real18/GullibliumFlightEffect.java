/*
 * Declares a beneficial status effect whose only setting is its display colour.
 */
package dev.melnolio.real18;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class GullibliumFlightEffect extends MobEffect {
    public GullibliumFlightEffect(int color) {
        super(MobEffectCategory.BENEFICIAL, color);
    }
}
