// Stand-in for the Bukkit 1.8.8 API.
package org.bukkit;

public final class Color {

	private final int red, green, blue;

	private Color(int red, int green, int blue) {
		this.red = red;
		this.green = green;
		this.blue = blue;
	}

	/**
	 * No 0–255 check here, unlike Bukkit, which throws IllegalArgumentException.
	 */
	public static Color fromRGB(int red, int green, int blue) {
		return new Color(red, green, blue);
	}

	@Override
	public String toString() {
		return red + "," + green + "," + blue;
	}
}
