// Stand-in for Plasmo Voice's marker of an event listener method.
package su.plo.voice.api.event;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface EventSubscribe {
}
