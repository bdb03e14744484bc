package moe.telvetix.pvAddonNickname;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;

import su.plo.voice.api.server.PlasmoVoiceServer;

public class PvAddonNickname implements ModInitializer {
    private final AddonNickname addon = new AddonNickname();
    public static final String MOD_ID = "pv-addon-nickname";
    @Override
    public void onInitialize() {
        // The config is loaded at startup, before the addon is passed to the loader. pvnreload
        // repeats this load at runtime.
        ConfigManager.load();
        PlasmoVoiceServer.getAddonsLoader().load(addon);
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            dispatcher.register(
                    class_2170.method_9247("pvnreload")
                        .executes(ctx -> {
                    class_2168 source = ctx.getSource();
                    // Exceptions from loading are caught, reported to the sender as reload_failed
                    // and printed. The command returns 1 in both cases.
                    try {
                        ConfigManager.load();
                        source.method_45068(class_2561.method_43471("reloaded"));
                    } catch (Exception e) {
                        source.method_45068(class_2561.method_43471("reload_failed"));
                        e.printStackTrace();
                    }
                    return 1;
                }));
        });
    }
}
