// Stand-in for Minecraft's World (stubs/): block states and tile entities by position (air elsewhere),
// entities, and one update of its tiles and entities per tick.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.block.Block;
import net.minecraft.block.ITileEntityProvider;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.init.Blocks;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ITickable;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.storage.ISaveHandler;
import net.minecraft.world.storage.WorldInfo;
import net.minecraft.profiler.Profiler;

public abstract class World
{
    public final boolean field_72995_K;
    public final WorldProvider field_73011_w;
    public float field_73004_o;
    public float field_73017_q;
    public final List<Entity> field_72996_f = new ArrayList<>();
    protected final ISaveHandler field_73019_z;
    protected WorldInfo field_72986_A;
    private final Map<BlockPos, IBlockState> states = new HashMap<>();
    private final Map<BlockPos, TileEntity> tiles = new HashMap<>();

    protected World(ISaveHandler saveHandlerIn, WorldInfo info, WorldProvider providerIn, Profiler profilerIn, boolean client)
    {
        field_73019_z = saveHandlerIn;
        field_72986_A = info;
        field_73011_w = providerIn;
        field_72995_K = client;
    }

    public ISaveHandler func_72860_G()
    {
        return field_73019_z;
    }

    public IBlockState func_180495_p(BlockPos pos)
    {
        return states.getOrDefault(pos, Blocks.field_150350_a.func_176223_P());
    }

    /**
     * The old block's breakBlock runs when another block replaces it, and a tile-entity block gets a
     * new tile.
     */
    public boolean func_175656_a(BlockPos pos, IBlockState state)
    {
        IBlockState old = func_180495_p(pos);
        // Refuses any new state of the same block, so a property change is not stored, where
        // Minecraft's stores any state that differs from the current one.
        if (old.func_177230_c() == state.func_177230_c())
        {
            return false;
        }
        states.put(pos, state);
        old.func_177230_c().func_180663_b(this, pos, old);
        Block block = state.func_177230_c();
        if (block instanceof ITileEntityProvider)
        {
            func_175690_a(pos, ((ITileEntityProvider) block).func_149915_a(this, 0));
        }
        return true;
    }

    public TileEntity func_175625_s(BlockPos pos)
    {
        return tiles.get(pos);
    }

    public void func_175690_a(BlockPos pos, TileEntity tileEntityIn)
    {
        tileEntityIn.func_145834_a(this);
        tileEntityIn.func_174878_a(pos);
        tiles.put(pos, tileEntityIn);
    }

    public void func_175713_t(BlockPos pos)
    {
        tiles.remove(pos);
    }

    public boolean func_72838_d(Entity entityIn)
    {
        // Adds every entity without posting Forge's EntityJoinWorldEvent, which in Forge can
        // cancel the spawn.
        entityIn.field_70170_p = this;
        entityIn.field_71093_bK = field_73011_w.getDimension();
        return field_72996_f.add(entityIn);
    }

    public void func_72900_e(Entity entityIn)
    {
        field_72996_f.remove(entityIn);
    }

    @SuppressWarnings("unchecked")
    public <T extends Entity> List<T> func_72872_a(Class<? extends T> classEntity, AxisAlignedBB bb)
    {
        // Scans every entity and keeps spectators, which Minecraft's lookup filters out.
        return (List<T>) field_72996_f.stream().filter(e -> classEntity.isInstance(e) && e.func_174813_aQ().func_72326_a(bb)).collect(Collectors.toList());
    }

    public void func_72939_s()
    {
        for (Entity entity : new ArrayList<>(field_72996_f))
        {
            entity.func_70071_h_();
        }
        for (TileEntity tile : new ArrayList<>(tiles.values()))
        {
            if (tile instanceof ITickable)
            {
                ((ITickable) tile).func_73660_a();
            }
        }
    }

    public long func_72820_D()
    {
        return field_72986_A.func_76073_f();
    }

    public void func_72877_b(long time)
    {
        field_72986_A.func_76068_b(time);
    }

    public float func_72826_c(float partialTicks)
    {
        return field_73011_w.func_76563_a(func_72820_D(), partialTicks);
    }

    public Vec3d func_72948_g(float partialTicks)
    {
        return field_73011_w.func_76562_b(func_72826_c(partialTicks), partialTicks);
    }
}
