// Stand-in for the Bukkit API: the stand-in server sets the console and the online players.
package org.bukkit;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

public final class Bukkit {

    public static ConsoleCommandSender console;
    public static final Map<String, Player> players = new HashMap<>();

    public static ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public static Player getPlayer(String name) {
        return players.get(name.toLowerCase(Locale.ROOT));
    }
}
