// Stand-in for Fabric API's AttachmentRegistry.
package net.fabricmc.fabric.api.attachment.v1;

import com.mojang.serialization.Codec;
import java.util.function.Consumer;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;

public final class AttachmentRegistry {
    public static <A> AttachmentType<A> create(Identifier id, Consumer<Builder<A>> initializer) {
        initializer.accept(new Builder<>());
        return new AttachmentType<>(id);
    }

    /** The sync to clients is the host's network, which is not rebuilt. */
    public static final class Builder<A> {
        /**
         * Ignores the codec, so nothing persists, unlike Fabric.
         */
        public Builder<A> persistent(Codec<A> codec) { return this; }
        public Builder<A> syncWith(StreamCodec<?, A> codec, AttachmentSyncPredicate predicate) { return this; }
    }
}
