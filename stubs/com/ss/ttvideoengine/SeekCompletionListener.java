/* Stand-in for TTVideoEngine's SeekCompletionListener (not served). */
package com.ss.ttvideoengine;

public interface SeekCompletionListener {
    void onCompletion(boolean success);
}
