/* Stand-in for the datautil inspector's Refreshable (its library is not served): a screen that reloads its data. */
package com.bytedance.datautil;

public interface Refreshable {
    void refresh();
}
