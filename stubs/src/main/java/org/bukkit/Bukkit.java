// Stand-in for the Bukkit API: the one server that the plug-in reaches.
package org.bukkit;

public final class Bukkit {

	private static final Server SERVER = new Server();

	public static Server getServer() {
		return SERVER;
	}
}
