/* Stand-in for TTVideoEngine's VideoEventListener (not served). */
package com.ss.ttvideoengine.log;

public interface VideoEventListener {
    /** New events wait in VideoEventManager.instance.popAllEvents(). */
    void onEvent();

    void onEventV2(String event);
}
