// Stand-in for Plasmo Voice's player info: the nick shown in voice chat.
package su.plo.voice.proto.data.player;

public class VoicePlayerInfo {
    private String playerNick;

    public VoicePlayerInfo(String playerNick) {
        this.playerNick = playerNick;
    }

    public String getPlayerNick() {
        return playerNick;
    }

    public void setPlayerNick(String playerNick) {
        this.playerNick = playerNick;
    }
}
