// Stand-in for PB4 Placeholder API's parser: replaces %player:name% and %player:displayname% from the
// context's player and leaves all other text as it is.
package eu.pb4.placeholders.api;

import net.minecraft.class_2561;

public class Placeholders {
    public static class_2561 parseText(class_2561 text, PlaceholderContext context) {
        return class_2561.method_30163(text.getString()
                .replace("%player:name%", context.player().name())
                .replace("%player:displayname%", context.player().displayName()));
    }
}
