/* Stand-in for TTVECamera's RequestHelper (not served): tied to one camera2 session. */
package com.ss.android.ttvecamera.request;

import com.ss.android.ttvecamera.camera2.Camera2BaseSession;

public class RequestHelper {
    private final Camera2BaseSession session;

    public RequestHelper(Camera2BaseSession session) {
        this.session = session;
    }

    public Camera2BaseSession getSession() {
        return session;
    }
}
