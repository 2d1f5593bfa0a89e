// Stand-in for Minecraft's Item.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.*;

public class Item implements ItemLike {
    private final Properties properties;
    public Item(Properties properties) { this.properties = properties; }

    /** Food is eaten, one from the stack. */
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        // Shrinks the stack for creative players too, while Minecraft leaves it whole.
        if (properties.food != null) stack.shrink(1);
        return stack;
    }

    /** The id and description key serve the client's names, which are not rebuilt. */
    public static class Properties {
        private FoodProperties food;
        public Properties setId(ResourceKey<Item> id) { return this; }
        public Properties useBlockDescriptionPrefix() { return this; }

        public Properties food(FoodProperties food) {
            this.food = food;
            return this;
        }
    }
}
