/* Stand-in for TTVideoEngine's network client hook (not served): the app supplies a subclass that fetches JSON. */
package com.ss.ttvideoengine.net;

import com.ss.ttvideoengine.utils.Error;

import org.json.JSONObject;

import java.util.Map;

public abstract class TTVNetClient {
    public interface CompletionListener {
        void onCompletion(JSONObject json, Error error);
    }

    public abstract void startTask(String url, CompletionListener listener);

    public abstract void startTask(String url, Map<String, String> headers, CompletionListener listener);

    public abstract void cancel();
}
