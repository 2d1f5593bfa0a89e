// Stand-in for Minecraft's DropExperienceBlock; mining drops are not rebuilt.
package net.minecraft.world.level.block;

import net.minecraft.util.valueproviders.UniformInt;

public class DropExperienceBlock extends Block {
    public DropExperienceBlock(UniformInt xpRange, Properties properties) { super(properties); }
}
