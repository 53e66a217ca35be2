/*
 * Process-wide singleton that builds Initializer components and caches the value each create
 * returns. discoverComponents scans a Bundle for keys whose string value equals the
 * androidx_startup resource string. It loads each such key as a class, keeps the ones implementing
 * Initializer, and initializes all it has found. doInitialize works depth-first: it builds a
 * component through its no-argument constructor, initializes its uncached dependencies, then calls
 * create with the application context and stores the result. The initializing set holds the
 * current chain to catch cycles, and later requests for a cached component return the stored
 * value.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import androidx.startup.R;
import androidx.startup.StartupException;


import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 应用启动任务管理类，负责组件的初始化
 *
 */
public final class AppInitializer {
    public final Context appContext;
    /**
     * Maps a component class to the value its create returned; an entry is added only after create
     * succeeds.
     */
    public final HashMap<Class<?>, Object> initialized;
    /**
     * Holds every Initializer class found by discoverComponents; it grows across calls and is not
     * cleared here.
     */
    public final HashSet<Class<?>> discovered;
    /**
     * volatile, so the double-checked creation in getInstance publishes a fully built instance.
     */
    public static volatile AppInitializer instance;
    public final static Object lock = new Object();

    public AppInitializer(Context context) {
        // Only the application context is kept, so an Activity passed in is not held by the
        // singleton.
        appContext = context.getApplicationContext();
        discovered = new HashSet<>();
        initialized = new HashMap<>();
    }

    /**
     * The first caller's context fixes appContext; contexts passed on later calls are ignored.
     */
    public static AppInitializer getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new AppInitializer(context);
                }
            }
        }
        return instance;
    }

    public final void discoverComponents(Bundle bundle) {
        String startupKey = appContext.getString(R.string.androidx_startup);
        // A null bundle discovers and initializes nothing.
        if (bundle != null) {
            try {
                Set<Class<?>> initializing = new HashSet<>();
                for (String key : bundle.keySet()) {
                    // A missing or null value gives null here, which never equals startupKey.
                    String value = bundle.getString(key, null);
                    if (startupKey.equals(value)) {
                        // A key that is not a loadable class aborts the whole discovery as a
                        // StartupException.
                        Class<?> clazz = Class.forName(key);
                        if (Initializer.class.isAssignableFrom(clazz)) {
                            discovered.add(clazz);
                        }
                    }
                }
                // All discovered classes share one initializing set; each successful component
                // removes itself, so the set is empty again before the next top-level one.
                for (Class<?> component : discovered) {
                    doInitialize((Class<? extends Initializer<?>>) component, initializing);
                }
            } catch (ClassNotFoundException exception) {
                throw new StartupException(exception);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public final <T> T doInitialize(Class<? extends Initializer<?>> component, Set<Class<?>> initializing) {
        boolean traceEnabled = androidx.tracing.Trace.isEnabled();
        try {
            if (traceEnabled) {
                Trace.beginSection(component.getSimpleName());
            }
            // A component already in the chain means a cycle. If A depends on B and B on A, A is
            // added, then B, then B's dependency A is found here. The IllegalStateException
            // reaches the caller wrapped in StartupException by the enclosing calls.
            if (initializing.contains(component)) {
                String message = String.format("Cannot initialize %s. Cycle detected.", component.getName());
                throw new IllegalStateException(message);
            }
            Object result;
            if (!initialized.containsKey(component)) {
                initializing.add(component);
                try {
                    Class<? extends Initializer<?>> type = (Class<? extends Initializer<?>>) component;
                    // Needs a no-argument constructor; reflection failures are wrapped by the
                    // catch below.
                    Initializer<?> initializer = type.getDeclaredConstructor().newInstance();

                    List<Class<? extends Initializer<?>>> dependencies = initializer.dependencies();

                    if (!dependencies.isEmpty()) {
                        for (Class<? extends Initializer<?>> clazz : dependencies) {
                            if (!initialized.containsKey(clazz)) {
                                doInitialize(clazz, initializing);
                            }
                        }
                    }

                    // create runs only after every dependency has a cached value.
                    result = initializer.create(appContext);
                    initializing.remove(component);
                    initialized.put(component, result);
                } catch (Throwable e) {
                    throw new StartupException(e);
                }
            } else {
                result = initialized.get(component);
            }
            // Unchecked cast: the caller's T must match the type create returned.
            return (T) result;
        } finally {
            Trace.endSection();
        }
    }
}
