package net.ixrenex.bukkit.blockbreakdrops.listener;

import java.util.Collection;
import java.util.HashMap;
import java.util.Random;

import net.ixrenex.bukkit.blockbreakdrops.BlockBreak;
import net.ixrenex.bukkit.blockbreakdrops.BlockBreakDrops;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;

public class PlayerListener implements Listener{

	private final BlockBreakDrops plugin;
	
	public PlayerListener(BlockBreakDrops plugin){
		this.plugin = plugin;
	}
	
	
	@EventHandler
	public void onBlockBreak(BlockBreakEvent event){
		Player player = event.getPlayer();
		// Creative players keep vanilla behaviour, and none of the settings apply.
		if(player.getGameMode() == GameMode.CREATIVE){
			return;
		}

		Material brokenBlockMaterial = event.getBlock().getType();


		// determine if the plugin has any config settings for this block
		if(plugin.hasBlockMap(brokenBlockMaterial)){
			ItemStack itemInMainHand = player.getInventory().getItemInMainHand();
			Material itemInMainHandMaterial = itemInMainHand.getType();

			// Never null here, because hasBlockMap was checked first.
			HashMap<String, BlockBreak> blockBreakHashMap = plugin.getItemMap(brokenBlockMaterial);

			// item is listed for the block being broken
			if(blockBreakHashMap.containsKey(itemInMainHandMaterial.toString())){
				BlockBreak blockBreak = blockBreakHashMap.get(itemInMainHandMaterial.toString());

				// A null world list means every world. Listed worlds are matched
				// case-insensitively.
				if(blockBreak.getWorldList() != null && !blockBreak.isWorldEnabled(player.getWorld().getName())){
					return;
				}

				// permission is only checked when a permission node is configured
				if(blockBreak.getPermissionNode() != null){

					if(!player.hasPermission(blockBreak.getPermissionNode())){
						return;
					}
				}
				
				double rate = blockBreak.getRate();
				
				Random random = new Random();
				
				// roll against the configured rate
				if(random.nextDouble() < rate ){
					// Vanilla drops are suppressed, and the replacement drops are spawned by hand
					// below.
					event.setDropItems(false);
					
					int multiplier = blockBreak.getMultiplier();
					
					int fortuneLevel = itemInMainHand.getEnchantmentLevel(Enchantment.LOOT_BONUS_BLOCKS);
					
					if(blockBreak.getDrop() == null){ // default drops, but multiply drop amounts by multiplier

						Collection<ItemStack> defaultDrops = event.getBlock().getDrops(itemInMainHand);
						
						for (ItemStack drop: defaultDrops){
							// multiply the drop amounts by the multiplier
							drop.setAmount(drop.getAmount() * multiplier);
							dropItemAtLocation(drop, event.getBlock().getLocation());
						}
						
					} else { // drop custom drop, calculate amount to drop based on fortune
						// The count is base times fortune factor times multiplier. For example,
						// lapis base 6, fortune factor 3 and multiplier 2 give 36.
						ItemStack customDrop = new ItemStack(blockBreak.getDrop(), getDropCount(brokenBlockMaterial, fortuneLevel, random) * multiplier);
						dropItemAtLocation(customDrop, event.getBlock().getLocation());
					}
					
					
				} else {
					// On a failed roll with cancel set, the block breaks and drops nothing.
					if(blockBreak.isCancelEnabled()){
						event.setDropItems(false);
					}
				}
			}
		}
	}
	
	/**
	 * Used to drop items at the location
	 * @param itemStack - item stack to drop
	 * @param location - location of the dropped item
	 */
	private void dropItemAtLocation(ItemStack itemStack, Location location){
		location.getWorld().dropItem(location, itemStack);
	}
	
	/**
	 * Base Drop Count Calculation
	 * 
	 * @param brokenMaterial - the material that was being broken
	 * @param random - random instance
	 * @return the item count
	 */
	private int getBaseDropCount(Material brokenMaterial, Random random){

		if(brokenMaterial == Material.LAPIS_ORE){
			// Gives 4 to 8 inclusive, since nextInt(5) returns 0 to 4.
			return 4 + (random.nextInt(5));
		}

		return 1;
	}
	
	/**
	 * Drop Count Calculation, scaled by the Fortune level
	 * 
	 * @param brokenMaterial - the material that was being broken
	 * @param fortuneLevel - level of fortune
	 * @param random - random instance
	 * @return the total count of items to be dropped
	 */
	private int getDropCount(Material brokenMaterial, int fortuneLevel, Random random){
		if (fortuneLevel > 0){ // Fortune exists on tool
			// Gives -1 to fortuneLevel, with -1 clamped to 0, so the factor below is 1 to
			// fortuneLevel + 1. With fortune 2, nextInt(4) - 1 yields -1, 0, 1 or 2, giving
			// factors 1, 1, 2 or 3.
			int drops = random.nextInt(fortuneLevel + 2) - 1;
			if(drops < 0){
				drops = 0;
			}
			return getBaseDropCount(brokenMaterial, random) * (drops + 1);
		}

		return getBaseDropCount(brokenMaterial, random);
	}
}
