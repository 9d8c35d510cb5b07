package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The marker annotation. */
@Retention(RetentionPolicy.RUNTIME)
public @interface Marker {
}
