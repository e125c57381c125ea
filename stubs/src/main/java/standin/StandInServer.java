// Stand-in for a Bukkit server: loads a plugin, enables it, runs the commands players and the console type on standard input, disables it.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInServer {

    private final PrintStream out;
    private final StandInWorld world = new StandInWorld();
    private JavaPlugin plugin;

    public StandInServer(PrintStream out) {
        this.out = out;
        Bukkit.players.clear();
        Bukkit.console = new Console();
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(System.out);
        server.load(new File(args[0]), new File("plugins"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            server.type(line);
        }
        server.stop();
    }

    public void load(File jar, File pluginsFolder) throws Exception {
        ClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
        PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
        plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(description, new File(pluginsFolder, description.getName()));
        plugin.onEnable();
    }

    public void type(String line) {
        if (line.isBlank()) {
            return;
        }
        String[] words = line.trim().split("\\s+");
        if (words[0].equals("join") && words.length >= 5) {
            Location location = new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
            Bukkit.players.put(words[1].toLowerCase(Locale.ROOT), new StandInPlayer(words[1], location, List.of(Arrays.copyOfRange(words, 5, words.length))));
            return;
        }
        // The getPlayer used here matches only whole names, ignoring case; Bukkit's own also
        // accepts the start of an online player's name.
        CommandSender sender = words[0].equals("console") ? Bukkit.getConsoleSender() : Bukkit.getPlayer(words[0]);
        String command = words.length < 2 ? null : commandName(words[1].toLowerCase(Locale.ROOT));
        if (sender == null || command == null) {
            out.println(sender == null ? "Unknown player: " + words[0] : "Unknown command: " + line.trim());
            return;
        }
        int spawned = world.fireworks.size();
        try {
            // The result is ignored, where Bukkit sends the command's usage text to the sender
            // when onCommand returns false.
            plugin.onCommand(sender, new Command(command) {}, words[1], Arrays.copyOfRange(words, 2, words.length));
        } catch (RuntimeException e) {
            out.println("Error in command '" + line.trim() + "': " + e);
        }
        world.fireworks.subList(spawned, world.fireworks.size()).forEach(out::println);
    }

    public void stop() {
        plugin.onDisable();
    }

    private String commandName(String typed) {
        for (Map.Entry<String, Map<String, Object>> command : plugin.getDescription().getCommands().entrySet()) {
            if (command.getKey().equals(typed) || command.getValue().get("aliases") instanceof List<?> aliases && aliases.contains(typed)) {
                return command.getKey();
            }
        }
        return null;
    }

    private class Console implements ConsoleCommandSender {

        @Override
        public void sendMessage(String message) {
            out.println(message);
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }
    }

    private static class StandInWorld implements World {

        private final List<StandInFirework> fireworks = new ArrayList<>();

        @Override
        public Entity spawnEntity(Location location, EntityType type) {
            // Always makes a firework, ignoring the type asked for, where Bukkit spawns an entity
            // of that type.
            StandInFirework firework = new StandInFirework(location);
            fireworks.add(firework);
            return firework;
        }

        @Override
        public String toString() {
            return "world";
        }
    }

    private abstract static class StandInEntity implements Entity {

        final Location location;

        StandInEntity(Location location) {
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
    }

    private static class StandInFirework extends StandInEntity implements Firework {

        private StandInFireworkMeta meta = new StandInFireworkMeta();

        StandInFirework(Location location) {
            super(location);
        }

        @Override
        public FireworkMeta getFireworkMeta() {
            StandInFireworkMeta copy = new StandInFireworkMeta();
            copy.effects.addAll(meta.effects);
            copy.power = meta.power;
            return copy;
        }

        @Override
        public void setFireworkMeta(FireworkMeta meta) {
            this.meta = (StandInFireworkMeta) meta;
        }

        @Override
        public String toString() {
            return "Firework in " + location + ": " + meta.effects + " power " + meta.power;
        }
    }

    private static class StandInFireworkMeta implements FireworkMeta {

        private final List<FireworkEffect> effects = new ArrayList<>();
        private int power;

        @Override
        public void addEffect(FireworkEffect effect) {
            effects.add(effect);
        }

        @Override
        public void setPower(int power) {
            this.power = power;
        }
    }

    private class StandInPlayer extends StandInEntity implements Player {

        private final String name;
        private final List<String> permissions;

        StandInPlayer(String name, Location location, List<String> permissions) {
            super(location);
            this.name = name;
            this.permissions = permissions;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public boolean hasPermission(String name) {
            return permissions.contains(name);
        }

        @Override
        public void sendMessage(String message) {
            out.println("[" + name + "] " + message);
        }

        @Override
        public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
            out.println("[" + name + "] title: " + title + " / " + subtitle + " (" + stay + " ticks)");
        }
    }
}
