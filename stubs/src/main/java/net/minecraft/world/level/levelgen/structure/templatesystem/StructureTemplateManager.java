// Stand-in for Minecraft's StructureTemplateManager.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.io.*;
import java.util.Optional;
import net.kyori.adventure.nbt.BinaryTagIO;
import net.minecraft.resources.Identifier;

public class StructureTemplateManager {
    /**
     * Reads the classpath on every call with no cache; Minecraft caches loaded templates.
     */
    public Optional<StructureTemplate> get(Identifier id) {
        String path = "data/" + id.namespace() + "/structure/" + id.path() + ".nbt";
        try (InputStream in = ClassLoader.getSystemResourceAsStream(path)) {
            if (in == null) return Optional.empty();
            return Optional.of(new StructureTemplate(BinaryTagIO.unlimitedReader().read(in, BinaryTagIO.Compression.GZIP)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
