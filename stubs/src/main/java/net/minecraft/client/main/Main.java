// Stand-in for the game's client start.
package net.minecraft.client.main;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.*;
import java.nio.file.*;
import java.util.stream.Stream;
import net.fabricmc.api.*;
import net.fabricmc.fabric.api.datagen.v1.*;
import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;

/**
 * Unlike the game's Main, no window opens: stdin lines run as console commands, one server tick
 * each.
 */
public final class Main {
    public static void main(String[] args) throws Exception {
        if (System.getProperty("fabric-api.datagen") != null) {
            // Fabric reads the output folder from fabric-api.datagen.output-dir, but this stub
            // always uses target/datagen.
            Path output = Files.createDirectories(Path.of("target/datagen"));
            FabricLoaderImpl.invokeEntrypoints("fabric-datagen", DataGeneratorEntrypoint.class,
                    entrypoint -> entrypoint.onInitializeDataGenerator(new FabricDataGenerator(output)));
            try (Stream<Path> files = Files.walk(output)) {
                System.out.println("Data generation wrote " + files.filter(Files::isRegularFile).count() + " files to " + output);
            }
            return;
        }
        initializeMod();
        MinecraftServer server = new MinecraftServer(false);
        CommandSourceStack console = new CommandSourceStack(4, message -> System.out.println(message.getString()));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                if (!line.isBlank()) server.commands.execute(line, console);
            } catch (CommandSyntaxException e) {
                System.out.println(e.getMessage());
            }
            server.tick();
        }
    }

    /** The mod's main, then client entrypoints, as the game calls them at start. */
    public static void initializeMod() throws Exception {
        FabricLoaderImpl.invokeEntrypoints("main", ModInitializer.class, ModInitializer::onInitialize);
        FabricLoaderImpl.invokeEntrypoints("client", ClientModInitializer.class, ClientModInitializer::onInitializeClient);
    }
}
