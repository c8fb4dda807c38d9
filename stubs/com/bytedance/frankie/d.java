/* Stand-in for ByteDance Frankie's patch listener `d` (obfuscated name, not served). */
package com.bytedance.frankie;

import com.meituan.robust.Patch;

public interface d {
    void a(boolean success, Patch patch);

    void a(String log);

    void a(int downloadStatus, String patchMd5);

    void b(String patchInfo);
}
