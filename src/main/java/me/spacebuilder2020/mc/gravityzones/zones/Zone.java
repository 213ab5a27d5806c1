package me.spacebuilder2020.mc.gravityzones.zones;

import io.netty.buffer.ByteBuf;

import java.nio.charset.Charset;

import me.spacebuilder2020.mc.gravityzones.math.Color;
import me.spacebuilder2020.mc.gravityzones.network.util.NetworkUtilities;

import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;

public class Zone {

    public String name;
    public double gravityFactor;
    public double fogFactor;

    public boolean rainDisabled;
    public boolean thunderDisabled;
    public boolean sunsetDisabled;
    public boolean alwaysShowStars;
    public boolean enableStarsInEnd = true;

    public static void writeString(ByteBuf buf, String value) {
        // Save position of an index to fill it later when amount of written bytes would be known
        int index = buf.writerIndex();
        // The -1 placeholder doubles as the null marker: when value is null it is never
        // overwritten, and readString turns any negative length back into null.
        buf.writeInt(-1);

        if (value != null) {
            // Fill index with actual length of written bytes;
            buf.setInt(index,
                    buf.writeCharSequence(value, Charset.forName("UTF-8")));
        }
    }

    public static String readString(ByteBuf buf) {
        int len = buf.readInt();
        // Negative lengths come only from writeString's null marker, so null round-trips; an empty
        // string writes length 0 and reads back as "".
        if (len < 0) {
            return null;
        }

        // Reads exactly len bytes and advances the reader index, leaving the buffer positioned at
        // the next field.
        return buf.readCharSequence(len, Charset.forName("UTF-8")).toString();
    }

    /**
     * Wire layout; read must consume the same fields in the same order, since nothing in the
     * stream marks field boundaries. Adding, removing or reordering a field here requires the
     * identical change in read.
     */
    public void write(ByteBuf buf) {
        writeString(buf, name);
        buf.writeDouble(gravityFactor);

        buf.writeBoolean(rainDisabled);
        buf.writeBoolean(thunderDisabled);
        buf.writeBoolean(sunsetDisabled);
        buf.writeBoolean(alwaysShowStars);
        buf.writeBoolean(enableStarsInEnd);

        // cloudHeight is sent right after the booleans but declared far below; keep the wire
        // order, not the declaration order.
        buf.writeInt(cloudHeight);

        NetworkUtilities.writeAABB(buf, bounds);
        buf.writeInt(dim);
        NetworkUtilities.writeColor(buf, skyColor);
        NetworkUtilities.writeColor(buf, fogColor);
        NetworkUtilities.writeColor(buf, fogColorOverride);
        NetworkUtilities.writeColor(buf, horizonColorOverride);
        NetworkUtilities.writeColor(buf, starColor);
        // fogFactor is sent after the colors even though it sits near the top of the class; read
        // mirrors this position.
        buf.writeDouble(fogFactor);
        buf.writeDouble(oxygenFactor);

        writeString(buf, flickerFunction);
        buf.writeDouble(flickerFrequency);
        buf.writeDouble(flickerFrequencyOffset);
        buf.writeDouble(starBrightnessHigh);
        buf.writeDouble(starBrightnessLow);
        NetworkUtilities.writeColor(buf, starColorLow);
        writeString(buf, skyBoxOverride);
    }

    /**
     * Mirror of write; any mismatch in order or width shifts every following field and corrupts
     * the rest of the zone.
     */
    public static Zone read(ByteBuf buf) {
        Zone out = new Zone();

        // Starts from the private no-arg constructor, so fields keep their declared defaults only
        // until overwritten here; every field listed is always overwritten.
        out.name = readString(buf);
        out.gravityFactor = buf.readDouble();

        out.rainDisabled = buf.readBoolean();
        out.thunderDisabled = buf.readBoolean();
        out.sunsetDisabled = buf.readBoolean();
        out.alwaysShowStars = buf.readBoolean();
        out.enableStarsInEnd = buf.readBoolean();

        out.cloudHeight = buf.readInt();

        out.bounds = NetworkUtilities.readAABB(buf);
        out.dim = buf.readInt();
        out.skyColor = NetworkUtilities.readColor(buf);
        out.fogColor = NetworkUtilities.readColor(buf);
        out.fogColorOverride = NetworkUtilities.readColor(buf);
        out.horizonColorOverride = NetworkUtilities.readColor(buf);
        out.starColor = NetworkUtilities.readColor(buf);
        out.fogFactor = buf.readDouble();
        out.oxygenFactor = buf.readDouble();

        out.flickerFunction = readString(buf);
        out.flickerFrequency = buf.readDouble();
        out.flickerFrequencyOffset = buf.readDouble();
        out.starBrightnessHigh = buf.readDouble();
        out.starBrightnessLow = buf.readDouble();
        out.starColorLow = NetworkUtilities.readColor(buf);
        out.skyBoxOverride = readString(buf);

        return out;
    }

    @Override
    public String toString() {
        // Leaves out the flicker, star-brightness, override and sky box fields.
        return "Zone{" +
                "name='" + name + '\'' +
                ", gravityFactor=" + gravityFactor +
                ", fogFactor=" + fogFactor +
                ", rainDisabled=" + rainDisabled +
                ", thunderDisabled=" + thunderDisabled +
                ", sunsetDisabled=" + sunsetDisabled +
                ", alwaysShowStars=" + alwaysShowStars +
                ", enableStarsInEnd=" + enableStarsInEnd +
                ", cloudHeight=" + cloudHeight +
                ", bounds=" + bounds +
                ", dim=" + dim +
                ", fogColor=" + fogColor +
                ", skyColor=" + skyColor +
                ", starColor=" + starColor +
                ", oxygenFactor=" + oxygenFactor +
                '}';
    }

    /**
     * Used only by read, which fills every field itself.
     */
    private Zone() {}

    /**
     * Copy constructor. Bounds are rebuilt through BlockPos, which stores integer coordinates, so
     * fractional bounds are truncated in the copy. Colors are passed as references; only those the
     * full constructor copies get new Color objects.
     */
    public Zone(Zone zone) {
        this(zone.name,
             zone.gravityFactor,
             new BlockPos(zone.bounds.field_72340_a, zone.bounds.field_72338_b, zone.bounds.field_72339_c),
             new BlockPos(zone.bounds.field_72336_d, zone.bounds.field_72337_e, zone.bounds.field_72334_f),
             zone.dim,
             zone.fogColor,
             zone.skyColor,
             zone.starColor,
             zone.fogFactor,
             zone.oxygenFactor,
             zone.horizonColorOverride,
             zone.rainDisabled,
             zone.thunderDisabled,
             zone.sunsetDisabled,
             zone.alwaysShowStars,
             zone.enableStarsInEnd,
             zone.cloudHeight,
             zone.flickerFunction,
             zone.flickerFrequency,
             zone.flickerFrequencyOffset,
             zone.starBrightnessHigh,
             zone.starBrightnessLow,
             zone.starColorLow,
             zone.skyBoxOverride,
             zone.fogColorOverride);
    }

    /**
     * Constructor to define a zone
     * @param gravityFactor Gravity multiplier
     * @param pos1 First point that defines the bounds.
     * @param pos2 Second point that defines the bounds.
     * @param dim ID of the dimension this zone affects.
     */
    public Zone(double gravityFactor, BlockPos pos1, BlockPos pos2, int dim) {
        this(null, gravityFactor, pos1, pos2, dim);
    }

    public Zone(String name, double gravityFactor, BlockPos pos1, BlockPos pos2, int dim) {
        this(name, gravityFactor, pos1, pos2, dim, null, null, 1d);
    }

    /**
     * Creates a zone with the given bounds
     * @param gravityFactor factor to multiply gravity by
     * @param pos1 first position of the bounds
     * @param pos2 second position of the bounds
     * @param fogColor Color of the fog inside this zone.  May be {@code null}.
     * @param skyColor Color of the sky inside this zone.  May be {@code null}.
     * @param fogFactor Factor that dictates how vision will be blocked.
     * @param dim ID of the dimension this zone affects.
     */
    public Zone(String name, double gravityFactor, BlockPos pos1, BlockPos pos2, int dim, Color fogColor, Color skyColor, double fogFactor) {
        // Defaults: oxygenFactor 1, no horizon override, all weather and star flags false, cloud
        // height 128.
        this(name, gravityFactor, pos1, pos2, dim, fogColor, skyColor, fogFactor, 1d, null, false, false, false, false, 128);
    }

    /**
     * Creates a zone with the given bounds
     * @param gravityFactor factor to multiply gravity by
     * @param pos1 first position of the bounds
     * @param pos2 second position of the bounds
     * @param fogColor Color of the fog inside this zone.  May be {@code null}.
     * @param skyColor Color of the sky inside this zone.  May be {@code null}.
     * @param fogFactor Factor that dictates how vision will be blocked.
     * @param oxygenFactor Factor that dictates how the air meter behaves in this zone.
     * @param horizonColorOverride Color that overrides the horizon color.  May be {@code null}.
     * @param rainDisabled {@code true} to disable rain in the zone; {@code false} to allow rain in the zone.
     * @param thunderDisabled {@code true} to disable thunder in the zone; {@code false} to allow thunder in the zone.
     * @param sunsetDisabled {@code true} to disable sunsets in the zone; {@code false} to allow sunsets in the zone.
     * @param alwaysShowStars {@code true} to always show stars in the zone.
     * @param cloudHeight Height the cloud layer will be rendered in the zone.  Default is 128.
     * @param dim ID of the dimension this zone affects.
     */
    public Zone(String name, double gravityFactor, BlockPos pos1, BlockPos pos2, int dim, Color fogColor, Color skyColor, double fogFactor, double oxygenFactor, Color horizonColorOverride, boolean rainDisabled, boolean thunderDisabled, boolean sunsetDisabled, boolean alwaysShowStars, int cloudHeight) {
        // Further defaults: stars shown in the End, flicker "Sin" with frequency 0 and offset 0,
        // brightness 1 high and 0 low, no low star color, sky box or fog override.
        this(name, gravityFactor, pos1, pos2, dim, fogColor, skyColor, null, fogFactor, oxygenFactor, horizonColorOverride, rainDisabled, thunderDisabled, sunsetDisabled, alwaysShowStars, true, cloudHeight, "Sin", 0, 0, 1, 0, null, null, null);
    }

    /**
     * Creates a zone with the given bounds
     * @param gravityFactor factor to multiply gravity by
     * @param pos1 first position of the bounds
     * @param pos2 second position of the bounds
     * @param fogColor Color of the fog inside this zone.  May be {@code null}.
     * @param skyColor Color of the sky inside this zone.  May be {@code null}.
     * @param starColor Color of the stars inside this zone.  May be {@code null}.
     * @param fogFactor Factor that dictates how vision will be blocked.
     * @param oxygenFactor Factor that dictates how the air meter behaves in this zone.
     * @param horizonColorOverride Color that overrides the horizon color.  May be {@code null}.
     * @param rainDisabled {@code true} to disable rain in the zone; {@code false} to allow rain in the zone.
     * @param thunderDisabled {@code true} to disable thunder in the zone; {@code false} to allow thunder in the zone.
     * @param sunsetDisabled {@code true} to disable sunsets in the zone; {@code false} to allow sunsets in the zone.
     * @param alwaysShowStars {@code true} to always show stars in the zone.
     * @param enableStarsInEnd {@code true} to show vanilla stars in the end; {@code false} to hide vanilla stars in the end.
     * @param cloudHeight Height the cloud layer will be rendered in the zone.  Default is 128.
     * @param flickerFunction Function that determines how the stars will flicker.  Default is {@code Sin}.
     * @param flickerFrequency The frequency of the star flicker.
     * @param flickerFrequencyOffset The offset of the star flicker.  Defaults to 0.
     * @param starBrightnessHigh Color multiplier applied to {@code starColor}.  Default is 1.0.
     * @param starBrightnessLow Color multiplier applied to {@code starColorLow}.  Default is 0.0.
     * @param starColorLow The low color applied to the stars when flickering.
     * @param skyBoxOverride Name of a sky box that overrides the default one.  May be {@code null}.
     * @param fogColorOverride Color that overrides the fog color.  May be {@code null}.
     * @param dim ID of the dimension this zone affects.
     */
    public Zone(String name, double gravityFactor,
                BlockPos pos1, BlockPos pos2, int dim,
                Color fogColor, Color skyColor, Color starColor,
                double fogFactor, double oxygenFactor,
                Color horizonColorOverride,
                boolean rainDisabled, boolean thunderDisabled, boolean sunsetDisabled, boolean alwaysShowStars, boolean enableStarsInEnd,
                int cloudHeight,
                String flickerFunction, double flickerFrequency, double flickerFrequencyOffset,
                double starBrightnessHigh, double starBrightnessLow, Color starColorLow,
                String skyBoxOverride,
                Color fogColorOverride) {
        this.name = name;
        this.gravityFactor = gravityFactor;
        // Bounds come from two block corners; isValid checks that each min is no greater than its
        // max.
        this.bounds = new AxisAlignedBB(pos1, pos2);
        this.dim = dim;

        // Null leaves the field null rather than assigning a default color.
        if(fogColor != null) {
            // fogColor, skyColor and horizonColorOverride are copied; fogColorOverride, starColor
            // and starColorLow are stored as the caller's own objects, so later changes to those
            // are shared.
            this.fogColor = new Color(fogColor);
        }
        if (fogColorOverride != null) {
            this.fogColorOverride = fogColorOverride;
        }

        if(skyColor != null) {
            this.skyColor = new Color(skyColor);
        }
        if(horizonColorOverride != null) {
            this.horizonColorOverride = new Color(horizonColorOverride);
        }
        if(starColor != null) {
            this.starColor = starColor;
        }

        this.fogFactor = fogFactor;
        this.oxygenFactor = oxygenFactor;

        this.rainDisabled = rainDisabled;
        this.thunderDisabled = thunderDisabled;
        this.sunsetDisabled = sunsetDisabled;
        this.alwaysShowStars = alwaysShowStars;
        this.enableStarsInEnd = enableStarsInEnd;

        this.cloudHeight = cloudHeight;

        this.flickerFunction = flickerFunction;
        this.flickerFrequency = flickerFrequency;
        this.flickerFrequencyOffset = flickerFrequencyOffset;
        this.starBrightnessHigh = starBrightnessHigh;
        this.starBrightnessLow = starBrightnessLow;
        if (starColorLow != null) {
            this.starColorLow = starColorLow;
        }

        this.skyBoxOverride = skyBoxOverride;
    }

    public AxisAlignedBB bounds;
    public int dim;

    public Color fogColor;
    public Color fogColorOverride;
    public Color skyColor;
    public Color horizonColorOverride;
    public Color starColor;

    public String flickerFunction = "Sin";
    public double flickerFrequency;
    public double flickerFrequencyOffset;
    public double starBrightnessHigh = 1;
    public double starBrightnessLow;

    public Color starColorLow;

    public String skyBoxOverride;

    public double oxygenFactor = 1.0d;

    public int cloudHeight = 128;

    public boolean isValid() {
        // Compares each minimum coordinate with its maximum along x, y and z; an inverted axis
        // makes the zone invalid.
        return bounds.field_72340_a <= bounds.field_72336_d && bounds.field_72338_b <= bounds.field_72337_e && bounds.field_72339_c <= bounds.field_72334_f;
    }

    public boolean contains(int dim, double x, double y, double z) {
        // A zone only matches points in its own dimension; the point test is delegated to the
        // bounding box.
        return this.dim == dim && bounds.func_72318_a(new Vec3d(x,y,z));
    }

    /**
     * Plain product of the box extents, e.g. a box from (0,0,0) to (2,3,4) gives 2*3*4 = 24. The
     * result is negative if an odd number of axes are inverted.
     */
    public double computeVolume() {
        double w = bounds.field_72336_d - bounds.field_72340_a;
        double h = bounds.field_72337_e - bounds.field_72338_b;
        double d = bounds.field_72334_f - bounds.field_72339_c;
        return w * h * d;
    }

    public boolean intersects(int dim, double x1, double y1, double z1, double x2, double y2, double z2) {
        // Zones in other dimensions never intersect, whatever the coordinates.
        if(this.dim != dim) return false;
        return bounds.func_186668_a(x1, y1, z1, x2, y2, z2);
    }
}
