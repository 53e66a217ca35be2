/*
 * Holds mutable static defaults: a component initializer, null until assigned, and four integer
 * settings that each start at 10.
 */
package app.config;

import component.ComponentInitializer;

/**
 * Application component initialization default values
 *
 */
public final class AppDefaults {
    public static ComponentInitializer initializer;
    public static int connectTimeout = 10;
    public static int readTimeout = 10;
    public static int writeTimeout = 10;
    public static int pollInterval = 10;
}
