// Stand-in for slib's command manager: registers a command under a name and its aliases.
package su.plo.slib.api.command;

public interface McCommandManager<T extends McCommand> {
    void register(String name, T command, String... aliases);
}
