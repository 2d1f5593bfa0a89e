// Stand-in for Minecraft's Component.
package net.minecraft.network.chat;

import java.util.*;
import net.minecraft.ChatFormatting;

public final class Component {
    private final String text;
    private final List<Component> siblings = new ArrayList<>();
    private Component(String text) { this.text = text; }
    public static Component literal(String text) { return new Component(text); }

    /** Colours show only in the client's renderer, which is not rebuilt. */
    public Component withStyle(ChatFormatting format) { return this; }

    public Component append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public String getString() { return text + String.join("", siblings.stream().map(Component::getString).toList()); }
}
