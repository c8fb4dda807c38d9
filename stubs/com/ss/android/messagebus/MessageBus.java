/* Stand-in for ByteDance's messagebus (not served): a small in-process event bus. register() finds the @Subscriber
 * methods with one parameter; post() calls, on the posting thread, each one whose parameter type accepts the event. */
package com.ss.android.messagebus;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MessageBus {
    private static final MessageBus INSTANCE = new MessageBus();

    private static final class Subscription {
        final Object target;
        final Method method;
        final Class<?> eventType;

        Subscription(Object target, Method method, Class<?> eventType) {
            this.target = target;
            this.method = method;
            this.eventType = eventType;
        }
    }

    private final CopyOnWriteArrayList<Subscription> subscriptions = new CopyOnWriteArrayList<>();

    public static MessageBus getInstance() {
        return INSTANCE;
    }

    public static void register(Object subscriber) {
        INSTANCE.doRegister(subscriber);
    }

    public static void unregister(Object subscriber) {
        INSTANCE.doUnregister(subscriber);
    }

    public static void post(Object event) {
        INSTANCE.doPost(event);
    }

    private void doRegister(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        for (Subscription s : subscriptions) {
            if (s.target == subscriber) {
                return;
            }
        }
        List<Subscription> found = new ArrayList<>();
        for (Class<?> cls = subscriber.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            for (Method method : cls.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscriber.class) && method.getParameterTypes().length == 1) {
                    method.setAccessible(true);
                    found.add(new Subscription(subscriber, method, box(method.getParameterTypes()[0])));
                }
            }
        }
        subscriptions.addAll(found);
    }

    private void doUnregister(Object subscriber) {
        for (Subscription s : subscriptions) {
            if (s.target == subscriber) {
                subscriptions.remove(s);
            }
        }
    }

    private void doPost(Object event) {
        if (event == null) {
            return;
        }
        for (Subscription s : subscriptions) {
            if (s.eventType.isInstance(event)) {
                try {
                    s.method.invoke(s.target, event);
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException) {
                        throw (RuntimeException) cause;
                    }
                    if (cause instanceof Error) {
                        throw (Error) cause;
                    }
                    throw new RuntimeException(cause);
                } catch (IllegalAccessException e) {
                    Log.e("MessageBus", "cannot call " + s.method, e);
                }
            }
        }
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == float.class) return Float.class;
        if (type == double.class) return Double.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        return Character.class;
    }
}
