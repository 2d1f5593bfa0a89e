// Stand-in for Minecraft's RotatedPillarBlock (logs).
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.EnumProperty;

/**
 * Only the axis property is declared, and the block has no rotate behaviour, unlike Minecraft's,
 * which turns the axis when rotated.
 */
public class RotatedPillarBlock extends Block {
    public static final EnumProperty<Direction.Axis> AXIS = new EnumProperty<>("axis", Direction.Axis.class);
    public RotatedPillarBlock(Properties properties) { super(properties); }

    @Override
    public BlockState defaultBlockState() { return super.defaultBlockState().setValue(AXIS, Direction.Axis.Y); }
}
