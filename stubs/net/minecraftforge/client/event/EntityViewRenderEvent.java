// Stand-in for Forge's EntityViewRenderEvent (stubs/): fog color and density of the viewing entity.
package net.minecraftforge.client.event;

import net.minecraft.entity.Entity;
import net.minecraftforge.fml.common.eventhandler.Event;

public abstract class EntityViewRenderEvent extends Event
{
    private final Entity entity;
    private final double renderPartialTicks;

    /**
     * Takes no renderer or block state, which Forge's events also carry.
     */
    public EntityViewRenderEvent(Entity entity, double renderPartialTicks)
    {
        this.entity = entity;
        this.renderPartialTicks = renderPartialTicks;
    }

    public Entity getEntity()
    {
        return entity;
    }

    public double getRenderPartialTicks()
    {
        return renderPartialTicks;
    }

    /**
     * Not cancelable here; Forge's FogDensity is, and its density takes effect only when the event
     * is canceled.
     */
    public static class FogDensity extends EntityViewRenderEvent
    {
        private float density;

        public FogDensity(Entity entity, double renderPartialTicks, float density)
        {
            super(entity, renderPartialTicks);
            this.density = density;
        }

        public float getDensity()
        {
            return density;
        }

        public void setDensity(float density)
        {
            this.density = density;
        }
    }

    public static class FogColors extends EntityViewRenderEvent
    {
        private float red;
        private float green;
        private float blue;

        public FogColors(Entity entity, double renderPartialTicks, float red, float green, float blue)
        {
            super(entity, renderPartialTicks);
            this.red = red;
            this.green = green;
            this.blue = blue;
        }

        public float getRed()
        {
            return red;
        }

        public float getGreen()
        {
            return green;
        }

        public float getBlue()
        {
            return blue;
        }

        public void setRed(float red)
        {
            this.red = red;
        }

        public void setGreen(float green)
        {
            this.green = green;
        }

        public void setBlue(float blue)
        {
            this.blue = blue;
        }
    }
}
