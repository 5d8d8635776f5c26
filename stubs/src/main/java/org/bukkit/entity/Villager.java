// Stand-in for the Bukkit 1.8.8 API.
package org.bukkit.entity;

public interface Villager extends Entity {

	String getCustomName();

	void setCustomName(String name);

	void setCustomNameVisible(boolean flag);
}
