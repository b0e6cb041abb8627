// Stand-in for the Bukkit API's player.
package org.bukkit.entity;

import java.util.Arrays;

import org.bukkit.GameMode;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player {

	private final World world;
	private final GameMode gameMode;
	private final PlayerInventory inventory;
	private final String[] permissions;

	public Player(World world, GameMode gameMode, ItemStack itemInMainHand, String... permissions) {
		this.world = world;
		this.gameMode = gameMode;
		this.inventory = new PlayerInventory(itemInMainHand);
		this.permissions = permissions;
	}

	public World getWorld() {
		return world;
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	/**
	 * Only the names passed in count. Bukkit also grants ops and the defaults declared in
	 * plugin.yml.
	 */
	public boolean hasPermission(String name) {
		return Arrays.asList(permissions).contains(name);
	}
}
