/*
 * Command that calls the addon's reload and tells the sender in green when it returns, or in red
 * with the exception message when it throws; hasPermission answers only by whether the source
 * holds the reload permission constant.
 */
package moe.telvetix.nickname.server.command;

import moe.telvetix.pvAddonNickname.AddonNickname;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import su.plo.slib.api.chat.component.McTextComponent;
import su.plo.slib.api.chat.style.McTextStyle;
import su.plo.slib.api.command.McCommand;
import su.plo.slib.api.command.McCommandSource;

public class NicknameReloadCommand implements McCommand {

    public static final String PERMISSION = "pv.addon.nickname.reload";

    private final AddonNickname addon;

    public NicknameReloadCommand(AddonNickname addon) {
        this.addon = addon;
    }

    @Override
    public void execute(@NotNull McCommandSource source, @NotNull String[] arguments) {
        // Any exception from reload is caught here, so the sender gets the failure text and the
        // stack trace goes to standard error instead of leaving execute.
        try {
            addon.reload();
            source.sendMessage(McTextComponent.literal("[pv-addon-nickname] Config reloaded.").withStyle(McTextStyle.GREEN));
        } catch (Exception e) {
            source.sendMessage(McTextComponent.literal("[pv-addon-nickname] Reload failed: " + e.getMessage()).withStyle(McTextStyle.RED));
            e.printStackTrace();
        }
    }

    @Override
    public boolean hasPermission(@NotNull McCommandSource source, @Nullable String[] arguments) {
        return source.hasPermission(PERMISSION);
    }
}
