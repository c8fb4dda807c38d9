/* Stand-in for TTPlayer's PlaybackParams (not served): the playback speed handed to the engine stand-in. */
package com.ss.ttm.player;

public class PlaybackParams {
    /** Speed factor; 1 is normal speed. */
    public float speed = 1f;
}
