/* Stand-in for ByteDance retrofit2's Converter (obfuscated name f, not served): b(value) converts; a_2 is the factory. */
package com.bytedance.retrofit2;

import com.bytedance.retrofit2.c.g;
import com.bytedance.retrofit2.c.h;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public interface f<F, T> {
    T b(F value) throws IOException;

    abstract class a_2 {
        public a_2() {
        }

        /** Response body converter, or null when this factory does not handle the type. */
        public f<g, ?> a(Type type, Annotation[] annotations, q retrofit) {
            return null;
        }

        /** Request body converter, or null when this factory does not handle the type. */
        public f<?, h> a(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, q retrofit) {
            return null;
        }

        /** Converter to a String for query, field, path and header values, or null. */
        public f<?, String> b(Type type, Annotation[] annotations, q retrofit) {
            return null;
        }
    }
}
