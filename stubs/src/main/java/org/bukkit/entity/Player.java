// Stand-in for the Bukkit API.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface Player extends Entity, CommandSender {

    void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut);
}
