/*
 * Stand-in for ByteDance's news.common ServiceManager (not served): a registry from service
 * interface to implementation. registerService puts into a map; getService reads the map and,
 * for an interface nobody registered, takes the first provider java.util.ServiceLoader finds
 * (META-INF/services/<interface name> lists the implementation class) and keeps it.
 */
package com.bytedance.news.common.service.manager;

import java.util.Iterator;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.ConcurrentHashMap;

public class ServiceManager {
    private static final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    public static <T> void registerService(Class<T> cls, T impl) {
        if (cls != null && impl != null) services.put(cls, impl);
    }

    public static <T> void unregisterService(Class<T> cls, T impl) {
        if (cls != null && impl != null) services.remove(cls, impl);
    }

    /** The implementation of cls, or null when none is registered or provided. */
    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> cls) {
        if (cls == null) return null;
        Object impl = services.get(cls);
        if (impl != null) return (T) impl;
        synchronized (ServiceManager.class) {
            impl = services.get(cls);
            if (impl != null) return (T) impl;
            try {
                Iterator<T> it = ServiceLoader.load(cls, cls.getClassLoader()).iterator();
                if (it.hasNext()) {
                    T found = it.next();
                    services.put(cls, found);
                    return found;
                }
            } catch (Throwable t) {
                android.util.Log.e("ServiceManager", "no provider for " + cls.getName(), t);
            }
        }
        return null;
    }
}
