/*
 * Describes a box-shaped region with a gravity multiplier in one dimension, encodes it to and from
 * a Netty ByteBuf, and keeps one shared static list of regions. Lookups scan that list and return
 * the factor of the first region containing the point, or 1 when none does. read must consume
 * fields in exactly the order write emits them.
 */
package me.spacebuilder2020.mc.gravityzones;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.math.BlockPos;

@SuppressWarnings("WeakerAccess")
public class Zone {
    public double gravityFactor;
    public BlockPos pos1;
    public BlockPos pos2;
    public int dim;

    /**
     * The three ints are written in the same order readBlockPos passes them to the constructor, so
     * the two stay paired.
     */
    public static void writeBlockPos(ByteBuf buf, BlockPos pos) {
        buf.writeInt(pos.func_177958_n());
        buf.writeInt(pos.func_177956_o());
        buf.writeInt(pos.func_177952_p());
    }

    public static BlockPos readBlockPos(ByteBuf buf) {
        return new BlockPos(buf.readInt(), buf.readInt(), buf.readInt());
    }

    /**
     * Field order is factor, pos1, pos2, dim; read mirrors it, so both must change together.
     */
    public void write(ByteBuf buf) {
        buf.writeDouble(gravityFactor);
        writeBlockPos(buf, pos1);
        writeBlockPos(buf, pos2);
        buf.writeInt(dim);
    }

    public static Zone read(ByteBuf buf) {
        Zone out = new Zone();
        out.gravityFactor = buf.readDouble();
        out.pos1 = readBlockPos(buf);
        out.pos2 = readBlockPos(buf);
        out.dim = buf.readInt();
        return out;
    }

    @Override
    public String toString() {
        return "Zone{" +
                "gravityFactor=" + gravityFactor +
                ", pos1=" + pos1 +
                ", pos2=" + pos2 +
                ", dim=" + dim +
                '}';
    }

    /**
     * Used only by read, which sets every field before returning.
     */
    private Zone() {
    }

    public Zone(double gravityFactor, BlockPos pos1, BlockPos pos2, int dim) {
        this.gravityFactor = gravityFactor;
        this.pos1 = pos1;
        this.pos2 = pos2;
        this.dim = dim;
    }


    /**
     * Bounds are inclusive, and a point can only match when pos1 is at or below pos2 on each of
     * the three coordinates.
     */
    public boolean contains(int dim, double x, double y, double z) {
        return this.dim == dim && (
                pos1.func_177958_n() <= x &&
                        pos1.func_177956_o() <= y &&
                        pos1.func_177952_p() <= z &&
                        pos2.func_177958_n() >= x &&
                        pos2.func_177956_o() >= y &&
                        pos2.func_177952_p() >= z
        );
    }

    public static double getGravityFactor(int dim, double x, double y, double z) {
        // When zones overlap, the one earliest in the list wins.
        for (Zone zone : zones) {
            if (zone.contains(dim, x, y, z))
                return zone.gravityFactor;
        }
        return 1D;
    }

    private static ArrayList<Zone> zones = new ArrayList<>();

    public static void setZones(List<Zone> zones) {
        // A null list leaves the current zones untouched rather than clearing them.
        if (zones == null) return;
        Zone.clearZones();
        Zone.zones.addAll(zones);
    }

    public static void addZone(Zone zone) {
        if (zone == null) return;
        zones.add(zone);
    }

    public static void clearZones() {
        zones.clear();
    }

    /**
     * Returns the live list, so a caller's edits change later lookups.
     */
    public static ArrayList<Zone> getZones() {
        return zones;
    }
}
