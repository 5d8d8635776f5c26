// Stand-in for the Bukkit 1.8.8 API.
package org.bukkit.inventory;

public class Inventory {

	private final String name;
	private final ItemStack[] items;

	/**
	 * Bukkit has no such constructor; its inventories come from Bukkit.createInventory.
	 */
	public Inventory(int size, String name) {
		this.name = name;
		items = new ItemStack[size];
	}

	public String getName() {
		return name;
	}

	public int getSize() {
		return items.length;
	}

	public ItemStack getItem(int index) {
		return items[index];
	}

	public void setItem(int index, ItemStack item) {
		items[index] = item;
	}
}
