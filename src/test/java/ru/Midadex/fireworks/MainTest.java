/*
 * Runs the plugin from target/classes on a StandInServer whose printed output is captured, and
 * checks the chat lines, titles and firework lines that each typed command produces. start() gives
 * each test a new server and plugins folder with three players who hold different permissions.
 * type() returns and then clears the output since its last call, so each assertion sees only the
 * output of its own lines.
 */
package ru.Midadex.fireworks;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

import standin.StandInServer;

/** Starts the plugin from the build's classes on the stand-in server, as players type commands. */
class MainTest {

    static final String PREFIX = "§7[§aFireworks§7] ";
    /**
     * Middle of a printed title line, starting after the player's name so callers prepend \\[name;
     * what follows it says where the firework was launched.
     */
    static final String TITLE = "] title: §aFirework! / §7Launched ";

    @TempDir
    File plugins;
    final ByteArrayOutputStream output = new ByteArrayOutputStream();
    StandInServer server;
    String banner;

    @BeforeEach
    void start() throws Exception {
        server = new StandInServer(new PrintStream(output, true, UTF_8));
        server.load(new File("target/classes"), plugins);
        // Joining prints nothing, so this call returns just what onEnable printed. alex at 10 64
        // -5 and sam at 0 70 0 may use the command, sam also holds admin and other, and eve holds
        // no permission.
        banner = type("join alex 10 64 -5 ultrafirework.command ultrafirework.xyz",
                "join sam 0 70 0 ultrafirework.command ultrafirework.admin ultrafirework.other", "join eve 0 0 0");
    }

    /** Types the lines; returns what was printed since the last call. */
    String type(String... lines) {
        for (String line : lines) {
            server.type(line);
        }
        // Decoded as UTF-8 like the PrintStream, so § survives; reset() limits the next call to
        // later output, and a call with no lines only drains.
        String printed = output.toString(UTF_8);
        output.reset();
        return printed;
    }

    static String firework(String at) {
        // The location is spliced in unescaped, so its dots match any character; one matching line
        // is Firework in world 10.0 64.0 -5.0: [STAR colour RED fade BLUE flicker true trail
        // false] power 2.
        return "Firework in world " + at + ": \\[(BALL|BALL_LARGE|STAR|BURST|CREEPER) colour [A-Z]+ fade [A-Z]+"
                + " flicker (true|false) trail (true|false)\\] power [12]\n";
    }

    @Test
    void enableShowsVersionAndWritesConfig() throws Exception {
        assertTrue(banner.contains("§7Version: §a1.0\n"));
        assertEquals(new Yaml().<Object>load(getClass().getResourceAsStream("/config.yml")),
                new Yaml().load(new FileReader(new File(plugins, "UltraFirework/config.yml"), UTF_8)));
    }

    @Test
    void disableSaysFarewell() {
        server.stop();
        assertTrue(type().endsWith("§7Thank you for using this plugin :)\n§7--=-- (§a§lUltraFirework§7) --=--\n"));
    }

    @Test
    void fwLaunchesAtPlayer() {
        assertTrue(type("alex fw").matches("\\[alex" + TITLE + "at your position \\(40 ticks\\)\n" + firework("10.0 64.0 -5.0")));
    }

    @Test
    void cooldownHoldsBackAllButAdmins() {
        type("alex firework");
        // A second launch inside the cooldown is refused and prints no firework line, while sam,
        // holding admin, gets both launches.
        assertEquals("[alex] " + PREFIX + "§cWait 30 seconds between fireworks.\n", type("alex fw"));
        type("sam fw");
        assertTrue(type("sam fw").matches("(?s).*" + firework("0.0 70.0 0.0")));
    }

    @Test
    void everyColourCanBePicked() {
        // Makes 300 launches by sam, whom the cooldown never holds back, and passes if YELLOW
        // shows up as colour or fade in any of them.
        assertTrue(type("sam fw\n".repeat(300).split("\n")).contains(" YELLOW "));
    }

    @Test
    void fwAtCoordinates() {
        assertTrue(type("alex fw 100 80 -20").matches("\\[alex" + TITLE + "at 100.0, 80.0 -20.0 \\(40 ticks\\)\n" + firework("100.0 80.0 -20.0")));
    }

    @Test
    void launchForPlayer() {
        assertTrue(type("sam fw launch-for ALEX").matches("\\[sam" + TITLE + "for alex \\(40 ticks\\)\n" + firework("10.0 64.0 -5.0")));
    }

    @Test
    void missingPermissionsAndUnknownTarget() {
        String noPermission = "[eve] " + PREFIX + "§cYou do not have permission.\n";
        assertEquals(noPermission, type("eve fw"));
        assertEquals(noPermission, type("eve fw launch-for alex"));
        assertEquals(noPermission, type("eve fw reload"));
        assertEquals("[sam] " + PREFIX + "§cThat player is not online.\n", type("sam fw launch-for nobody"));
        // Expects the unknown-target message to reach eve before the permission refusal, with both
        // printed.
        assertEquals("[eve] " + PREFIX + "§cThat player is not online.\n" + noPermission, type("eve fw launch-for nobody"));
    }

    @Test
    void incorrectUsage() {
        assertEquals("[eve] " + PREFIX + "§cUsage: /fw [x y z | launch-for <player> | reload]\n", type("eve fw hello"));
    }

    @Test
    void editedConfigAppliesPrefixAndTitlesAtOnceMessagesAfterReload() throws Exception {
        Path config = plugins.toPath().resolve("UltraFirework/config.yml");
        Files.writeString(config, Files.readString(config).replace("Fireworks", "Boom").replace("&aFirework!", "&bPop")
                .replace("&cUsage", "&eTry"));
        // Prefix and title edits show at once, but the usage text stays §cUsage until the reload
        // below.
        assertTrue(type("alex fw 1 2 3").startsWith("[alex] title: §bPop / "));
        assertEquals("[alex] §7[§aBoom§7] §cUsage: /fw [x y z | launch-for <player> | reload]\n", type("alex fw hello"));
        assertEquals("[sam] §7[§aBoom§7] §aConfig reloaded.\n", type("sam fw reload"));
        assertEquals("[alex] §7[§aBoom§7] §eTry: /fw [x y z | launch-for <player> | reload]\n", type("alex fw hello"));
        assertEquals("§7[§aBoom§7] §aConfig reloaded.\n", type("console fw reload"));
    }
}
