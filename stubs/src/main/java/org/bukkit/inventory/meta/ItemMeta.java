// Stand-in for the Bukkit 1.8.8 API.
package org.bukkit.inventory.meta;

/**
 * This is a class here; in Bukkit, ItemMeta is an interface.
 */
public class ItemMeta implements Cloneable {

	private String displayName;

	public boolean hasDisplayName() {
		return displayName != null;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String name) {
		displayName = name;
	}

	@Override
	public ItemMeta clone() {
		try {
			return (ItemMeta) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	@Override
	public String toString() {
		return String.valueOf(displayName);
	}
}
