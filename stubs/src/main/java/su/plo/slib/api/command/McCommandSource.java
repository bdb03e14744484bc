// Stand-in for slib's command sender.
package su.plo.slib.api.command;

import su.plo.slib.api.chat.component.McTextComponent;

public interface McCommandSource {
    void sendMessage(McTextComponent message);

    boolean hasPermission(String permission);
}
