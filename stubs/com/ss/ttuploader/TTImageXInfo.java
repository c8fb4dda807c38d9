/* Stand-in for TTUploader's TTImageXInfo (not served): what one upload notification says about a file. */
package com.ss.ttuploader;

public class TTImageXInfo {
    /** Index of the file in the path array. */
    public int mFileIndex;
    /** Store URI the server gave the image. */
    public String mStoreUri;
    /** JSON with ImageUri, ImageWidth and ImageHeight. */
    public String mMediaInfo;
    /** Error code for a failed file, 0 otherwise. */
    public long mErrorCode;

    public TTImageXInfo(int fileIndex, String storeUri, String mediaInfo, long errorCode) {
        this.mFileIndex = fileIndex;
        this.mStoreUri = storeUri;
        this.mMediaInfo = mediaInfo;
        this.mErrorCode = errorCode;
    }
}
