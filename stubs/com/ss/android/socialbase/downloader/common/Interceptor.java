/* Stand-in for the socialbase downloader's Interceptor (not served): may stop a task before it runs. */
package com.ss.android.socialbase.downloader.common;

public interface Interceptor {
    boolean intercept();
}
