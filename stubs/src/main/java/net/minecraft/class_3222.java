// Stand-in for Minecraft's ServerPlayer (intermediary name class_3222): a name and a display name.
package net.minecraft;

public record class_3222(String name, String displayName) {
}
