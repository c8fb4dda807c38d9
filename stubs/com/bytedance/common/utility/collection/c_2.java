/* Stand-in for ByteDance's common.utility weak container `c_2` (obfuscated name, not served): a set whose members are held weakly. */
package com.bytedance.common.utility.collection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class c_2<T> implements Iterable<T> {
    private final Map<T, Boolean> map = new WeakHashMap<>();

    /** Adds the item. */
    public synchronized void a(T item) {
        if (item != null) map.put(item, Boolean.TRUE);
    }

    /** Whether the container is empty. */
    public synchronized boolean a() {
        return map.isEmpty();
    }

    /** Whether the item is held. */
    public synchronized boolean c(T item) {
        return item != null && map.containsKey(item);
    }

    /** Iterates over a snapshot, so members may be added or removed meanwhile. */
    @Override
    public synchronized Iterator<T> iterator() {
        List<T> copy = new ArrayList<>(map.keySet());
        copy.removeAll(Collections.singleton(null));
        return copy.iterator();
    }
}
