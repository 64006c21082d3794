/*
 * Runs the plug-in end to end through typed server lines, checking both the printed output and the
 * YAML files under plugins/RealisticItemThrowing. Before each test the plug-in is loaded into a
 * fresh temporary folder and Steve joins at 0.5 64 0.5, facing +z. The tests cover the command and
 * its permission check, tab completion, how each item kind becomes an entity, throw speed, and the
 * cases where a drop stays on the ground.
 */
package me.Tellera.realisticItemThrowing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Loads the plug-in from the test class path into the stand-in server and drives it with the server's typed lines.
 */
class RealisticItemThrowingTest {

    /**
     * JUnit gives each test a new empty folder, so files written by one test are never seen by
     * another.
     */
    @TempDir
    File folder;
    /**
     * Collects everything the server and players print; run clears it first, so each call returns
     * only its own output.
     */
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private Server server;

    @BeforeEach
    void start() throws Exception {
        // Auto-flushing UTF-8, so the § colour sign survives and all output is present when it is
        // read.
        server = new Server(folder, new PrintStream(output, true, StandardCharsets.UTF_8));
        // The test class loader must find plugin.yml and the plug-in classes, since load reads
        // both through it.
        server.load(getClass().getClassLoader());
        run("join Steve");
    }

    /** What the line printed, without the last line break. */
    private String run(String line) {
        output.reset();
        server.run(line);
        return output.toString(StandardCharsets.UTF_8).stripTrailing();
    }

    private Path data(String name) {
        return folder.toPath().resolve("plugins/RealisticItemThrowing/" + name);
    }

    private String entry(String player, boolean enabled) {
        // Player UUIDs come from the name, so the key is the same on every run; the two-space
        // nested indent matches the block-style YAML that save writes.
        return Bukkit.getPlayer(player).getUniqueId() + ":\n  enabled: " + enabled;
    }

    /** Changes config.yml on disk and reloads it with the command. */
    private void configure(String from, String to) throws IOException {
        String config = Files.readString(data("config.yml"));
        // Fails with the searched text as the message when config.yml no longer contains it, so a
        // changed default fails here instead of silently applying nothing.
        assertTrue(config.contains(from), from);
        Files.writeString(data("config.yml"), config.replace(from, to));
        assertEquals("[console] §aConfig reloaded.", run("rit reload"));
    }

    /** Runs a drop and checks that it spawned that many entities and took the dropped item away. */
    private String thrown(String line, int spawned) {
        String out = run(line);
        // The limit of -1 keeps empty trailing pieces, so the number of "spawned " entries is
        // pieces minus one; for example, three falling blocks split into four pieces.
        assertEquals(spawned, out.split("spawned ", -1).length - 1, out);
        // The drop line ends with false only when the dropped item entity has left the world.
        assertTrue(out.endsWith("dropped item on ground: false"), out);
        return out;
    }

    @Test
    void commandTogglesPlayersAndReloads() throws IOException {
        run("join Alex");
        // Disabling Alex must write Alex's entry with enabled false.
        assertEquals("[console] §cItem throwing disabled for Alex.", run("realthrow disable Alex"));
        assertTrue(Files.readString(data("PlayerData.yml")).contains(entry("Alex", false)));
        // The * form acts on every online player, so both entries must become true.
        assertEquals("[console] §aItem throwing enabled for all online players.", run("rit enable *"));
        assertTrue(Files.readString(data("PlayerData.yml")).contains(entry("Alex", true) + "\n" + entry("Steve", true)));
        // An unknown player name gets the enable|disable usage line instead of a change.
        assertEquals("[console] §eUsage: /realisticitemthrowing <enable|disable> [player|*]", run("rit disable Nobody"));
        assertEquals("[console] §eUsage: /realisticitemthrowing <reload|enable|disable> [player|*]", run("realisticitemthrowing"));

        // A player holds a permission only once op'd, so Steve is refused until the op line below.
        assertEquals("[Steve] §cYou do not have permission to do that.", run("as Steve rit disable"));
        run("op Steve");
        // With no player name, the command acts on the sender.
        assertEquals("[Steve] §cItem throwing disabled for Steve.", run("as Steve rit disable"));
        assertTrue(Files.readString(data("PlayerData.yml")).contains(entry("Steve", false)));

        // Editing the message in config.yml and reloading must change the text of the next
        // command.
        configure("'&cItem throwing disabled for %player%.'", "'&cOff for %player%.'");
        assertEquals("[console] §cOff for Alex.", run("rit disable Alex"));
    }

    @Test
    void tabCompletesWordsAndPlayers() {
        // The line ends in a space, so the last word is empty and every option matches.
        assertEquals("completions: [reload, enable, disable]", run("tab console rit "));
        // EN matches enable regardless of case, and Steve completes without needing op.
        assertEquals("completions: [enable]", run("tab Steve rit EN"));
        assertEquals("completions: [*, Steve]", run("tab console rit disable "));
        assertEquals("completions: [Steve]", run("tab console rit enable st"));
        // reload takes no second argument, so nothing is offered.
        assertEquals("completions: []", run("tab console rit reload "));
    }

    @Test
    void firstDropEnablesThePlayer() throws IOException {
        assertFalse(Files.readString(data("PlayerData.yml")).contains(entry("Steve", true)));
        run("drop Steve STICK");
        assertTrue(Files.readString(data("PlayerData.yml")).contains(entry("Steve", true)));
    }

    @Test
    void eachKindIsThrown() throws IOException {
        assertTrue(thrown("drop Steve DIRT 3", 3).contains("spawned FALLING_BLOCK at 0.50 65.50 1.50"));
        assertTrue(thrown("drop Steve DIRT", 1).contains("velocity 0.00 0.00 1.00 block DIRT"));
        assertTrue(thrown("drop Steve EGG 2", 2).contains("spawned EGG at 0.50 65.50 1.50"));
        assertTrue(thrown("drop Steve SNOWBALL", 1).contains("spawned SNOWBALL at 0.50 65.50 1.50 velocity 0.00 0.00 1.00"));

        configure("damage-mulitplier: 1.0", "damage-mulitplier: 1.5");
        // Arrows start at launchProjectile's eye height, 64 + 1.62 = 65.62, moving 0 0 1 for yaw
        // 0; damage 3.0 matches the arrow's 2.0 default times the 1.5 multiplier set above.
        assertTrue(thrown("drop Steve ARROW", 1).contains("spawned ARROW at 0.50 65.62 0.50 velocity 0.00 0.00 1.00 damage 3.0 knockback 1"));
        // Both tipped arrows must carry POISON, counted as split pieces minus one.
        assertEquals(2, thrown("drop Steve TIPPED_ARROW 2 POISON", 2).split("damage 3.0 knockback 1 potion POISON").length - 1);
        assertTrue(thrown("drop Steve SPECTRAL_ARROW", 1).contains("spawned SPECTRAL_ARROW at 0.50 65.62 0.50 velocity 0.00 0.00 1.00 damage 3.0 knockback 1"));
        assertEquals(2, thrown("drop Steve SPECTRAL_ARROW 2", 2).split("damage 3.0 knockback 1").length - 1);

        assertTrue(thrown("drop Steve SPLASH_POTION 1 HEALING", 1).contains("spawned SPLASH_POTION at 0.50 65.50 1.50 velocity 0.00 0.00 1.00 item SPLASH_POTION x1 potion HEALING"));
        assertTrue(thrown("drop Steve LINGERING_POTION 2 POISON", 2).contains("item LINGERING_POTION x2 potion POISON"));
        assertTrue(thrown("drop Steve TNT", 1).contains("spawned PRIMED_TNT at 0.50 65.50 1.50 velocity 0.00 0.00 1.00 fuse 80 power 4.0"));
        assertEquals(2, thrown("drop Steve TNT 2", 2).split("fuse 80 power 4.0").length - 1);

        // Landing clears the eggs, snowballs, arrows and potions still in flight from above, so
        // the next land reports only what the spawn eggs produce.
        run("land");
        // A spawn egg flies as a snowball that shows the egg item.
        assertTrue(thrown("drop Steve ZOMBIE_SPAWN_EGG", 1).contains("spawned SNOWBALL at 0.50 65.62 0.50 velocity 0.00 0.00 1.00 item ZOMBIE_SPAWN_EGG x1"));
        assertTrue(thrown("drop Steve PIG_SPAWN_EGG 2", 2).contains("item PIG_SPAWN_EGG x2"));
        thrown("drop Steve MOOSHROOM_SPAWN_EGG", 1);
        // The three spawn-egg snowballs land here: one must spawn a zombie where it hits, the
        // stack of two must give two pigs, and the mooshroom egg a MUSHROOM_COW.
        String landed = run("land");
        assertTrue(landed.contains("spawned ZOMBIE at 0.50 65.62 0.50"), landed);
        assertEquals(2, landed.split("spawned PIG").length - 1, landed);
        assertTrue(landed.contains("spawned MUSHROOM_COW"), landed);
    }

    @Test
    void eachOfAStackIsThrownAtTheConfiguredVelocity() throws IOException {
        configure("throw-velocity: 1.0", "throw-velocity: 2.0");
        for (String kind : new String[] {"DIRT", "EGG", "ARROW", "SPECTRAL_ARROW", "SPLASH_POTION", "TNT", "PIG_SPAWN_EGG"}) {
            // Captures the z component of each velocity, the axis the player faces, so every
            // entity of the four-item stack is checked.
            Matcher velocity = Pattern.compile("velocity \\S+ \\S+ (\\S+)").matcher(thrown("drop Steve " + kind + " 4", 4));
            while (velocity.find()) {
                // The 0.25 tolerance leaves room for spread within a stack around the configured
                // 2.0.
                assertEquals(2.0, Double.parseDouble(velocity.group(1)), 0.25, kind);
            }
        }
    }

    @Test
    void throwIsStopped() throws IOException {
        // A stick must stay on the ground as a plain item.
        assertEquals("dropped item on ground: true", run("drop Steve STICK"));
        // While Steve is disabled, even an egg stays on the ground.
        run("rit disable Steve");
        assertEquals("dropped item on ground: true", run("drop Steve EGG"));
        run("rit enable Steve");

        // With the world filter on, Alex's drop in the nether must stay on the ground while Steve
        // in "world" still throws.
        configure("enabled-worlds:\n  enabled: false", "enabled-worlds:\n  enabled: true");
        run("join Alex nether");
        assertEquals("dropped item on ground: true", run("drop Alex EGG"));
        thrown("drop Steve EGG", 1);

        // With blocks turned off, dirt stays on the ground but TNT is still thrown.
        configure("block:\n    enabled: true", "block:\n    enabled: false");
        assertEquals("dropped item on ground: true", run("drop Steve DIRT"));
        thrown("drop Steve TNT", 1);
    }
}
