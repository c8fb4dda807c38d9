/*
 * Stand-in server (replaces the app's servers, which can't be had): builds and reads the app's
 * Wire messages (belbevio.*, edu.drariza.*) by class name, so the server compiles without them
 * and uses the real generated classes at run time. Builders are the generated ones: set(field,
 * value) assigns the builder's public field of that name, build() calls its build().
 */
package standin;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Every class lookup goes through load, which initializes the named class with this class's own
 * loader, so the generated classes must be visible to that loader at run time. Reflective failures
 * become unchecked IllegalArgumentException or IllegalStateException that carry the cause, while
 * decode passes on the adapter's IOException unchanged.
 */
public final class Wire {
    private Wire() {
    }

    /** A builder for the message class of this name, e.g. "belbevio.StudentInfo". */
    public static Builder message(String className) {
        return new Builder(className);
    }

    /** The constant of a Wire enum by name, e.g. enumOf("belbevio.ErrNo", "UserNotLogin"). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Object enumOf(String enumClass, String name) {
        return Enum.valueOf((Class) load(enumClass), name);
    }

    /** The constant of a Wire enum by its number (null when none has it). */
    public static Object enumOf(String enumClass, int value) {
        try {
            Method fromValue = load(enumClass).getMethod("fromValue", int.class);
            return fromValue.invoke(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("no fromValue in " + enumClass, e);
        }
    }

    /** The number of a Wire enum constant. */
    public static int valueOf(Object wireEnum) {
        try {
            return (Integer) wireEnum.getClass().getMethod("getValue").invoke(wireEnum);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("not a Wire enum: " + wireEnum, e);
        }
    }

    /** A public field of a message (or builder), e.g. get(request, "room_id"). */
    public static Object get(Object message, String field) {
        try {
            return message.getClass().getField(field).get(message);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("no field " + field + " in " + message.getClass().getName(), e);
        }
    }

    /** Decodes bytes as the message class of this name (empty bytes give its defaults). */
    @SuppressWarnings("unchecked")
    public static Object decode(String className, byte[] bytes) throws IOException {
        ProtoAdapter<Object> adapter = ProtoAdapter.get((Class<Object>) load(className));
        return adapter.decode(bytes);
    }

    /** Encodes a message. */
    @SuppressWarnings("rawtypes")
    public static byte[] encode(Object message) {
        return ((Message) message).encode();
    }

    static Class<?> load(String className) {
        try {
            return Class.forName(className, true, Wire.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("Wire class " + className + " is not on the class path", e);
        }
    }

    public static final class Builder {
        private final Object builder;

        Builder(String className) {
            try {
                builder = load(className + "$Builder").getConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("no Builder for " + className, e);
            }
        }

        /** Assigns the builder field; a List value is copied (Wire builders hold mutable lists). */
        public Builder set(String field, Object value) {
            try {
                Field f = builder.getClass().getField(field);
                f.set(builder, value instanceof List ? new ArrayList<>((List<?>) value) : value);
                return this;
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("no field " + field + " in " + builder.getClass().getName(), e);
            }
        }

        public Object build() {
            try {
                return builder.getClass().getMethod("build").invoke(builder);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot build " + builder.getClass().getName(), e);
            }
        }
    }
}
