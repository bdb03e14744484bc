/*
 * The mod entry point loads the config and registers the voice addon. It also adds a pvnreload
 * command that is given that same addon object.
 */
package moe.telvetix.pvAddonNickname;

import moe.telvetix.nickname.server.command.NicknameReloadCommand;

import net.fabricmc.api.ModInitializer;

import su.plo.slib.api.server.event.command.McServerCommandsRegisterEvent;
import su.plo.voice.api.server.PlasmoVoiceServer;

public class PvAddonNickname implements ModInitializer {
    private final AddonNickname addon = new AddonNickname();
    public static final String MOD_ID = "pv-addon-nickname";
    @Override
    public void onInitialize() {
        ConfigManager.load();
        PlasmoVoiceServer.getAddonsLoader().load(addon);
        // The command gets the same AddonNickname instance that was handed to the addon loader.
        McServerCommandsRegisterEvent.INSTANCE.registerListener((commandManager, minecraftServer) -> commandManager.register("pvnreload", new NicknameReloadCommand(addon)));
    }
}
