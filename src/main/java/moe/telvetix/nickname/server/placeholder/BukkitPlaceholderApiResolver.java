/*
 * Resolves placeholders on Bukkit-style servers by running the wrapped resolver first, then
 * passing its output through PlaceholderAPI's setPlaceholders through reflection. The method
 * handle is looked up once and then reused by every resolve call. isAvailable is a separate static
 * check that asks the plugin manager whether a plugin named PlaceholderAPI exists and is enabled.
 * It does not read or change any resolver instance.
 */
package moe.telvetix.nickname.server.placeholder;

import java.lang.reflect.Method;

import moe.telvetix.nickname.placeholder.PlaceholderResolver;

import su.plo.slib.api.entity.player.McPlayer;

/**
 * Spigot/Paper bridge to {@code PlaceholderAPI.setPlaceholders}.
 *
 * <p>The wrapped {@code fallback} resolver runs first, then its result is fed through
 * {@code PlaceholderAPI.setPlaceholders}. The reflective method lookup is done once in the constructor.
 */
public class BukkitPlaceholderApiResolver implements PlaceholderResolver {

    private final PlaceholderResolver fallback;
    private final Method setPlaceholders;

    public BukkitPlaceholderApiResolver(PlaceholderResolver fallback) {
        this.fallback = fallback;

        Method method = null;
        try {
            Class<?> papi = Class.forName("me.clip.placeholderapi.PlaceholderAPI");
            Class<?> player = Class.forName("org.bukkit.OfflinePlayer");
            // The lookup needs both classes and the exact (OfflinePlayer, String) signature; if
            // any one is missing, method stays null.
            method = papi.getMethod("setPlaceholders", player, String.class);
        } catch (ReflectiveOperationException ignored) {
            // PlaceholderAPI missing: resolve() then returns the fallback result only
        }
        this.setPlaceholders = method;
    }

    /**
     * Any reflective failure, including a missing Bukkit class, yields false. A plugin that is
     * found is reported by its own isEnabled result.
     */
    public static boolean isAvailable() {
        try {
            Class<?> bukkit = Class.forName("org.bukkit.Bukkit");
            Object pluginManager = bukkit.getMethod("getPluginManager").invoke(null);
            @SuppressWarnings("JavaReflectionInvocation")
            Object plugin = pluginManager.getClass().getMethod("getPlugin", String.class)
                    .invoke(pluginManager, "PlaceholderAPI");
            if (plugin == null) return false;
            return (Boolean) plugin.getClass().getMethod("isEnabled").invoke(plugin);
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }

    @Override
    public String resolve(String template, McPlayer player) {
        // The fallback runs before any PlaceholderAPI check, so its substitutions are kept on
        // every return path below.
        String prepared = fallback.resolve(template, player);
        if (setPlaceholders == null) return prepared;
        try {
            Object bukkitPlayer = player.getInstance();
            if (bukkitPlayer == null) return prepared;
            Object out = setPlaceholders.invoke(null, bukkitPlayer, prepared);
            // A null or non-String result from setPlaceholders also falls back to the prepared
            // text.
            return out instanceof String gottenString ? gottenString : prepared;
        } catch (ReflectiveOperationException e) {
            return prepared;
        }
    }
}
