/*
 * Writes a drop configuration into a temporary plugins folder, enables the plug-in once through
 * the stub server, then fires block break events at it and checks the result. Each break gets a
 * new world, so that world's dropped-item list holds only what the plug-in dropped for that event.
 * The stub plugin manager only calls the listeners and never makes vanilla drops. So a kept
 * vanilla outcome shows as drops still switched on and an empty list.
 */
package net.ixrenex.bukkit.blockbreakdrops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.BeforeClass;
import org.junit.Test;

public class BlockBreakDropsTest {

	/**
	 * Maps block, then tool, to a rule. DIAMOND_PICKAX, DIAMOND_OR and the drop LAPIS name no
	 * Material, and the tests check how each is handled.
	 */
	private static final String CONFIG = "block:\n"
			+ "  SANDSTONE:\n"
			+ "    DIAMOND_PICKAXE: {rate: 1, multiplier: 3}\n"
			+ "    IRON_PICKAXE: {rate: 1, multiplier: 2, drop: LAPIS}\n"
			+ "    IRON_SHOVEL: {rate: 1, multiplier: 2, worlds: [2, Nether]}\n"
			+ "  STONE:\n"
			+ "    DIAMOND_PICKAXE: {rate: 1, multiplier: 2, drop: COBBLESTONE}\n"
			+ "    IRON_PICKAXE: {rate: 0, multiplier: 2, cancel: true}\n"
			+ "    IRON_SHOVEL: {rate: 0.0, multiplier: 2}\n"
			+ "    DIAMOND_PICKAX: {rate: 1, multiplier: 2}\n"
			+ "  LAPIS_ORE:\n"
			+ "    DIAMOND_PICKAXE: {rate: 1, multiplier: 2, drop: LAPIS_LAZULI}\n"
			+ "  GRAVEL:\n"
			+ "    IRON_SHOVEL: {rate: 1, multiplier: 2, drop: FLINT, permission-node: drops.gravel}\n"
			+ "  DIAMOND_OR:\n"
			+ "    DIAMOND_PICKAXE: {rate: 1, multiplier: 2}\n";

	/**
	 * Static and shared by every test, since the plug-in is enabled only once for the class.
	 */
	private static File configFile;
	private static BlockBreakDrops plugin;

	@BeforeClass
	public static void enable() throws Exception {
		File plugins = Files.createTempDirectory("plugins").toFile();
		// loadPlugin builds the data folder from the name in plugin.yml, so this folder must carry
		// that name for the plug-in to read the file.
		configFile = new File(plugins, "BlockBreakDrops/config.yml");
		configFile.getParentFile().mkdirs();
		// Written before the plug-in loads, so the file is already present at enable. The first
		// test checks that its bytes are left unchanged.
		Files.write(configFile.toPath(), CONFIG.getBytes("UTF-8"));
		plugin = (BlockBreakDrops) Server.loadPlugin(plugins);
	}

	/**
	 * The permissions go straight to the stub player, whose hasPermission matches only these
	 * names.
	 */
	private static BlockBreakEvent breakBlock(Material block, ItemStack tool, String world, GameMode gameMode, String... permissions) throws Exception {
		World inWorld = new World(world);
		BlockBreakEvent event = new BlockBreakEvent(new Block(block, new Location(inWorld)), new Player(inWorld, gameMode, tool, permissions));
		Bukkit.getServer().getPluginManager().callEvent(event);
		return event;
	}

	/**
	 * Shorthand for one tool in world "world", in survival, with no permissions.
	 */
	private static BlockBreakEvent breakBlock(Material block, Material tool) throws Exception {
		return breakBlock(block, new ItemStack(tool, 1), "world", GameMode.SURVIVAL);
	}

	/** The items the plug-in dropped, as "MATERIAL x AMOUNT". */
	private static List<String> drops(BlockBreakEvent event) {
		List<String> drops = new ArrayList<String>();
		for (ItemStack item : event.getBlock().getLocation().getWorld().getDroppedItems()) {
			drops.add(item.getType() + " x " + item.getAmount());
		}
		return drops;
	}

	/**
	 * With no expected items, this checks that drops were switched off and nothing was dropped.
	 */
	private static void assertDrops(BlockBreakEvent event, String... expected) {
		assertFalse(event.isDropItems());
		assertEquals(Arrays.asList(expected), drops(event));
	}

	private static void assertVanilla(BlockBreakEvent event) {
		assertTrue(event.isDropItems());
		assertEquals(0, drops(event).size());
	}

	@Test
	public void enableKeepsTheConfigAndSkipsMisspeltMaterials() throws Exception {
		assertEquals(CONFIG, new String(Files.readAllBytes(configFile.toPath()), "UTF-8"));
		// DIAMOND_OR matches no Material, so no block entry is made.
		assertFalse(plugin.hasBlockMap(Material.DIAMOND_ORE));
		// The misspelt DIAMOND_PICKAX is skipped, leaving three tools under STONE.
		assertEquals(new HashSet<String>(Arrays.asList("DIAMOND_PICKAXE", "IRON_PICKAXE", "IRON_SHOVEL")),
				plugin.getItemMap(Material.STONE).keySet());
		assertTrue(plugin.hasBlockMap(Material.GRAVEL));
	}

	@Test
	public void defaultDropsAreMultiplied() throws Exception {
		// One vanilla sandstone times multiplier 3 gives 3.
		assertDrops(breakBlock(Material.SANDSTONE, Material.DIAMOND_PICKAXE), "SANDSTONE x 3");
	}

	@Test
	public void customDropIsScaledByBaseCountFortuneAndMultiplier() throws Exception {
		assertDrops(breakBlock(Material.STONE, Material.DIAMOND_PICKAXE), "COBBLESTONE x 2");
		// The drop LAPIS matches no Material, and the expected result falls back to the block's
		// own type: 1 x 2.
		assertDrops(breakBlock(Material.SANDSTONE, Material.IRON_PICKAXE), "SANDSTONE x 2");
		// Repeated because the amounts vary from break to break.
		for (int i = 0; i < 50; i++) {
			ItemStack tool = new ItemStack(Material.DIAMOND_PICKAXE, 1);
			tool.addEnchantment(Enchantment.LOOT_BONUS_BLOCKS, 3);
			List<ItemStack> dropped = breakBlock(Material.LAPIS_ORE, tool, "world", GameMode.SURVIVAL)
					.getBlock().getLocation().getWorld().getDroppedItems();
			assertEquals(Material.LAPIS_LAZULI, dropped.get(0).getType());
			int amount = dropped.get(0).getAmount();
			// With fortune 3, the bounds allow a base of 4 to 8, a fortune factor of 1 to 4 and
			// multiplier 2. That gives 8 up to 64, always even.
			assertTrue(amount + " out of bounds", amount >= 4 * 2 && amount <= 8 * 4 * 2 && amount % 2 == 0);
		}
	}

	@Test
	public void failedRollCancelsDropsOnlyWhenSet() throws Exception {
		// A rate of 0 always fails the roll. With cancel set, vanilla drops are switched off and
		// nothing replaces them.
		assertDrops(breakBlock(Material.STONE, Material.IRON_PICKAXE));
		assertVanilla(breakBlock(Material.STONE, Material.IRON_SHOVEL));
	}

	@Test
	public void worldsAreMatchedIgnoringCase() throws Exception {
		ItemStack shovel = new ItemStack(Material.IRON_SHOVEL, 1);
		// "NETHER" matches "Nether" in the worlds list. The YAML number 2 there is parsed as an
		// integer, not a name.
		assertDrops(breakBlock(Material.SANDSTONE, shovel, "NETHER", GameMode.SURVIVAL), "SANDSTONE x 2");
		assertVanilla(breakBlock(Material.SANDSTONE, shovel, "world", GameMode.SURVIVAL));
	}

	@Test
	public void permissionNodeIsRequired() throws Exception {
		ItemStack shovel = new ItemStack(Material.IRON_SHOVEL, 1);
		assertVanilla(breakBlock(Material.GRAVEL, shovel, "world", GameMode.SURVIVAL));
		assertDrops(breakBlock(Material.GRAVEL, shovel, "world", GameMode.SURVIVAL, "drops.gravel"), "FLINT x 2");
	}

	@Test
	public void creativeUnconfiguredBlockAndUnlistedToolKeepVanillaDrops() throws Exception {
		// Creative mode, a block with no entry (SAND), and a tool not listed under a block all
		// leave vanilla drops untouched.
		assertVanilla(breakBlock(Material.SANDSTONE, new ItemStack(Material.DIAMOND_PICKAXE, 1), "world", GameMode.CREATIVE));
		assertVanilla(breakBlock(Material.SAND, Material.DIAMOND_PICKAXE));
		assertVanilla(breakBlock(Material.LAPIS_ORE, Material.IRON_PICKAXE));
	}
}
