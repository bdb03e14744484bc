// Stand-in for PB4 Placeholder API's context: the player that placeholders are parsed for.
package eu.pb4.placeholders.api;

import net.minecraft.class_3222;

public record PlaceholderContext(class_3222 player) {
    public static PlaceholderContext of(class_3222 player) {
        return new PlaceholderContext(player);
    }
}
