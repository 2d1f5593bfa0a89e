// Stand-in for Minecraft's UUIDUtil.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import java.util.UUID;

public final class UUIDUtil {
    /**
     * Unlike the game's UUID codec, this one cannot encode or decode.
     */
    public static final Codec<UUID> CODEC = new Codec<>() {};
}
