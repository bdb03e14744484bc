// Stand-in for slib's chat text: a string and its colour, printed as "(COLOUR) text".
package su.plo.slib.api.chat.component;

import su.plo.slib.api.chat.style.McTextStyle;

public record McTextComponent(String text, McTextStyle style) {
    public static McTextComponent literal(String text) {
        return new McTextComponent(text, null);
    }

    public McTextComponent withStyle(McTextStyle style) {
        return new McTextComponent(text, style);
    }

    @Override
    public String toString() {
        return style == null ? text : "(" + style + ") " + text;
    }
}
