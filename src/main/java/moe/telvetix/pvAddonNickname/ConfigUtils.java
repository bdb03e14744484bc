/*
 * A standalone helper that expands placeholders in a text for one class_3222 and returns plain
 * text, the same way AddonNickname does.
 */
package moe.telvetix.pvAddonNickname;

import eu.pb4.placeholders.api.PlaceholderContext;
import eu.pb4.placeholders.api.Placeholders;

import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class ConfigUtils {
    public static String parse(class_2561 input, class_3222 player) {
        return Placeholders.parseText(input, PlaceholderContext.of(player)).getString();
    }
}
