/* Stand-in for the Oner RTC SDK's OnerEngineInternalEventHandlerProxy (ByteDance, not served): forwards vendor internal events to the app's handler. */
package com.ss.video.rtc.oner.handler;

public class OnerEngineInternalEventHandlerProxy {
    private final OnerEngineInternalEventHandler mHandler;

    public OnerEngineInternalEventHandlerProxy(OnerEngineInternalEventHandler handler) {
        mHandler = handler;
    }

    public void onPeerConnectionICEMux(boolean isBestCandidatePair) {
        if (mHandler != null) {
            mHandler.onPeerConnectionICEMux(isBestCandidatePair);
        }
    }
}
