// Stand-in for the Bukkit 1.8.8 API.
package org.bukkit.inventory;

/** The boots are slot 36; each change of it is printed, as the player would see it. */
public class PlayerInventory extends Inventory {

	private final String owner;

	public PlayerInventory(String owner) {
		super(40, "Inventory");
		this.owner = owner;
	}

	public ItemStack getBoots() {
		return getItem(36);
	}

	public void setBoots(ItemStack boots) {
		setItem(36, boots);
		System.out.println(owner + "'s boots: " + (boots == null ? "none" : boots));
	}
}
