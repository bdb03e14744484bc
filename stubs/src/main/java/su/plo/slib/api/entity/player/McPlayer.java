// Stand-in for slib's player: wraps the platform's own player object.
package su.plo.slib.api.entity.player;

public class McPlayer {
    private final Object instance;

    public McPlayer(Object instance) {
        this.instance = instance;
    }

    @SuppressWarnings("unchecked")
    public <T> T getInstance() {
        return (T) instance;
    }
}
