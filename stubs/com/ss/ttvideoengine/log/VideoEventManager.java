/* Stand-in for TTVideoEngine's VideoEventManager (not served): holds the play events the engine stand-in records
 * until the listener pops them. */
package com.ss.ttvideoengine.log;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoEventManager {
    public static final VideoEventManager instance = new VideoEventManager();

    private JSONArray events = new JSONArray();
    private volatile VideoEventListener listener;

    public void setListener(VideoEventListener listener) {
        this.listener = listener;
    }

    public synchronized JSONArray popAllEvents() {
        JSONArray result = events;
        events = new JSONArray();
        return result;
    }

    public void addEvent(JSONObject event) {
        synchronized (this) {
            events.put(event);
        }
        VideoEventListener l = listener;
        if (l != null) {
            l.onEvent();
        }
    }
}
