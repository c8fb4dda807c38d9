/*
 * Tests the argument reader classes by giving a bare Fragment an arguments Bundle and invoking
 * each reader as a Kotlin Function0. A stored value of the matching type must come back, and a
 * value of another type or a missing key must give the supplied default. With no usable value and
 * a null default, the reader must throw IllegalArgumentException with a message ending in "is
 * null".
 */
package com.example.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.example.homework.fragment.BooleanArgumentDefault;
import com.example.homework.fragment.BooleanArgumentFallback;
import com.example.homework.fragment.BooleanArgumentLookup;
import com.example.homework.fragment.BooleanArgumentReader;
import com.example.homework.fragment.RangeArgumentReader;
import com.example.homework.fragment.RequiredStringArgument;
import com.example.homework.fragment.StringArgumentFallback;
import com.example.homework.fragment.StringArgumentLookup;
import com.example.homework.fragment.StringArgumentReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;

/**
 * The argument readers of com/example/homework/fragment: a stored value of the right type wins,
 * else the default; with neither they throw.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ArgumentReadersTest {

    /**
     * Sets the Bundle, which may be null, as the fragment's arguments; the readers read only
     * these.
     */
    private static Fragment fragmentWith(Bundle arguments) {
        Fragment fragment = new Fragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Passes only when the reader throws IllegalArgumentException ending in "is null". A normal
     * return fails through fail(), whose AssertionError is not caught here, and any other
     * exception propagates.
     */
    private static void assertThrows(Function0<?> reader) {
        try {
            reader.invoke();
            fail("expected IllegalArgumentException");
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage().endsWith("is null"));
        }
    }

    @Test
    public void booleanReaders() {
        Bundle args = new Bundle();
        // false is stored under a true default, so a reader that returns false must have read the
        // stored value.
        args.putBoolean("flag", false);
        args.putString("text", "yes");
        Fragment fragment = fragmentWith(args);
        for (Function0<Boolean> stored : java.util.Arrays.<Function0<Boolean>>asList(
                new BooleanArgumentDefault(fragment, "flag", true),
                new BooleanArgumentFallback(fragment, "flag", true),
                new BooleanArgumentLookup(fragment, "flag", true),
                new BooleanArgumentReader(fragment, "flag", true))) {
            assertFalse(stored.invoke());
        }
        // A value of another type, or none, gives the default.
        assertTrue(new BooleanArgumentReader(fragment, "text", true).invoke());
        assertTrue(new BooleanArgumentDefault(fragment, "missing", true).invoke());
        // A missing key with a null default throws.
        assertThrows(new BooleanArgumentLookup(fragment, "missing", null));
        // A null arguments Bundle behaves as a missing key.
        assertThrows(new BooleanArgumentFallback(fragmentWith(null), "flag", null));
    }

    @Test
    public void stringReaders() {
        Bundle args = new Bundle();
        args.putString("homework_id", "hw_1");
        args.putInt("number", 3);
        Fragment fragment = fragmentWith(args);
        assertEquals("hw_1", new StringArgumentReader(fragment, "homework_id", "x").invoke());
        assertEquals("hw_1", new StringArgumentLookup(fragment, "homework_id", null).invoke());
        assertEquals("hw_1", new StringArgumentFallback(fragment, "homework_id", null).invoke());
        assertEquals("hw_1", new RequiredStringArgument(fragment, "homework_id", null).invoke());
        // The key holds an int, not a String, so the default "x" comes back.
        assertEquals("x", new StringArgumentReader(fragment, "number", "x").invoke());
        assertThrows(new RequiredStringArgument(fragment, "missing", null));
    }

    @Test
    public void rangeReader() {
        Bundle args = new Bundle();
        // The range is a Kotlin Pair, stored as a Serializable.
        args.putSerializable("question_index", new Pair<>(1001L, 2001L));
        Fragment fragment = fragmentWith(args);
        assertEquals(new Pair<>(1001L, 2001L), new RangeArgumentReader(fragment, "question_index", null).invoke());
        assertEquals(new Pair<>(0L, 0L), new RangeArgumentReader(fragment, "other", new Pair<>(0L, 0L)).invoke());
        assertThrows(new RangeArgumentReader(fragment, "other", null));
    }
}
