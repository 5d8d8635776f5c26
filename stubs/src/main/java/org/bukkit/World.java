// Stand-in for the Minecraft 1.8.8 server's world: villagers at a position, and effects printed where they play.
package org.bukkit;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Villager;

public class World {

	private final List<Villager> villagers = new ArrayList<>();

	/** The only type the plug-in spawns is a villager. */
	public Entity spawnEntity(Location location, EntityType type) {
		// The type only labels the printed line; any type gives a villager, unlike Bukkit, which
		// spawns the type asked for.
		Villager villager = new Mob(location);
		villagers.add(villager);
		System.out.println(type + " spawned at " + location);
		return villager;
	}

	public void playEffect(Location location, Effect effect, int data) {
		// The data argument is ignored here, whereas Bukkit passes it on to the effect.
		System.out.println("effect " + effect + " at " + location);
	}

	public Villager nearestVillager(Location location) {
		return villagers.stream().min(Comparator.comparingDouble(v -> v.getLocation().distance(location))).orElse(null);
	}

	/** What every entity has: a place in this world. */
	public abstract static class Thing implements Entity {

		private Location location;

		protected Thing(Location location) {
			this.location = location;
		}

		@Override
		public Location getLocation() {
			return location;
		}

		@Override
		public World getWorld() {
			return location.getWorld();
		}

		@Override
		public boolean teleport(Location to) {
			location = to;
			return true;
		}
	}

	private static class Mob extends Thing implements Villager {

		private String customName;

		Mob(Location location) {
			super(location);
		}

		@Override
		public String getCustomName() {
			return customName;
		}

		@Override
		public void setCustomName(String name) {
			customName = name;
			System.out.println("VILLAGER named " + name);
		}

		@Override
		public void setCustomNameVisible(boolean flag) {
			System.out.println("VILLAGER " + (flag ? "shows" : "hides") + " its name");
		}

		@Override
		public String toString() {
			return "VILLAGER";
		}
	}
}
