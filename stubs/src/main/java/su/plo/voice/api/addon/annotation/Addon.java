// Stand-in for Plasmo Voice's addon description.
package su.plo.voice.api.addon.annotation;

public @interface Addon {
    String id();

    String name();

    String version();

    String[] authors();
}
