// Stand-in for Minecraft's LivingEntity.
package net.minecraft.world.entity;

import java.util.*;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.*;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private final Map<Holder<MobEffect>, MobEffectInstance> effects = new HashMap<>();
    /**
     * Every entity starts at 20 here, while Minecraft takes max health from an attribute, such as
     * 100 for an iron golem.
     */
    private float health = 20.0F;
    protected LivingEntity(Level level, UUID uuid, float width, float height) { super(level, uuid, width, height); }

    @Override
    public boolean isAlive() { return super.isAlive() && health > 0; }

    public boolean addEffect(MobEffectInstance effect) {
        effects.put(effect.getEffect(), effect);
        return true;
    }

    public boolean hasEffect(Holder<MobEffect> effect) { return effects.containsKey(effect); }

    /** Health runs out once, and the entity dies then. */
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        if (!isAlive()) return false;
        // No armor or invulnerability checks are made here, so the whole amount is taken.
        health -= amount;
        if (health <= 0) ServerLivingEntityEvents.AFTER_DEATH.listeners().forEach(listener -> listener.afterDeath(this, source));
        return true;
    }

    @Override
    public void tick() { effects.values().removeIf(effect -> !effect.tick()); }
}
