// Stand-in for Plasmo Voice's addon entry type.
package su.plo.voice.api.addon;

public interface AddonInitializer {
    void onAddonInitialize();
}
