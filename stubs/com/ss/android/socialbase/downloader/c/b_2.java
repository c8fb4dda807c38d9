/* Stand-in for the socialbase downloader's AbsDownloadListener under its shortened name (not served): every
 * callback does nothing unless overridden. */
package com.ss.android.socialbase.downloader.c;

import com.ss.android.socialbase.downloader.d.a_2;
import com.ss.android.socialbase.downloader.ipc.c_2;

public abstract class b_2 implements u {
    @Override
    public void d(c_2 info) {
    }

    @Override
    public void g(c_2 info) {
    }

    @Override
    public void h(c_2 info) {
    }

    @Override
    public void e(c_2 info) {
    }

    @Override
    public void b(c_2 info) {
    }

    @Override
    public void c(c_2 info, a_2 e) {
    }

    @Override
    public void b(c_2 info, a_2 e) {
    }

    @Override
    public void c(c_2 info) {
    }

    @Override
    public void a(c_2 info) {
    }

    @Override
    public void a(c_2 info, a_2 e) {
    }

    @Override
    public void f(c_2 info) {
    }
}
