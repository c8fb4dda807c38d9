/* Stand-in for the socialbase downloader's BaseException under its shortened name (not served). */
package com.ss.android.socialbase.downloader.d;

public class a_2 extends Exception {
    private final int errorCode;

    public a_2(int errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
    }

    public a_2(int errorCode, Throwable cause) {
        super(cause != null ? cause.toString() : null, cause);
        this.errorCode = errorCode;
    }

    /** Error code. */
    public int a() {
        return errorCode;
    }

    /** Error message. */
    public String b() {
        return getMessage();
    }

    @Override
    public String toString() {
        return "BaseException{errorCode=" + errorCode + ", errorMsg='" + getMessage() + "'}";
    }
}
