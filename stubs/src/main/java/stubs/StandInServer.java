// Stand-in for a Minecraft server running Fabric Loader and Plasmo Voice: it does the host's part and
// no more. It starts the main entrypoints of each fabric.mod.json on the classpath, hands its command
// manager to the command listeners, then reads lines from standard input until it ends:
//   join NAME [DISPLAY NAME]   a ServerPlayer joins; prints the voice nick the addons left it
//   /COMMAND [ARGS]            runs a registered command as the console, which has every permission
//   as NAME /COMMAND [ARGS]    runs it as that joined player, who has none
// Messages sent to a command's source are printed with their colour.
package stubs;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_3222;
import su.plo.slib.api.chat.component.McTextComponent;
import su.plo.slib.api.command.McCommand;
import su.plo.slib.api.command.McCommandSource;
import su.plo.slib.api.entity.player.McPlayer;
import su.plo.slib.api.server.McServerLib;
import su.plo.slib.api.server.event.command.McServerCommandsRegisterEvent;
import su.plo.voice.api.server.PlasmoVoiceServer;
import su.plo.voice.api.server.event.player.PlayerInfoCreateEvent;
import su.plo.voice.api.server.player.VoicePlayer;
import su.plo.voice.proto.data.player.VoicePlayerInfo;

public class StandInServer {
    public static void main(String[] args) throws Exception {
        for (URL url : Collections.list(StandInServer.class.getClassLoader().getResources("fabric.mod.json"))) {
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                for (JsonElement entrypoint : JsonParser.parseReader(reader).getAsJsonObject()
                        .getAsJsonObject("entrypoints").getAsJsonArray("main")) {
                    ((ModInitializer) Class.forName(entrypoint.getAsString()).getConstructor().newInstance()).onInitialize();
                }
            }
        }
        Map<String, McCommand> commands = new HashMap<>();
        McServerCommandsRegisterEvent.INSTANCE.invoke((name, command, aliases) -> {
            commands.put(name, command);
            for (String alias : aliases) {
                commands.put(alias, command);
            }
        }, new McServerLib() {});

        Set<String> players = new HashSet<>();
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = input.readLine()) != null; ) {
            String[] words = line.trim().split(" ", 3);
            if (words[0].equals("join") && words.length > 1) {
                class_3222 player = new class_3222(words[1], words.length > 2 ? words[2] : words[1]);
                PlayerInfoCreateEvent event = new PlayerInfoCreateEvent(
                        new VoicePlayer(new McPlayer(player)), new VoicePlayerInfo(words[1]));
                PlasmoVoiceServer.getAddonsLoader().call(event);
                System.out.println(words[1] + " joined, voice nick: " + event.getVoicePlayerInfo().getPlayerNick());
                players.add(words[1]);
            } else if (line.startsWith("/")) {
                run(commands, new Source(true), line);
            } else if (words[0].equals("as") && words.length > 2 && players.contains(words[1]) && words[2].startsWith("/")) {
                run(commands, new Source(false), words[2]);
            } else {
                System.out.println("Unknown line: " + line);
            }
        }
    }

    private static void run(Map<String, McCommand> commands, McCommandSource source, String line) {
        String[] words = line.substring(1).split(" ");
        String[] arguments = Arrays.copyOfRange(words, 1, words.length);
        McCommand command = commands.get(words[0]);
        if (command == null) {
            System.out.println("Unknown command: /" + words[0]);
        } else if (!command.hasPermission(source, arguments)) {
            System.out.println("You have no permission to run /" + words[0]);
        } else {
            command.execute(source, arguments);
        }
    }

    private record Source(boolean console) implements McCommandSource {
        @Override
        public void sendMessage(McTextComponent message) {
            System.out.println(message);
        }

        @Override
        public boolean hasPermission(String permission) {
            return console;
        }
    }
}
