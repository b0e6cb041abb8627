/*
 * Immutable settings for one block-and-tool drop rule, plus a case-insensitive check of a world
 * name against the rule's world list.
 */
package net.ixrenex.bukkit.blockbreakdrops;

import org.bukkit.Material;

public class BlockBreak {

	private final double rate;
	private final int multiplier;
	private final String permission_node;
	private final boolean cancel;
	private final Material drop;
	
	private final String[] worldList;

	public BlockBreak(double rate, int multiplier, Material drop, String permission_node, boolean cancel, String[] worldList) {
		this.rate = rate;
		this.multiplier = multiplier;
		this.permission_node = permission_node;
		this.cancel = cancel;
		this.drop = drop;
		this.worldList = worldList;
	}
	
	/**
	 * Leaves drop null, meaning no replacement material is set for this rule.
	 */
	public BlockBreak(double rate, int multiplier, String permission_node, boolean cancel, String[] worldList) {
		this(rate, multiplier, null, permission_node, cancel, worldList);
	}

	public double getRate() {
		return rate;
	}

	public int getMultiplier() {
		return multiplier;
	}

	public String getPermissionNode() {
		return permission_node;
	}

	public boolean isCancelEnabled() {
		return cancel;
	}
	
	public Material getDrop(){
		return drop;
	}
	
	public String[] getWorldList(){
		return worldList;
	}
	
	/**
	 * Linear case-insensitive scan; worldList and worldName must be non-null, and a null entry in
	 * worldList never matches because equalsIgnoreCase returns false for null.
	 */
	public boolean isWorldEnabled(String worldName){
 		for (String enabledWorldName : worldList){
			if(worldName.equalsIgnoreCase(enabledWorldName)){
				return true;
			}
		}
		return false;
	}
}
