/*
 * Sets up a Forge mod that keeps gravity zones on the server and sends each player the ones near
 * them. A shared Gson writes bounds under the keys x1 to z2 and reads both that layout and older
 * ones. Lifecycle handlers register packets, the capability, config, the GUI handler and the
 * command, and load and save zones through ZoneManager. Server player ticks fill the per-player
 * loadedZones map and honour the shared reloadPlayers flag. Client handlers tint fog colour and
 * scale fog density while the viewer is inside a zone.
 */
package me.spacebuilder2020.mc.gravityzones;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.WeakHashMap;

import me.spacebuilder2020.mc.gravityzones.capabilities.CapabilityOxygenProvider;
import me.spacebuilder2020.mc.gravityzones.commands.CommandGravityZone;
import me.spacebuilder2020.mc.gravityzones.config.Config;
import me.spacebuilder2020.mc.gravityzones.gui.GravityZonesGuiHandler;
import me.spacebuilder2020.mc.gravityzones.items.ItemOxygenMask;
import me.spacebuilder2020.mc.gravityzones.network.PacketDeleteZones;
import me.spacebuilder2020.mc.gravityzones.network.PacketHandler;
import me.spacebuilder2020.mc.gravityzones.network.PacketZones;
import me.spacebuilder2020.mc.gravityzones.util.FileUtils;
import me.spacebuilder2020.mc.gravityzones.zones.Zone;
import me.spacebuilder2020.mc.gravityzones.zones.ZoneFile;
import me.spacebuilder2020.mc.gravityzones.zones.ZoneManager;

import net.minecraft.block.Block;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraftforge.client.event.EntityViewRenderEvent;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerAboutToStartEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.event.FMLServerStoppingEvent;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.registry.GameRegistry;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(modid = GravityZones.MOD_ID, name = GravityZones.MOD_NAME, version = GravityZones.VERSION, dependencies = "after:baubles", useMetadata = true, acceptedMinecraftVersions = "[1.12.2]")
public class GravityZones {

	public static final String MOD_ID = "gravityzones";
	public static final String MOD_NAME = "Gravity Zones";
	public static final String VERSION = "0.0.7";

	/**
	 * Reads an AxisAlignedBB from an object holding six numbers, each found under either a plain
	 * key or the matching AxisAlignedBB field name.
	 */
	private static final JsonDeserializer<AxisAlignedBB> axisAlignedBBJsonDeserializer = new JsonDeserializer<AxisAlignedBB>() {
		// Maps the JSON keys to whichever field names (SRG or deobfuscated) exist at runtime
		private HashMap<String, String> srgMap = new HashMap<String, String>() {
			{
				// getFields returns only public fields, so each plain key is mapped to whichever
				// of its two listed names exists on the class at runtime; a key with neither gets
				// no mapping.
				final Field[] fields = AxisAlignedBB.class.getFields();
				for (final Field field : fields) {
					switch (field.getName()) {
						case "field_72340_a": {
							put("x1", "field_72340_a");
							break;
						}
						case "field_72338_b": {
							put("y1", "field_72338_b");
							break;
						}
						case "field_72339_c": {
							put("z1", "field_72339_c");
							break;
						}
						case "field_72336_d": {
							put("x2", "field_72336_d");
							break;
						}
						case "field_72337_e": {
							put("y2", "field_72337_e");
							break;
						}
						case "field_72334_f": {
							put("z2", "field_72334_f");
							break;
						}
						case "minX": {
							put("x1", "minX");
							break;
						}
						case "minY": {
							put("y1", "minY");
							break;
						}
						case "minZ": {
							put("z1", "minZ");
							break;
						}
						case "maxX": {
							put("x2", "maxX");
							break;
						}
						case "maxY": {
							put("y2", "maxY");
							break;
						}
						case "maxZ": {
							put("z2", "maxZ");
							break;
						}
					}
				}
			}
		};

		// When the JSON uses the runtime field name as its key, that value wins; otherwise the
		// plain key is read. For example, with minX present at runtime, {"minX": 1.0} yields x1 =
		// 1.0, while {"x1": 1.0} falls through to the plain key.
		private double getConvertedValue(String value, JsonObject jsonObject) {
			String srg;
			if (jsonObject.has(srg = this.srgMap.get(value)))
				return jsonObject.get(srg).getAsDouble();
			else
				return jsonObject.get(value).getAsDouble();
		}

		@Override
		public AxisAlignedBB deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
			JsonObject jsonObject = json.getAsJsonObject();
			double x1 = getConvertedValue("x1", jsonObject);
			double y1 = getConvertedValue("y1", jsonObject);
			double z1 = getConvertedValue("z1", jsonObject);
			double x2 = getConvertedValue("x2", jsonObject);
			double y2 = getConvertedValue("y2", jsonObject);
			double z2 = getConvertedValue("z2", jsonObject);
			return new AxisAlignedBB(x1, y1, z1, x2, y2, z2);
		}
	};
	private static final JsonDeserializer<Zone> zoneJsonDeserializer = new JsonDeserializer<Zone>() {

		// A separate Gson with no Zone adapter is needed here: asking the outer gson for a Zone
		// would call this deserializer again without end.
		private Gson gson = new GsonBuilder().registerTypeAdapter(AxisAlignedBB.class, axisAlignedBBJsonDeserializer).create();

		@Override
		public Zone deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
			JsonObject jsonObject = json.getAsJsonObject();
			Zone zone = gson.fromJson(jsonObject, Zone.class);
			// Older zones stored two positions instead of bounds
			if ((jsonObject.has("pos1") || jsonObject.has("pos2")) && !jsonObject.has("bounds")) {
				// Applies when either legacy corner key is present but bounds is not; the two
				// BlockPos values become the box's corners.
				zone.bounds = new AxisAlignedBB(gson.fromJson(jsonObject.get("pos1"), BlockPos.class), gson.fromJson(jsonObject.get("pos2"), BlockPos.class));
			}
			return zone;
		}
	};

	/**
	 * The serializer and the deserializer for AxisAlignedBB are registered as separate adapters.
	 * Output always uses the plain keys, so saved files are read back through the plain-key
	 * branch. serializeNulls writes null fields out explicitly, and pretty printing indents the
	 * output.
	 */
	public static final Gson gson = new GsonBuilder().registerTypeAdapter(AxisAlignedBB.class, new JsonSerializer<AxisAlignedBB>() {

		@Override
		public JsonElement serialize(AxisAlignedBB src, Type typeOfSrc, JsonSerializationContext context) {
			JsonObject jsonObject = new JsonObject();
			jsonObject.addProperty("x1", src.field_72340_a);
			jsonObject.addProperty("y1", src.field_72338_b);
			jsonObject.addProperty("z1", src.field_72339_c);
			jsonObject.addProperty("x2", src.field_72336_d);
			jsonObject.addProperty("y2", src.field_72337_e);
			jsonObject.addProperty("z2", src.field_72334_f);
			return jsonObject;
		}
	}).registerTypeAdapter(AxisAlignedBB.class, axisAlignedBBJsonDeserializer).registerTypeAdapter(Zone.class, zoneJsonDeserializer).registerTypeAdapter(ZoneFile.class, new JsonDeserializer<ZoneFile>() {

		// This inner Gson has the Zone and bounds adapters but not the ZoneFile one, so parsing
		// the file object here does not re-enter this deserializer.
		private Gson gson = new GsonBuilder().registerTypeAdapter(AxisAlignedBB.class, axisAlignedBBJsonDeserializer).registerTypeAdapter(Zone.class, zoneJsonDeserializer).create();

		@Override
		public ZoneFile deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
			JsonObject jsonObject = json.getAsJsonObject();
			ZoneFile zoneFile = gson.fromJson(jsonObject, ZoneFile.class);
			// Convert is handed the raw object after normal field mapping, so it can read keys
			// that no ZoneFile field took.
			zoneFile.Convert(jsonObject);
			return zoneFile;
		}
	}).serializeNulls().setPrettyPrinting().create();

	/**
	 * Holds the zones the server has already sent to each player; playerTick adds and removes
	 * entries, and the reload path resends each list. Weak keys let an entry go once its player
	 * object is no longer strongly referenced.
	 */
	public static WeakHashMap<EntityPlayerMP, ArrayList<Zone>> loadedZones = new WeakHashMap<EntityPlayerMP, ArrayList<Zone>>();
	/**
	 * A single shared flag. The first player ticked after it is set sends every tracked player a
	 * resend and then clears it.
	 */
	public static boolean reloadPlayers = false;

	public static Logger LOGGER = LogManager.getLogger(MOD_ID);
	/**
	 * Set only by the probe in init.
	 */
	public static boolean baublesInstalled = false;

	@Mod.Instance(MOD_ID)
	public static GravityZones INSTANCE;
	/**
	 * The tab's overridden func_78016_d supplies a one-item stack of ItemOxygenMask.INSTANCE.
	 */
	public static final CreativeTabs gravityZonesTab = new CreativeTabs(MOD_ID) {
		public ItemStack func_78016_d() {
			return new ItemStack(ItemOxygenMask.INSTANCE, 1);
		}
	};

	@Mod.EventHandler
	public void preinit(FMLPreInitializationEvent event) {
		PacketHandler.registerMessages(MOD_ID);
		CapabilityOxygenProvider.register();
		Config.INSTANCE.load();
	}

	@Mod.EventHandler
	public void init(FMLInitializationEvent event) {
		try {
			// Only tests whether the class can be loaded; if it is absent, the stack trace is
			// printed and baublesInstalled stays false.
			Class.forName("baubles.api.BaublesApi");
			baublesInstalled = true;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

		// The GUI handler is bound to the instance Forge injected into INSTANCE.
		NetworkRegistry.INSTANCE.registerGuiHandler(INSTANCE, new GravityZonesGuiHandler());
	}

	@Mod.EventHandler
	public void postinit(FMLPostInitializationEvent event) {

	}

	@Mod.EventHandler
	public void onServerAboutToStart(FMLServerAboutToStartEvent event) {
		// An IOException from any step skips the steps after it; it is only printed, and the
		// server start goes on.
		try {
			// Zones are cleared before the default load and the conversion. Without this, a second
			// server start in the same process would keep zones from the previous one. Defaults
			// load first, so a conversion that halts does not leave them unloaded. The save folder
			// of the previous server's world is forgotten as well.
			FileUtils.clearRootDir();
			ZoneManager.clearZones();
			ZoneManager.loadDefaultZones();
			ZoneManager.convert003Zones();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Mod.EventHandler
	public void onServerStarting(FMLServerStartingEvent event) {
		event.registerServerCommand(new CommandGravityZone());
	}

	@Mod.EventHandler
	public void onServerStopping(FMLServerStoppingEvent event) {
		try {
			// A failed save is printed and does not stop shutdown.
			ZoneManager.saveDefaultZones();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Mod.EventBusSubscriber
	public static class GlobalEventHandler {

		@SubscribeEvent
		public static void addItems(RegistryEvent.Register<Item> event) {
		}

		@SubscribeEvent
		public static void addBlocks(RegistryEvent.Register<Block> event) {
		}

		@SubscribeEvent
		public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
			// Nothing is sent when the player's field_70170_p has field_72995_K set, or when the
			// process side is not Side.SERVER.
			if (event.player.field_70170_p.field_72995_K || FMLCommonHandler.instance().getSide() != Side.SERVER) return;
			if (event.player instanceof EntityPlayerMP) {
				sendCurrentZoneToPlayer(event);
			}
		}

		/**
		 * LOWEST priority makes this run after subscribers registered at higher priorities for the
		 * same event.
		 */
		@SubscribeEvent(priority = EventPriority.LOWEST)
		public static void onPlayerChangeDim(PlayerEvent.PlayerChangedDimensionEvent event) {
			if (event.player.field_70170_p.field_72995_K || FMLCommonHandler.instance().getSide() != Side.SERVER) return;
			sendCurrentZoneToPlayer(event);
		}

		/**
		 * Sends only the single zone returned for the player's dimension and position, with the
		 * flag true; if getZone finds none, no packet goes out.
		 */
		public static void sendCurrentZoneToPlayer(PlayerEvent event) {
			Zone z = ZoneManager.getZone(event.player.field_71093_bK, event.player.field_70165_t, event.player.field_70163_u, event.player.field_70161_v);
			if (z != null) {
				ArrayList<Zone> zones = new ArrayList<Zone>();
				zones.add(z);
				PacketHandler.INSTANCE.sendTo(new PacketZones(zones, true), (EntityPlayerMP) event.player);
			}
		}

		@SubscribeEvent
		public static void onWorldSave(WorldEvent.Save event) {
			// Saves and loads run only for worlds whose field_72995_K is false, once for each
			// world the event reports.
			if (!event.getWorld().field_72995_K) {
				try {
					ZoneManager.saveZones(event.getWorld());
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		@SubscribeEvent
		public static void onWorldLoad(WorldEvent.Load event) {
			if (!event.getWorld().field_72995_K) {
				try {
					// The dimension id comes from the world's field_73011_w.
					LOGGER.info("Loading Zones for World: " + event.getWorld().field_73011_w.getDimension());
					ZoneManager.loadZones(event.getWorld());
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		@SubscribeEvent
		public static void playerTick(TickEvent.PlayerTickEvent event) {
			// Work happens only for server players, in the START phase and on the server side.
			if (!(event.player instanceof EntityPlayerMP)) return;

			if (event.phase == TickEvent.Phase.START && event.side == Side.SERVER) {
				ArrayList<Zone> zones = ZoneManager.getZonesByDim(event.player.field_71093_bK);
				// A dimension with no zone list stops the tick here, before the reload flag is
				// handled and before the player is tracked.
				if (zones == null) return;

				if (reloadPlayers) {
					if (FMLCommonHandler.instance().getSide() == Side.SERVER) {
						// Resends everything each tracked player had loaded.
						loadedZones.forEach((player, loaded) -> PacketHandler.INSTANCE.sendTo(new PacketZones(loaded), player));
					}
					reloadPlayers = false;
				}

				if (FMLCommonHandler.instance().getSide() == Side.SERVER) {
					boolean skipTick = false;
					// A player seen for the first time gets an empty list, and has about a
					// one-in-two chance of skipping the zone scan on that tick.
					if (!loadedZones.containsKey(event.player)) {
						loadedZones.put((EntityPlayerMP) event.player, new ArrayList<Zone>());
						skipTick = Math.random() <= 0.5;
					}
					// The scan runs only when field_70173_aa is a multiple of 10 and the tick is
					// not skipped.
					if (event.player.field_70173_aa % 10 == 0 && !skipTick) {
						ArrayList<Zone> zonesToLoad = new ArrayList<Zone>();
						ArrayList<String> zonesToUnload = new ArrayList<String>();
						// This local name hides the static map and refers to this player's list,
						// which is changed in place.
						ArrayList<Zone> loadedZones = GravityZones.loadedZones.get(event.player);
						// Zones load within 32 blocks and unload beyond 64 blocks
						for (Zone zone : zones) {
							// A 32-block box around the player loads a zone and a 64-block box
							// keeps it, so for a zone 40 blocks away nothing changes: it stays
							// loaded if it was already, and is not loaded if it was not.
							if (zone.intersects(event.player.field_71093_bK, event.player.field_70165_t - 32, event.player.field_70163_u - 32, event.player.field_70161_v - 32, event.player.field_70165_t + 32, event.player.field_70163_u + 32, event.player.field_70161_v + 32)) {
								if (!loadedZones.contains(zone)) {
									zonesToLoad.add(zone);
									loadedZones.add(zone);
								}
							} else if (zone.intersects(event.player.field_71093_bK, event.player.field_70165_t - 64, event.player.field_70163_u - 64, event.player.field_70161_v - 64, event.player.field_70165_t + 64, event.player.field_70163_u + 64, event.player.field_70161_v + 64)) {

							} else if (loadedZones.contains(zone)) {
								// Unloads are sent by zone name, while loads carry whole Zone
								// objects.
								zonesToUnload.add(zone.name);
								loadedZones.remove(zone);
							}
						}

						// A packet goes out only when its list is non-empty, so a scan that
						// changes nothing sends no traffic.
						if (!zonesToLoad.isEmpty()) {
							PacketHandler.INSTANCE.sendTo(new PacketZones(zonesToLoad, false), (EntityPlayerMP) event.player);
						}
						if (!zonesToUnload.isEmpty()) {
							PacketHandler.INSTANCE.sendTo(new PacketDeleteZones(zonesToUnload), (EntityPlayerMP) event.player);
						}
					}

				}
			}

		}

		@SideOnly(Side.CLIENT)
		@SubscribeEvent
		public static void overrideSkyColor(EntityViewRenderEvent.FogColors event) {
			// Runs on the client, checking the rendering entity's dimension and position against
			// the zones.
			Zone zone = ZoneManager.getZone(event.getEntity().field_71093_bK, event.getEntity().field_70165_t, event.getEntity().field_70163_u, event.getEntity().field_70161_v);
			if (zone != null && zone.horizonColorOverride != null) {
				// The factor stays 1.0 unless the provider's func_76569_d is true; then
				// func_72826_c of the partial ticks goes through func_76134_b, is doubled and
				// raised by 0.5, and is bounded to 0.0 to 1.0 by func_76131_a. A func_76134_b
				// result of 0.1 gives 0.7 before that bounding step.
				float f = 1.0f;
				if (event.getEntity().field_70170_p.field_73011_w.func_76569_d()) {
					f = MathHelper.func_76134_b(event.getEntity().field_70170_p.func_72826_c((float) event.getRenderPartialTicks()) * 6.2831855f) * 2.0f + 0.5f;
					f = MathHelper.func_76131_a(f, 0.0f, 1.0f);
				}

				// Each channel of the override is scaled by the same factor, so a factor of 1.0
				// shows the override colour unchanged.
				event.setRed(zone.horizonColorOverride.red * f);
				event.setBlue(zone.horizonColorOverride.blue * f);
				event.setGreen(zone.horizonColorOverride.green * f);
			}
		}

		@SideOnly(Side.CLIENT)
		@SubscribeEvent
		public static void overrideFog(EntityViewRenderEvent.FogDensity event) {
			Zone zone = ZoneManager.getZone(event.getEntity().field_71093_bK, event.getEntity().field_70165_t, event.getEntity().field_70163_u, event.getEntity().field_70161_v);
			// Only factors below 1.0 take effect; a factor of 0.5 halves the event's density.
			// Factors of 1.0 or more leave both the density and the event untouched.
			if (zone != null && zone.fogFactor < 1.0) {
				event.setDensity((float) (event.getDensity() * zone.fogFactor));
				event.setCanceled(true);
			}
		}

	}

	/**
	 * Declares no fields, so the registry has nothing to inject into either holder class.
	 */
	@GameRegistry.ObjectHolder(MOD_ID)
	public static class Items {

	}

	@GameRegistry.ObjectHolder(MOD_ID)
	public static class Blocks {

	}

}
