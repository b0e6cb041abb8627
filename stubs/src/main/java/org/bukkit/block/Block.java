// Stand-in for the Bukkit API's block.
package org.bukkit.block;

import java.util.Collection;
import java.util.Collections;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class Block {

	private final Material type;
	private final Location location;

	public Block(Material type, Location location) {
		this.type = type;
		this.location = location;
	}

	public Material getType() {
		return type;
	}

	public Location getLocation() {
		return location;
	}

	/**
	 * The plain vanilla drop: one item of the block's own type, whatever the tool.
	 */
	public Collection<ItemStack> getDrops(ItemStack tool) {
		return Collections.singletonList(new ItemStack(type, 1));
	}
}
