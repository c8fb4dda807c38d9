/* Stand-in for TTUploader's TTImageXUploaderListener (not served). what: 0 all done, 1 progress (parameter = percent),
 * 3 one file uploaded, 4 one file failed (parameter = error code). info is never null. */
package com.ss.ttuploader;

public interface TTImageXUploaderListener {
    void onNotify(int what, long parameter, TTImageXInfo info);
}
