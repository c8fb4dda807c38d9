/* Stand-in for the socialbase downloader's Dispatcher hook (not served): a type the task builder stores. */
package com.ss.android.socialbase.downloader.downloader;

public interface Dispatcher {
}
