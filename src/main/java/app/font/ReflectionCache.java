/*
 * Static slots for a cached reflective Method, a lock object and a checked flag.
 */
package app.font;

import java.lang.reflect.Method;

public final class ReflectionCache {
    public static final Object lock = new Object();
    public static Method fontMethod;
    public static boolean reflectionChecked;
}
