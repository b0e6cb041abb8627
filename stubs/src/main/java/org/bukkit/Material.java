// Stand-in for the Bukkit API's materials.
package org.bukkit;

public enum Material {
	/**
	 * Bukkit has far more materials; any other name gives null here.
	 */
	STONE, COBBLESTONE, SAND, SANDSTONE, GRAVEL, FLINT, LAPIS_ORE, LAPIS_LAZULI, DIAMOND_ORE, DIAMOND,
	IRON_PICKAXE, DIAMOND_PICKAXE, IRON_SHOVEL;

	public static Material getMaterial(String name) {
		for (Material material : values()) {
			if (material.name().equals(name)) {
				return material;
			}
		}
		return null;
	}
}
