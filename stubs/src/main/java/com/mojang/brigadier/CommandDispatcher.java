// Stand-in for Brigadier's CommandDispatcher.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.*;

public class CommandDispatcher<S> {
    private final ArgumentBuilder<S> root = ArgumentBuilder.literal("");
    public void register(ArgumentBuilder<S> command) { root.then(command); }

    /** A node the source may not use is not seen, so a refused command is as unknown as a misspelt one. */
    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S> node = root;
        // Splits the input on whitespace, so each argument takes one word, where Brigadier parses
        // with a StringReader.
        for (String word : input.trim().split("\\s+")) {
            if (node != null) node = node.child(word, source, arguments);
        }
        if (node == null || node.getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }
}
