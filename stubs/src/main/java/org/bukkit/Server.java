// Stand-in for the Bukkit API's server, and a short stand-in server: it loads the plug-in as a
// server does and breaks one block, relaying the break to the plug-in.
package org.bukkit;

import java.io.File;
import java.util.Arrays;

import org.bukkit.block.Block;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {

	private final PluginManager pluginManager = new PluginManager();

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/**
	 * Creates the main class named in plugin.yml, gives it the data folder
	 * pluginsFolder/name and enables it.
	 */
	public static JavaPlugin loadPlugin(File pluginsFolder) throws ReflectiveOperationException {
		FileConfiguration description = FileConfiguration.load(Server.class.getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getString("main")).getDeclaredConstructor().newInstance();
		plugin.init(new File(pluginsFolder, description.getString("name")));
		plugin.onEnable();
		return plugin;
	}

	/**
	 * Args: BLOCK TOOL [FORTUNE] [WORLD] [GAMEMODE] [PERMISSION...]
	 */
	public static void main(String[] args) throws ReflectiveOperationException {
		loadPlugin(new File("plugins"));
		World world = new World(args.length > 3 ? args[3] : "world");
		ItemStack tool = new ItemStack(Material.valueOf(args[1]), 1);
		tool.addEnchantment(Enchantment.LOOT_BONUS_BLOCKS, args.length > 2 ? Integer.parseInt(args[2]) : 0);
		GameMode gameMode = args.length > 4 ? GameMode.valueOf(args[4]) : GameMode.SURVIVAL;
		Player player = new Player(world, gameMode, tool, Arrays.copyOfRange(args, Math.min(5, args.length), args.length));
		Block block = new Block(Material.valueOf(args[0]), new Location(world));
		BlockBreakEvent event = new BlockBreakEvent(block, player);
		Bukkit.getServer().getPluginManager().callEvent(event);
		if (event.isDropItems()) {
			for (ItemStack drop : block.getDrops(tool)) {
				world.dropItem(block.getLocation(), drop);
			}
		}
		for (ItemStack item : world.getDroppedItems()) {
			System.out.println(item.getType() + " x " + item.getAmount());
		}
		if (world.getDroppedItems().isEmpty()) {
			System.out.println("nothing dropped");
		}
	}
}
