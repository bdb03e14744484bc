// Stand-in for Plasmo Voice's server API: only the addons loader.
package su.plo.voice.api.server;

import su.plo.voice.api.addon.AddonsLoader;

public class PlasmoVoiceServer {
    private static final AddonsLoader ADDONS_LOADER = new AddonsLoader();

    public static AddonsLoader getAddonsLoader() {
        return ADDONS_LOADER;
    }
}
