// Stand-in for Plasmo Voice's injection marker; the stand-in server injects nothing.
package su.plo.voice.api.addon;

public @interface InjectPlasmoVoice {
}
