package me.spacebuilder2020.mc.gravityzones.network.util;

import io.netty.buffer.ByteBuf;

import me.spacebuilder2020.mc.gravityzones.math.Color;

import net.minecraft.util.math.AxisAlignedBB;

/**
 * Wire helpers for the zone fields that are not plain numbers or strings.
 */
public class NetworkUtilities
{
    public static void writeAABB(ByteBuf buf, AxisAlignedBB bounds)
    {
        // The bounds go as six doubles, 48 bytes. readAABB must take them back in exactly this
        // field order.
        buf.writeDouble(bounds.field_72340_a);
        buf.writeDouble(bounds.field_72338_b);
        buf.writeDouble(bounds.field_72339_c);
        buf.writeDouble(bounds.field_72336_d);
        buf.writeDouble(bounds.field_72337_e);
        buf.writeDouble(bounds.field_72334_f);
    }

    public static AxisAlignedBB readAABB(ByteBuf buf)
    {
        // Java evaluates arguments left to right, so the six reads happen in the order they were
        // written.
        return new AxisAlignedBB(buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readDouble());
    }

    /**
     * A leading flag tells whether a color follows, so a null color reads back as null. The
     * components go in the class's red, blue, green order.
     */
    public static void writeColor(ByteBuf buf, Color color)
    {
        buf.writeBoolean(color != null);
        if (color != null)
        {
            // A present color costs 1 + 12 bytes; a null one costs only the 1-byte flag.
            buf.writeFloat(color.red);
            buf.writeFloat(color.blue);
            buf.writeFloat(color.green);
        }
    }

    public static Color readColor(ByteBuf buf)
    {
        if (!buf.readBoolean())
        {
            return null;
        }
        // The three reads run left to right, so red, blue and green reach the constructor
        // positions in the order they were written.
        return new Color(buf.readFloat(), buf.readFloat(), buf.readFloat());
    }
}
