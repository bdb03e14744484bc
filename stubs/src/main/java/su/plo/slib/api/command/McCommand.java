// Stand-in for slib's command type.
package su.plo.slib.api.command;

public interface McCommand {
    void execute(McCommandSource source, String[] arguments);

    boolean hasPermission(McCommandSource source, String[] arguments);
}
