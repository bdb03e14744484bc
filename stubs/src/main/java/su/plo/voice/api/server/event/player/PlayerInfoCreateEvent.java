// Stand-in for Plasmo Voice's event fired when a player's voice info is made.
package su.plo.voice.api.server.event.player;

import su.plo.voice.api.server.player.VoicePlayer;
import su.plo.voice.proto.data.player.VoicePlayerInfo;

public class PlayerInfoCreateEvent {
    private final VoicePlayer player;
    private final VoicePlayerInfo voicePlayerInfo;

    public PlayerInfoCreateEvent(VoicePlayer player, VoicePlayerInfo voicePlayerInfo) {
        this.player = player;
        this.voicePlayerInfo = voicePlayerInfo;
    }

    public VoicePlayer getPlayer() {
        return player;
    }

    public VoicePlayerInfo getVoicePlayerInfo() {
        return voicePlayerInfo;
    }
}
