// Stand-in for the Bukkit API's player inventory: the item in the main hand.
package org.bukkit.inventory;

public class PlayerInventory {

	private final ItemStack itemInMainHand;

	public PlayerInventory(ItemStack itemInMainHand) {
		this.itemInMainHand = itemInMainHand;
	}

	public ItemStack getItemInMainHand() {
		return itemInMainHand;
	}
}
