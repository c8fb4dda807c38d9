/* Stand-in for ByteDance retrofit2's CallAdapter (its obfuscated name is not used by callers, not served): turns a call b_2<R> into the interface method's return type T. */
package com.bytedance.retrofit2;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public interface CallAdapter<R, T> {
    /** The body type the converter produces, e.g. Foo for Single<Foo>. */
    Type responseType();

    T adapt(b_2<R> call);

    abstract class Factory {
        /** An adapter for this return type, or null. */
        public abstract CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, q retrofit);

        protected static Type getParameterUpperBound(int index, ParameterizedType type) {
            return Types.parameterUpperBound(index, type);
        }

        protected static Class<?> getRawType(Type type) {
            return Types.rawType(type);
        }
    }
}
