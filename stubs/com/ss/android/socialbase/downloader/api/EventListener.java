/* Stand-in for the socialbase downloader's EventListener hook (not served): a type the task builder stores and hands on. */
package com.ss.android.socialbase.downloader.api;

public interface EventListener {
}
