/*
 * One static, untyped HashSet of names shared by the whole process; the class has no instances.
 */
package unnamed;

import java.util.HashSet;

/**
 * The shared table of analytics event names.
 */
public final class AnalyticsEvents {
    public static final HashSet names = new HashSet();

    private AnalyticsEvents() {
    }
}
