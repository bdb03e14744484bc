// Stand-in for Plasmo Voice's addons loader: initializes each addon it is given and delivers events
// to the addons' @EventSubscribe methods that take them.
package su.plo.voice.api.addon;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import su.plo.voice.api.event.EventSubscribe;

public class AddonsLoader {
    private final List<Object> addons = new ArrayList<>();

    public void load(Object addon) {
        if (addon instanceof AddonInitializer initializer) {
            initializer.onAddonInitialize();
        }
        addons.add(addon);
    }

    public void call(Object event) throws ReflectiveOperationException {
        for (Object addon : addons) {
            for (Method method : addon.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventSubscribe.class) && method.getParameterTypes()[0].isInstance(event)) {
                    method.invoke(addon, event);
                }
            }
        }
    }
}
