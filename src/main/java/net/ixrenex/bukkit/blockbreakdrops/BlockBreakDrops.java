package net.ixrenex.bukkit.blockbreakdrops;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

import net.ixrenex.bukkit.blockbreakdrops.listener.PlayerListener;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class BlockBreakDrops extends JavaPlugin {
	
	private static final String BLOCK_KEY = "block";
	private static final String RATE_KEY = "rate";
	private static final String MULTIPLIER_KEY = "multiplier";
	private static final String DROP_KEY = "drop";
	private static final String PERMISSION_NODE_KEY = "permission-node";
	private static final String CANCEL = "cancel";
	private static final String WORLDS_KEY = "worlds";

	/*
	 * BLOCK.key:String is the name of the Original Block being destroyed
	 * i.e. SANDSTONE
	 * 
	 * BLOCK.value:HashMap<String, BlockBreak> is the name of the Tools/ That are used to destroy the blocks, 
	 * and the calculation modifiers to their drop chance and amount
	 */
	private static final HashMap<String, HashMap<String, BlockBreak>> BLOCK = new HashMap<String, HashMap<String, BlockBreak>>();

	/**
	 * Runs when the plugin is enabled
	 */
	public void onEnable() {
		// The map must be filled before the listener is registered, because the listener reads it
		// on every break.
		loadConfig();

		Bukkit.getServer().getPluginManager().registerEvents(new PlayerListener(this), this);
	}

	/**
	 * 	
	 * @param material the block material being destroyed
	 * @return If this block has Block Drop properties
	 */
	public boolean hasBlockMap(Material material) {
		// Keys are the config names that Material.getMaterial accepted, so they line up with
		// material.toString() here.
		return BLOCK.containsKey(material.toString());
	}

	/* 
	 * BLOCK.key:String is the name of the Original Block being destroyed
	 * i.e. SANDSTONE
	 * 
	 * BLOCK.value:HashMap<String, BlockBreak> is the name of the Tools/ That are used to destroy the blocks, 
	 * and the calculation modifiers to their drop chance and amount
	 */
	/**
	 * 
	 * @param material being destroyed
	 * @return a {@link java.util.HashMap} read description above
	 */
	public HashMap<String, BlockBreak> getItemMap(Material material) {
		return BLOCK.get(material.toString());
	}

	/**
	 * Loads the configs
	 * 
	 * Note: the material values are checked via the {@link org.bukkit.Material} enum
	 * 		i.e. the material must exist, otherwise it is not put into a map
	 */
	private void loadConfig() {
		// Copies the bundled config.yml only when no file exists yet, so an edited config is never
		// overwritten.
		super.saveDefaultConfig();
		
		FileConfiguration config = super.getConfig();
		
		// A missing "block" section leaves the map empty, so no break is altered.
		ConfigurationSection blockConfigurationSection = config.getConfigurationSection(getKey());

		// no settings found
		if (blockConfigurationSection == null) return;
		
		// loop through each block
		Iterator<String> blockIterator = blockConfigurationSection.getKeys(false).iterator();
		while (blockIterator.hasNext()) {
			String blockMaterialName = blockIterator.next();
			
			Material blockMaterial = Material.getMaterial(blockMaterialName);
			if (blockMaterial == null) {
				super.getLogger().log(Level.WARNING, "Material: '" + blockMaterialName + "' does not exist!");
				continue;
			}

			Iterator<String> itemIterator = super.getConfig().getConfigurationSection(getKey(blockMaterialName)).getKeys(false).iterator();
			
			HashMap<String, BlockBreak> itemBreakBlockMap = new HashMap<String, BlockBreak>();

			// loop through the items associated to the block
			while (itemIterator.hasNext()) {
				String itemMaterialName = itemIterator.next();
				
				Material itemMaterial = Material.getMaterial(itemMaterialName);
				if (itemMaterial == null) {
					super.getLogger().log(Level.WARNING, "Material: '" + itemMaterialName + "' does not exist!");
					continue;
				}

				// Missing keys fall back to defaults: no permission node, rate 0.0 (the roll never
				// succeeds), multiplier 0 and cancel false.
				String permission_node = config.getString(getKey(blockMaterialName, itemMaterialName) + "." + PERMISSION_NODE_KEY);

				double rate = config.getDouble(getKey(blockMaterialName, itemMaterialName) + "." + RATE_KEY);

				int multiplier = config.getInt(getKey(blockMaterialName, itemMaterialName) + "." + MULTIPLIER_KEY);
				
				boolean cancel = config.getBoolean(getKey(blockMaterialName, itemMaterialName) + "." + CANCEL);
				
				String dropMaterialName = config.getString(getKey(blockMaterialName, itemMaterialName) + "." + DROP_KEY);
				
				List<?> configWorldList = config.getList(getKey(blockMaterialName, itemMaterialName) + "." + WORLDS_KEY);
				// Stays null when "worlds" is absent, which means every world. Entries that are
				// not strings leave null slots.
				String[] worldList = null;
				if (configWorldList != null){
					worldList = new String[configWorldList.size()];
					for(int i=0; i < configWorldList.size(); i++){
						if(configWorldList.get(i) instanceof String){
							worldList[i] = (String) configWorldList.get(i);
						}
					}
				}
				
				// An absent or unknown drop name is not an error; the entry keeps the default
				// drops instead.
				if(dropMaterialName != null && Material.getMaterial(dropMaterialName) != null){
					Material drop = Material.getMaterial(dropMaterialName);
					// Keyed by the tool's enum name, which the listener compares with the held
					// item's type name.
					itemBreakBlockMap.put(itemMaterial.toString(), 
							new BlockBreak(rate, multiplier, drop, permission_node, cancel, worldList));
				} else {
					itemBreakBlockMap.put(itemMaterial.toString(), 
							new BlockBreak(rate, multiplier, permission_node, cancel, worldList));
				}
			}
			
			// A block whose tools were all rejected still gets an empty map, so hasBlockMap is
			// true but no tool matches.
			BLOCK.put(blockMaterialName, itemBreakBlockMap);
		}
	}

	private String getKey() {
		return BLOCK_KEY;
	}

	private String getKey(String blockMaterialName) {
		return getKey() + "." + blockMaterialName;
	}

	/**
	 * Builds paths such as "block.SANDSTONE.DIAMOND_PICKAXE", and callers append ".rate" and the
	 * like. Since '.' is the path separator, names must not contain one.
	 */
	private String getKey(String blockMaterialName, String itemMaterialName) {
		return getKey(blockMaterialName) + "." + itemMaterialName;
	}

}
