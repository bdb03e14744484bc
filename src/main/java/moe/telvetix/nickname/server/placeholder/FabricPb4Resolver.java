/*
 * Resolves placeholders on Fabric by running the wrapped resolver, then sending its output through
 * the PB4 placeholder library by reflection. The constructor does all class and method lookups
 * once and logs a warning for each piece it cannot find. resolve returns the fallback output
 * unchanged unless all four pieces were found. The context factory depends on the player's runtime
 * class, so it is chosen per call and kept in a volatile cache across calls. isAvailable
 * separately asks the Fabric loader whether the mod with id placeholder-api is loaded.
 */
package moe.telvetix.nickname.server.placeholder;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import moe.telvetix.nickname.placeholder.PlaceholderResolver;

import org.jetbrains.annotations.Nullable;

import su.plo.slib.api.entity.player.McPlayer;
import su.plo.slib.api.logging.McLogger;
import su.plo.slib.api.logging.McLoggerFactory;

/**
 * Fabric bridge to PlaceholderAPI through PB4 ({@code eu.pb4.placeholders.api}).
 *
 * <p>The template is wrapped in a {@code LiteralNode} ({@code String→TextNode}), passed to
 * {@code Placeholders.parseText(TextNode, PlaceholderContext)}, and the result is converted back to
 * a String. The matching {@code PlaceholderContext.of(X)} overload is picked at runtime by checking
 * {@code getParameterTypes()[0].isInstance(player.getInstance())}.
 */
public class FabricPb4Resolver implements PlaceholderResolver {

    private static final McLogger LOGGER = McLoggerFactory.createLogger("pv-addon-nickname");

    private final PlaceholderResolver fallback;

    /**
     * Each of these handles is null when its lookup failed; resolve checks all of them before
     * doing any reflective work.
     */
    @Nullable private final Method parseTextMethod;
    @Nullable private final Constructor<?> literalNodeCtor;
    private final List<Method> ctxOfCandidates;
    @Nullable private final Method getString;

    /**
     * Volatile so an overload picked on one thread is visible to others; if two threads race, both
     * just scan and store an overload that accepts their player.
     */
    @Nullable private volatile Method cachedCtxOf;

    public FabricPb4Resolver(PlaceholderResolver fallback) {
        this.fallback = fallback;

        Method parseText = null;
        Constructor<?> literalCtor = null;
        List<Method> candidates = new ArrayList<>();
        Method getStr = null;

        try {
            Class<?> placeholders = Class.forName("eu.pb4.placeholders.api.Placeholders");
            Class<?> ctx = Class.forName("eu.pb4.placeholders.api.PlaceholderContext");
            Class<?> textNode = Class.forName("eu.pb4.placeholders.api.node.TextNode");
            Class<?> literalNode = Class.forName("eu.pb4.placeholders.api.node.LiteralNode");

            // Only a public constructor taking exactly one String qualifies, and the first one
            // found is used.
            for (Constructor<?> c : literalNode.getConstructors()) {
                Class<?>[] p = c.getParameterTypes();
                if (p.length == 1 && p[0] == String.class) {
                    literalCtor = c;
                    break;
                }
            }
            if (literalCtor == null) {
                LOGGER.warn("Could not find LiteralNode(String) constructor", new Object[0]);
            }

            Class<?> textCls = null;
            // parseText must take exactly (TextNode, PlaceholderContext). Its return type is kept
            // in textCls so the String getter is searched on the type parseText really returns.
            for (Method m : placeholders.getMethods()) {
                if (!"parseText".equals(m.getName()) || m.getParameterCount() != 2) continue;
                if (m.getParameterTypes()[0] != textNode) continue;
                if (m.getParameterTypes()[1] != ctx) continue;
                parseText = m;
                textCls = m.getReturnType();
                break;
            }
            if (parseText == null) {
                LOGGER.warn("Could not find Placeholders.parseText(TextNode, PlaceholderContext)", new Object[0]);
            } else {
                // Every one-argument of method is kept, because which one fits is only known once
                // a player instance arrives in resolve.
                for (Method m : ctx.getMethods()) {
                    if ("of".equals(m.getName()) && m.getParameterCount() == 1) {
                        candidates.add(m);
                    }
                }
                if (candidates.isEmpty()) {
                    LOGGER.warn("Could not find any PlaceholderContext.of(X) overloads", new Object[0]);
                }
                getStr = findStringGetter(textCls);
                if (getStr == null) {
                    // textCls is non-null in this branch because a matching parseText was found.
                    LOGGER.warn("Could not find a String getter on {}", new Object[]{textCls.getName()});
                }

                // The success line is logged only when all four pieces were found; a partial setup
                // leaves only the warnings above.
                if (literalCtor != null && getStr != null && !candidates.isEmpty()) {
                    LOGGER.info(
                            "PB4 integration initialized (literal-node mode, text={}, ctxOf candidates={})",
                            new Object[]{textCls.getName(), candidates.size()});
                }
            }
        } catch (ClassNotFoundException e) {
            LOGGER.warn("PB4 class not found: {}", new Object[]{e.getMessage()});
        } catch (Exception e) {
            LOGGER.warn("PB4 reflection setup failed: {}", new Object[]{e.toString()});
        }

        this.parseTextMethod = parseText;
        this.literalNodeCtor = literalCtor;
        // List.copyOf leaves the candidate list unmodifiable, so concurrent resolve calls can
        // iterate it without copying.
        this.ctxOfCandidates = List.copyOf(candidates);
        this.getString = getStr;
    }

    public static boolean isAvailable() {
        try {
            Class<?> loader = Class.forName("net.fabricmc.loader.api.FabricLoader");
            Object instance = loader.getMethod("getInstance").invoke(null);
            if (instance == null) return false;
            // Any exception, including a missing Fabric loader class, is treated as not available.
            return (Boolean) loader.getMethod("isModLoaded", String.class).invoke(instance, "placeholder-api");
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public String resolve(String template, McPlayer player) {
        String prepared = fallback.resolve(template, player);
        // Missing any one of the four pieces means PB4 cannot be used, so the fallback output is
        // returned as is.
        if (parseTextMethod == null || literalNodeCtor == null || getString == null || ctxOfCandidates.isEmpty()) {
            return prepared;
        }
        try {
            Object serverPlayer = player.getInstance();
            if (serverPlayer == null) return prepared;

            Method ctxOf = resolveCtxOf(serverPlayer);
            if (ctxOf == null) {
                LOGGER.warn("No PlaceholderContext.of overload accepts {}",
                        new Object[]{serverPlayer.getClass().getName()});
                return prepared;
            }

            Object node = literalNodeCtor.newInstance(prepared);
            if (node == null) return prepared;

            Object ctx = ctxOf.invoke(null, serverPlayer);
            Object parsed = parseTextMethod.invoke(null, node, ctx);
            if (parsed == null) return prepared;

            Object str = getString.invoke(parsed);
            return str instanceof String gottenString ? gottenString : prepared;
        } catch (Exception e) {
            LOGGER.warn("PB4 resolve failed for {}: {}", new Object[]{player.getName(), e.toString()});
            return prepared;
        }
    }

    /**
     * Find the matching {@code PlaceholderContext.of} overload via the actual serverPlayer class.
     * The last matching {@link Method} is cached and reused while it still accepts the given player.
     */
    @Nullable
    private Method resolveCtxOf(Object serverPlayer) {
        // The volatile field is read once into a local so the check and the return use the same
        // Method.
        Method cached = cachedCtxOf;
        // A cache hit needs the player's runtime class to be an instance of the cached overload's
        // parameter type. Otherwise the candidates are scanned in list order, and the first one
        // that accepts the player replaces the cache. When none accepts, null is returned and the
        // cache is left as it was.
        if (cached != null && cached.getParameterTypes()[0].isInstance(serverPlayer)) {
            return cached;
        }
        for (Method m : ctxOfCandidates) {
            if (m.getParameterTypes()[0].isInstance(serverPlayer)) {
                cachedCtxOf = m;
                return m;
            }
        }
        return null;
    }

    @Nullable
    private static Method findStringGetter(Class<?> textCls) {
        Method match = null;
        for (Method m : textCls.getMethods()) {
            if (Modifier.isStatic(m.getModifiers())) continue;
            if (m.getParameterCount() != 0) continue;
            if (m.getReturnType() != String.class) continue;
            if ("getString".equals(m.getName())) return m;
            if (match == null) match = m;
        }
        return match;
    }

}
