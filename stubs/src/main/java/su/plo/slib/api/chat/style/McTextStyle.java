// Stand-in for slib's text colours.
package su.plo.slib.api.chat.style;

public enum McTextStyle {
    GREEN, RED
}
