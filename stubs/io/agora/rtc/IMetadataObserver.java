/* Stand-in for Agora RTC SDK 3.x's IMetadataObserver (not served). */
package io.agora.rtc;

public interface IMetadataObserver {
    int UNKNOWN_METADATA = -1;
    int VIDEO_METADATA = 0;

    int getMaxMetadataSize();

    byte[] onReadyToSendMetadata(long timeStampMs);

    void onMetadataReceived(byte[] buffer, int uid, long timeStampMs);
}
