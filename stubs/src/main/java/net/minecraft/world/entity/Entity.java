// Stand-in for Minecraft's Entity.
package net.minecraft.world.entity;

import java.util.*;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;

public abstract class Entity {
    private final UUID uuid;
    private final float width;
    private final float height;
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();
    private final Level level;
    private double x;
    private double y;
    private double z;
    private boolean removed;
    private Component customName;
    protected boolean onGround;

    protected Entity(Level level, UUID uuid, float width, float height) {
        this.level = level;
        this.uuid = uuid;
        this.width = width;
        this.height = height;
    }

    public UUID getUUID() { return uuid; }
    public Level level() { return level; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public int getBlockY() { return Mth.floor(y); }
    /**
     * Every entity uses 0.85 of its height here, which is Minecraft's default, so a player's eyes
     * sit at 1.53 rather than Minecraft's 1.62.
     */
    public double getEyeY() { return y + height * 0.85; }
    public float getBbWidth() { return width; }
    public float getBbHeight() { return height; }
    public boolean onGround() { return onGround; }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public boolean isAlive() { return !removed; }

    public void discard() {
        removed = true;
        level.removeEntity(this);
    }

    public Component getCustomName() { return customName; }
    public void setCustomName(Component name) { customName = name; }

    @SuppressWarnings("unchecked")
    public <A> A getAttached(AttachmentType<A> type) { return (A) attachments.get(type); }

    @SuppressWarnings("unchecked")
    public <A> A setAttached(AttachmentType<A> type, A value) { return (A) attachments.put(type, value); }
    /**
     * Does nothing here, while Minecraft's Entity.tick runs baseTick.
     */
    public void tick() {}
}
