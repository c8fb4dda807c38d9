/* Stand-in for the Oner RTC SDK's TransCodingState (ByteDance, not served): the live-transcoding state kept for a new engine. */
package com.ss.video.rtc.oner.engine;

public class TransCodingState {
    public enum State {
        IDLE,
        ENABLE,
        UPDATE_LAYOUT
    }

    private State mState = State.IDLE;

    public State getTransCodingState() {
        return mState;
    }

    /**
     * Moves to next and returns true when the move is allowed: enabling and going back to IDLE
     * always are; a layout update only while transcoding is on.
     */
    public synchronized boolean updateTransCodingState(State next) {
        if (next == State.UPDATE_LAYOUT && mState == State.IDLE) {
            return false;
        }
        mState = next;
        return true;
    }

    public synchronized void reset() {
        mState = State.IDLE;
    }
}
