// Stand-in for Minecraft's CreativeModeTab.
package net.minecraft.world.item;

import java.util.*;
import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.ItemLike;

public final class CreativeModeTab {
    public interface Output {
        void accept(ItemLike item);
    }

    public static List<ItemLike> displayItems(ResourceKey<CreativeModeTab> tab) {
        List<ItemLike> items = new ArrayList<>();
        // Holds only items that listeners add, with none of Minecraft's own entries.
        CreativeModeTabEvents.modifyOutputEvent(tab).listeners().forEach(listener -> listener.modifyOutput(items::add));
        return items;
    }
}
