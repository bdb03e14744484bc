/*
 * Sets a voice player's nickname when Plasmo Voice creates that player's info, by expanding the
 * configured placeholder format against the player. The format is read from MyConfig.INSTANCE on
 * every event, so a changed format applies to info created afterwards.
 */
package moe.telvetix.pvAddonNickname;

import eu.pb4.placeholders.api.PlaceholderContext;
import eu.pb4.placeholders.api.Placeholders;

import net.minecraft.class_2561;
import net.minecraft.class_3222;

import su.plo.slib.api.entity.player.McPlayer;
import su.plo.voice.api.addon.AddonInitializer;
import su.plo.voice.api.addon.InjectPlasmoVoice;
import su.plo.voice.api.addon.annotation.Addon;
import su.plo.voice.api.event.EventSubscribe;
import su.plo.voice.api.server.PlasmoVoiceServer;
import su.plo.voice.api.server.event.player.PlayerInfoCreateEvent;

@Addon(id = "pv-addon-nickname", name = "Nickname Addon", version = "1.0.0", authors = "ExampleAuthor")
public class AddonNickname implements AddonInitializer {

    @InjectPlasmoVoice
    private PlasmoVoiceServer voiceServer;

    @Override
    public void onAddonInitialize() {}

    /**
     * Re-runs ConfigManager.load, the same call PvAddonNickname makes at mod startup.
     */
    public void reload() {
        ConfigManager.load();
    }

    @EventSubscribe
    public void onSourceCreate(PlayerInfoCreateEvent event) {
        String raw = MyConfig.INSTANCE.format;
        McPlayer mcPlayer = event.getPlayer().getInstance();
        // If the wrapped platform object is not a class_3222, the nickname is left unchanged.
        Object instance = mcPlayer.getInstance();
        if (instance instanceof class_3222 serverPlayer) {
            PlaceholderContext context = PlaceholderContext.of(serverPlayer);
            // For example, the default format %player:displayname% comes out as the player's
            // display name in plain text.
            String parsed = Placeholders.parseText(class_2561.method_30163(raw), context).getString();
            if (parsed != null) {
                event.getVoicePlayerInfo().setPlayerNick(parsed);
            }
        }

    }
}
