// Stand-in for slib's event fired when the server registers its commands.
package su.plo.slib.api.server.event.command;

import java.util.ArrayList;
import java.util.List;

import su.plo.slib.api.command.McCommand;
import su.plo.slib.api.command.McCommandManager;
import su.plo.slib.api.server.McServerLib;

public class McServerCommandsRegisterEvent {
    public static final McServerCommandsRegisterEvent INSTANCE = new McServerCommandsRegisterEvent();

    private final List<Callback> listeners = new ArrayList<>();

    public void registerListener(Callback listener) {
        listeners.add(listener);
    }

    public void invoke(McCommandManager<McCommand> commandManager, McServerLib minecraftServer) {
        listeners.forEach(listener -> listener.onCommandsRegister(commandManager, minecraftServer));
    }

    public interface Callback {
        void onCommandsRegister(McCommandManager<McCommand> commandManager, McServerLib minecraftServer);
    }
}
