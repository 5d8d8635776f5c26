/*
 * Spawns a named villager where the calling player stands, if the player has the
 * Boots.SpawnVillager permission. It then plays a level-up sound and sends a confirmation. Every
 * message text comes from the plugin config, with & replaced by § colour codes.
 */
package de.mivavio.cmd;

import de.mivavio.boots.Main;

import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Villager;

public class SpawnVillager implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        // Console and command blocks have no position of their own, so they are refused before the
        // cast to Player.
        if (!(sender instanceof Player)) {

            sender.sendMessage(Main.getplugin().getConfig().getString("Message.Prefix").replace("&" , "§") + " §cDu musst ein Spieler sein!");
            return true;

        }

        Player player = (Player) sender;

        if (player.hasPermission("Boots.SpawnVillager")) {

            // The cast holds because the entity type requested is VILLAGER.
            Villager villager = (Villager) player.getWorld().spawnEntity(player.getLocation(), EntityType.VILLAGER);
            villager.setCustomName(Main.getplugin().getConfig().getString("Villager.VillagerName").replace("&" , "§"));
            villager.setCustomNameVisible(true);
            villager.teleport(villager.getLocation());
            player.playSound(player.getLocation(), Sound.LEVEL_UP, 10, 100);
            player.sendMessage(Main.getplugin().getConfig().getString("Message.Prefix" ).replace("&", "§" )+ " " + Main.getplugin().getConfig().getString("Villager.SetVillager").replace("&" , "§"));

        } else {

            player.sendMessage(Main.getplugin().getConfig().getString("Message.Prefix" ).replace("&", "§" )+ " " + Main.getplugin().getConfig().getString("Message.Noperm" ).replace("&", "§" ));
        }

        // Returning true on every path means Bukkit never shows the command's usage text.
        return true;
    }
}
