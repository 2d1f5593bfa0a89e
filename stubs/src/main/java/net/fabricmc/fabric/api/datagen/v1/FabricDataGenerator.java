// Stand-in for Fabric API's FabricDataGenerator: providers added to it would write under the output path.
package net.fabricmc.fabric.api.datagen.v1;

import java.nio.file.Path;

/**
 * Has no createPack, unlike Fabric's.
 */
public final class FabricDataGenerator {
    private final Path outputPath;
    public FabricDataGenerator(Path outputPath) { this.outputPath = outputPath; }
}
