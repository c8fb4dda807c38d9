/* Stand-in for Agora RTC SDK 3.x's ILogWriter (not served): receives the SDK's log. */
package io.agora.rtc;

public interface ILogWriter {
    int writeLog(byte[] message, long length);
}
