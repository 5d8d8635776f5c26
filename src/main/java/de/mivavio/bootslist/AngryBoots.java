/*
 * On every player move, plays VILLAGER_THUNDERCLOUD at the player's location while the worn boots
 * carry exactly this colour-coded display name.
 */
package de.mivavio.bootslist;

import org.bukkit.Effect;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;

public class AngryBoots implements Listener {
	
	@EventHandler
	public void onMove(PlayerMoveEvent e) {
		Player p = e.getPlayer();
		ItemStack boots = p.getInventory().getBoots();
		// Calling equals on the literal keeps a null display name from throwing.
		if(boots != null && boots.hasItemMeta() && "§cAngryBoots".equals(boots.getItemMeta().getDisplayName())) {
			p.getWorld().playEffect(p.getLocation(), Effect.VILLAGER_THUNDERCLOUD, 1);
		}
	}
}
