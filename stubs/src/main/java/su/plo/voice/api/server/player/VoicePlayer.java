// Stand-in for Plasmo Voice's server player: wraps the slib player.
package su.plo.voice.api.server.player;

import su.plo.slib.api.entity.player.McPlayer;

public class VoicePlayer {
    private final McPlayer instance;

    public VoicePlayer(McPlayer instance) {
        this.instance = instance;
    }

    public McPlayer getInstance() {
        return instance;
    }
}
