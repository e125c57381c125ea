/*
 * A server plugin that launches fireworks with random styles on command. On enable it prints a
 * banner to the console and saves the default configuration. On each command call it first rereads
 * its message strings. It then picks a branch by argument count: no arguments launches at the
 * sender, three whole numbers launch at coordinates, "launch-for <name>" launches at another
 * online player, and "reload" reloads the configuration. Each launch path builds one random effect
 * the same way, and availableColors turns random indices into colors.
 */
package ru.Midadex.fireworks;

import java.io.File;
import java.util.HashMap;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.FireworkEffect.Type;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    /**
     * Set again at the start of every onCommand call from config.yml, with every '&' turned into
     * '§', and read later in that same call.
     */
    static String prefix;
    static String usetitle;
    static String usesubtitle;
    static String subtitlecoords;
    static String subtitleplayer;

    /**
     * Maps a sender name to the System.currentTimeMillis() of that sender's last cooldown-checked
     * launch. A later launch overwrites the entry.
     */
    public HashMap<String, Long> cooldowns = new HashMap<>();

    @Override
    public void onEnable(){
        super.onEnable();
        ConsoleCommandSender sender = Bukkit.getConsoleSender();
        sender.sendMessage("§7--=-- (§a§lUltraFirework§7) --=--");
        sender.sendMessage("§7Plugin created by: §aExampleDev");
        sender.sendMessage("§7Version: §a" + this.getDescription().getVersion());
        sender.sendMessage("§7Thank you for using this plugin :)");
        sender.sendMessage("§7--=-- (§a§lUltraFirework§7) --=--");
        // copyDefaults(true) followed by saveConfig writes any default keys that config.yml lacks
        // into the file in the data folder.
        this.getConfig().options().copyDefaults(true);
        saveConfig();
    }

    @Override
    public void onDisable(){
        ConsoleCommandSender sender = Bukkit.getConsoleSender();
        sender.sendMessage("§7--=-- (§a§lUltraFirework§7) --=--");
        sender.sendMessage("§7Thank you for using this plugin :)");
        sender.sendMessage("§7--=-- (§a§lUltraFirework§7) --=--");
        super.onDisable();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // These five title strings are read straight from the file on disk. The messages below
        // come from the plugin's cached configuration, which changes only when reloadConfig runs.
        File configFile = new File(this.getDataFolder(), "config.yml");
        YamlConfiguration cfg = YamlConfiguration.loadConfiguration(configFile);
        prefix = cfg.getString("prefix");
        // String.replace converts every '&'. translateAlternateColorCodes in variables converts
        // only an '&' that is followed by a valid color-code character.
        prefix = prefix.replace("&", "§");
        usetitle = cfg.getString("use-title");
        usetitle = usetitle.replace("&", "§");
        usesubtitle = cfg.getString("use-subtitle");
        usesubtitle = usesubtitle.replace("&", "§");
        subtitlecoords = cfg.getString("use-on-coords-subtitle");
        subtitlecoords = subtitlecoords.replace("&", "§");
        subtitleplayer = cfg.getString("use-for-player-subtitle");
        subtitleplayer = subtitleplayer.replace("&", "§");
        String reload = this.getConfig().getString("reload-message");
        String noperm = this.getConfig().getString("no-permission");
        String incorrect = this.getConfig().getString("incorrect-usage");
        String wait = this.getConfig().getString("cooldown-message");
        String notfound = this.getConfig().getString("unknown-player");
        // The config value is a string, so a non-numeric entry makes Integer.parseInt throw
        // NumberFormatException out of onCommand.
        int cooldown = Integer.parseInt(this.getConfig().getString("command-cooldown-per-seconds"));
        int duration = Integer.parseInt(this.getConfig().getString("duration-titles-per-ticks"));
        // The console and command blocks are not players: of the subcommands they can run only
        // reload, and any other gets the usage message.
        if (!(sender instanceof Player) && !(args.length == 1 && args[0].equalsIgnoreCase("reload"))) {
            sender.sendMessage(prefix + variables(incorrect, null));
            return true;
        }
        // p can be null only for a non-player sender, and the check above lets such a sender
        // through only with the single argument "reload".
        Player p = sender instanceof Player ? (Player)sender : null;
        // Both command names lead to the same branches. Any other name falls through to return
        // true without doing anything.
        if (cmd.getName().equalsIgnoreCase("fw") || cmd.getName().equalsIgnoreCase("firework")) {
            if (args.length == 0){
                if (p.hasPermission("ultrafirework.command")) {
                    // Admins skip the cooldown check, and their launches are not recorded in
                    // cooldowns.
                    if (p.hasPermission("ultrafirework.admin")){
                        simpleLaunch(p);
                        p.sendTitle(usetitle, usesubtitle, 0, duration, 0);
                    } else {
                        if (cooldowns.containsKey(sender.getName())) {
                            // Both times are truncated to whole seconds. Example: stored
                            // 1,000,000,000 ms gives 1,000,000 s and now 1,000,003,500 ms gives
                            // 1,000,003 s. With a cooldown of 5, secondsLeft = 1,000,000 + 5 −
                            // 1,000,003 = 2, so the launch is refused.
                            long secondsLeft = (cooldowns.get(sender.getName()) / 1000) + cooldown - (System.currentTimeMillis() / 1000);
                            if (secondsLeft > 0) {
                                // {SECONDS} in this message is filled with the configured
                                // cooldown, not with secondsLeft.
                                sender.sendMessage(prefix + variables(wait, p));
                                return true;
                            }
                        }
                        // The timestamp is stored only when the check passes, so a refused attempt
                        // does not restart the wait.
                        cooldowns.put(sender.getName(), System.currentTimeMillis());
                        simpleLaunch(p);
                        p.sendTitle(usetitle, usesubtitle, 0, duration, 0);
                    }
                } else {
                    p.sendMessage(prefix + variables(noperm, p));
                }
            }
            else if (args.length == 3) {
                if (p.hasPermission("ultrafirework.xyz")){
                    // Integer.parseInt accepts only whole numbers; input such as "10.5" gets the
                    // usage message. The result is then widened to double.
                    try {
                        double x = Integer.parseInt(args[0]);
                        double y = Integer.parseInt(args[1]);
                        double z = Integer.parseInt(args[2]);
                        launchOnCoords(p, x, y, z);
                        // x, y and z are doubles, so an input of 10 appears as "10.0" in the
                        // subtitle.
                        p.sendTitle(usetitle, subtitlecoords + x + ", " + y + " " + z, 0, duration, 0);
                    } catch (NumberFormatException e) {
                        p.sendMessage(prefix + variables(incorrect, p));
                    }

                }
            }
            else if (args.length == 2){
                if (args[0].equalsIgnoreCase("launch-for")){
                    // Bukkit.getPlayer looks up an online player by name and returns null when
                    // none matches.
                    Player target = Bukkit.getPlayer(args[1]);
                    // These three checks are independent, so a sender without permission who names
                    // an unknown player gets both messages.
                    if (target == null){
                        p.sendMessage(prefix + variables(notfound, p));
                    }
                    if (!p.hasPermission("ultrafirework.other")){
                        p.sendMessage(prefix + variables(noperm, p));
                    }
                    if (p.hasPermission("ultrafirework.other") && target != null) {
                        p.sendTitle(usetitle, subtitleplayer + target.getName(), 0, duration, 0);

                        Location location = target.getLocation();
                        // The firework spawns at the target's location in the target's world, not
                        // the sender's.
                        Firework firework = (Firework)location.getWorld().spawnEntity(location, EntityType.FIREWORK);
                        FireworkMeta fm = firework.getFireworkMeta();
                        Random r = new Random();
                        Type type = null;
                        // nextInt(5) + 1 gives 1..5. Value 1 falls through to the default BALL, so
                        // each of the five shapes is equally likely.
                        int fType = r.nextInt(5) + 1;
                        switch (fType) {
                            case 2:
                                type = Type.BALL_LARGE;
                                break;
                            case 3:
                                type = Type.BURST;
                                break;
                            case 4:
                                type = Type.CREEPER;
                                break;
                            case 5:
                                type = Type.STAR;
                                break;
                            default:
                                type = Type.BALL;
                                break;
                        }
                        // nextInt(17) + 1 gives indices 1..17. Index 1 maps to AQUA through the
                        // default branch.
                        int colorInt = r.nextInt(17) + 1;
                        int colorInt1 = r.nextInt(17) + 1;
                        Color color = availableColors(colorInt);
                        Color fadeColor = availableColors(colorInt1);
                        // Flicker and trail are each an independent coin flip. The fade color is
                        // drawn separately and can equal the main color.
                        FireworkEffect effect = FireworkEffect.builder().flicker(r.nextBoolean()).withColor(color).withFade(fadeColor).with(type).trail(r.nextBoolean()).build();
                        fm.addEffect(effect);

                        // nextInt(2) + 1 gives a power of 1 or 2.
                        int power = r.nextInt(2) + 1;

                        fm.setPower(power);
                        firework.setFireworkMeta(fm);
                    }
                }
            }
            else if (args.length == 1){
                if (args[0].equalsIgnoreCase("reload")){
                    // sender is used here rather than p, because the console may also run reload.
                    if (!sender.hasPermission("ultrafirework.admin")){
                        sender.sendMessage(prefix + variables(noperm, p));
                    }
                    if (sender.hasPermission("ultrafirework.admin")) {
                        reloadConfig();
                        sender.sendMessage(prefix + variables(reload, p));
                    }
                } else {
                    // Any single argument other than "reload" gets the usage message.
                    p.sendMessage(prefix + variables(incorrect, p));
                }
            }
        }
        // Returning true in every case means Bukkit never prints the command's usage line from
        // plugin.yml.
        return true;
    }

    /**
     * Translates '&' color codes, then replaces {SECONDS} with the cooldown read fresh from the
     * cached configuration. A text without the placeholder is returned with only its colors
     * translated.
     */
    public String variables(String text, Player player) {
        int time = Integer.parseInt(getConfig().getString("command-cooldown-per-seconds"));
        return ChatColor.translateAlternateColorCodes('&', text).replace("{SECONDS}", String.valueOf(time));
    }

    /**
     * Indices 2..17 map to sixteen named colors, and any other value, such as 0 or a negative
     * number, returns AQUA. Over the callers' range of 1..17, each of the seventeen colors is
     * equally likely.
     */
    public Color availableColors(int colorIndex) {
        switch (colorIndex) {
            case 2: return Color.BLACK;
            case 3: return Color.BLUE;
            case 4: return Color.FUCHSIA;
            case 5: return Color.GRAY;
            case 6: return Color.GREEN;
            case 7: return Color.LIME;
            case 8: return Color.MAROON;
            case 9: return Color.NAVY;
            case 10: return Color.OLIVE;
            case 11: return Color.ORANGE;
            case 12: return Color.PURPLE;
            case 13: return Color.RED;
            case 14: return Color.SILVER;
            case 15: return Color.TEAL;
            case 16: return Color.WHITE;
            case 17: return Color.YELLOW;
            default: return Color.AQUA;
        }
    }

    /**
     * Launches one firework at the player's own location with the same random shape, colors,
     * flicker, trail and power scheme as the other launch paths. The cases are listed in a
     * different order here, but each number maps to the same shape.
     */
    private void simpleLaunch(Player player) {
        Firework firework = (Firework)player.getWorld().spawnEntity(player.getLocation(), EntityType.FIREWORK);
        FireworkMeta fireworkmeta = firework.getFireworkMeta();
        Random rand = new Random();
        FireworkEffect.Type type = null;
        int fType = rand.nextInt(5) + 1;
        switch (fType) {
            case 5: {
                type = Type.STAR;
                break;
            }
            case 2: {
                type = Type.BALL_LARGE;
                break;
            }
            case 3: {
                type = Type.BURST;
                break;
            }
            case 4: {
                type = Type.CREEPER;
                break;
            }
            default: {
                type = Type.BALL;
                break;
            }
        }
        int colorInt = rand.nextInt(17) + 1;
        int colorInt1 = rand.nextInt(17) + 1;
        Color color = availableColors(colorInt);
        Color fadeColor = availableColors(colorInt1);
        FireworkEffect effect = FireworkEffect.builder().flicker(rand.nextBoolean()).withColor(color).withFade(fadeColor).with(type).trail(rand.nextBoolean()).build();
        fireworkmeta.addEffect(effect);
        int power = rand.nextInt(2) + 1;
        fireworkmeta.setPower(power);
        firework.setFireworkMeta(fireworkmeta);
    }

    /**
     * The coordinates are absolute positions in the sender's current world, not offsets from the
     * player. The random effect is built the same way as in simpleLaunch.
     */
    private void launchOnCoords(Player player, double x, double y, double z) {
        World world = player.getWorld();
        Location location = new Location(world, x, y, z);
        Firework firework = (Firework)player.getWorld().spawnEntity(location, EntityType.FIREWORK);
        FireworkMeta fm = firework.getFireworkMeta();
        Random r = new Random();
        Type type = null;
        int fType = r.nextInt(5) + 1;
        switch (fType) {
            case 2:
                type = Type.BALL_LARGE;
                break;
            case 3:
                type = Type.BURST;
                break;
            case 4:
                type = Type.CREEPER;
                break;
            case 5:
                type = Type.STAR;
                break;
            default:
                type = Type.BALL;
                break;
        }
        int colorInt = r.nextInt(17) + 1;
        int colorInt1 = r.nextInt(17) + 1;
        Color color = availableColors(colorInt);
        Color fadeColor = availableColors(colorInt1);
        FireworkEffect effect = FireworkEffect.builder().flicker(r.nextBoolean()).withColor(color).withFade(fadeColor).with(type).trail(r.nextBoolean()).build();
        fm.addEffect(effect);

        int power = r.nextInt(2) + 1;

        fm.setPower(power);
        // The meta is written back to the entity only after the effect and power have both been
        // set.
        firework.setFireworkMeta(fm);
    }
}
