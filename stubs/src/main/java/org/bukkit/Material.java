// Stand-in for the Bukkit 1.8.8 API.
package org.bukkit;

public enum Material {
	STAINED_GLASS_PANE, LEATHER_BOOTS, REDSTONE_BLOCK
}
