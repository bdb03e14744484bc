/*
 * Tests the addon end to end by starting StandInServer in a child JVM and talking to it over its
 * standard input and output, one reply line per line sent. Because the child runs in the temporary
 * directory, its config lands in dir/config, where the tests write or read it. The last two tests
 * call AddonNickname and ConfigUtils directly in this JVM.
 */
package moe.telvetix.pvAddonNickname;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.google.gson.JsonParser;

import net.minecraft.class_2561;
import net.minecraft.class_3222;
import su.plo.slib.api.entity.player.McPlayer;
import su.plo.voice.api.server.event.player.PlayerInfoCreateEvent;
import su.plo.voice.api.server.player.VoicePlayer;
import su.plo.voice.proto.data.player.VoicePlayerInfo;

class PvAddonNicknameTest {
    /**
     * JUnit gives each test a fresh directory, so a server starts with no config unless the test
     * writes one first.
     */
    @TempDir
    Path dir;

    /** The stand-in server with the mod, started in its own JVM in dir as a server owner starts it. */
    private class Server implements AutoCloseable {
        /**
         * The child reuses this JVM's java binary and classpath so it finds the mod's
         * fabric.mod.json and the stubs, and its stderr shows up in the test output.
         */
        private final Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "stubs.StandInServer")
                .directory(dir.toFile()).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        private final Writer input = new OutputStreamWriter(process.getOutputStream(), StandardCharsets.UTF_8);
        private final BufferedReader output = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));

        /**
         * An explicit constructor is needed only to declare the IOException that the start() call
         * in the field initializer can throw.
         */
        Server() throws IOException {
        }

        /**
         * Expects exactly one reply line per line sent; without the flush the line stays buffered
         * and readLine blocks forever.
         */
        String send(String line) throws IOException {
            input.write(line + "\n");
            input.flush();
            return output.readLine();
        }

        @Override
        public void close() throws Exception {
            // Closing stdin ends the server's read loop, and waitFor makes sure it has exited
            // before the test reads the config.
            input.close();
            process.waitFor();
        }
    }

    private Path config() {
        return dir.resolve("config/pv-addon-nickname.json");
    }

    @Test
    void joinGetsDefaultFormatWrittenToMissingConfig() throws Exception {
        try (Server server = new Server()) {
            // The join line is split into at most three words, so the display name keeps its space
            // and the default %player:displayname% format gives "Builder Steve".
            assertEquals("Steve joined, voice nick: Builder Steve", server.send("join Steve Builder Steve"));
        }
        assertEquals("%player:displayname%", JsonParser.parseString(Files.readString(config())).getAsJsonObject().get("format").getAsString());
    }

    private void writeConfig(String json) throws IOException {
        Files.createDirectories(config().getParent());
        Files.writeString(config(), json);
    }

    @Test
    void reloadAppliesEditedFormat() throws Exception {
        try (Server server = new Server()) {
            assertEquals("Steve joined, voice nick: Steve", server.send("join Steve"));
            // Editing the file alone changes nothing; the new format only applies after
            // /pvnreload.
            writeConfig("{\"format\": \"[%player:name%]\"}");
            assertEquals("(GREEN) [pv-addon-nickname] Config reloaded.", server.send("/pvnreload"));
            assertEquals("Alex joined, voice nick: [Alex]", server.send("join Alex"));
        }
    }

    @Test
    void presentConfigIsReadAndKeptWhenReloadFindsItMalformed() throws Exception {
        writeConfig("{\"format\": \"[%player:name%]\"}");
        try (Server server = new Server()) {
            assertEquals("Alex joined, voice nick: [Alex]", server.send("join Alex"));
            // A config that does not parse makes the reload fail, and the format already loaded
            // stays in use, so Bob still gets brackets.
            writeConfig("{");
            assertTrue(server.send("/pvnreload").startsWith("(RED) [pv-addon-nickname] Reload failed: "));
            assertEquals("Bob joined, voice nick: [Bob]", server.send("join Bob"));
        }
    }

    @Test
    void playerWithoutPermissionIsRefused() throws Exception {
        try (Server server = new Server()) {
            assertEquals("Steve joined, voice nick: Steve", server.send("join Steve"));
            writeConfig("{\"format\": \"[%player:name%]\"}");
            // A joined player has no permissions, so the reload is refused and Alex keeps the
            // plain nick.
            assertEquals("You have no permission to run /pvnreload", server.send("as Steve /pvnreload"));
            assertEquals("Alex joined, voice nick: Alex", server.send("join Alex"));
        }
    }

    @Test
    void playerThatIsNoServerPlayerKeepsNick() {
        // The McPlayer wraps a plain Object instead of a class_3222, so the addon must leave the
        // nick as it was.
        PlayerInfoCreateEvent event = new PlayerInfoCreateEvent(new VoicePlayer(new McPlayer(new Object())), new VoicePlayerInfo("Steve"));
        new AddonNickname().onSourceCreate(event);
        assertEquals("Steve", event.getVoicePlayerInfo().getPlayerNick());
    }

    @Test
    void parseFillsPlaceholdersForPlayer() {
        // The lone % in "100%" is not a placeholder and must come through unchanged.
        assertEquals("Steve is Builder, 100%", ConfigUtils.parse(class_2561.method_30163("%player:name% is %player:displayname%, 100%"), new class_3222("Steve", "Builder")));
    }
}
