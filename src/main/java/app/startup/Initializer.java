/*
 * Startup component contract: create returns the component's value, and dependencies names
 * components to create first.
 */
package app.startup;

import android.content.Context;

import java.util.List;

/**
 * 应用初始化任务组件接口
 *
 */
public interface Initializer<T> {
    T create(Context context);

    List<Class<? extends Initializer<?>>> dependencies();
}
