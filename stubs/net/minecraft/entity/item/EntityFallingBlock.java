// Stand-in for Minecraft's EntityFallingBlock (stubs/): only the target of a mixin here.
package net.minecraft.entity.item;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

public class EntityFallingBlock extends Entity
{
    public EntityFallingBlock(World worldIn)
    {
        super(worldIn);
    }
}
