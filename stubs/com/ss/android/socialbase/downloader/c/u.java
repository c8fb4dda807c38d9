/* Stand-in for the socialbase downloader's IDownloadListener under its shortened name (not served). */
package com.ss.android.socialbase.downloader.c;

import com.ss.android.socialbase.downloader.d.a_2;
import com.ss.android.socialbase.downloader.ipc.c_2;

public interface u {
    /** Prepare: the task was taken up. */
    void d(c_2 info);

    /** First start of this task. */
    void g(c_2 info);

    /** Start (also after a resume or retry). */
    void h(c_2 info);

    /** Progress. */
    void e(c_2 info);

    /** Paused. */
    void b(c_2 info);

    /** Retry follows. */
    void c(c_2 info, a_2 e);

    /** Retry after a delay follows. */
    void b(c_2 info, a_2 e);

    /** First success of this task. */
    void c(c_2 info);

    /** Succeeded. */
    void a(c_2 info);

    /** Failed for good. */
    void a(c_2 info, a_2 e);

    /** Cancelled. */
    void f(c_2 info);
}
