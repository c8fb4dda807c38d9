/* Stand-in for ByteDance's common.utility file helper `b.a_2` (obfuscated name, not served). */
package com.bytedance.common.utility.b;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class a_2 {
    /** Copies the file at srcPath to destDir/fileName; true on success. */
    public static boolean a(String srcPath, String destDir, String fileName) {
        if (srcPath == null || destDir == null || fileName == null) return false;
        File src = new File(srcPath);
        File dir = new File(destDir);
        if (!src.isFile() || (!dir.isDirectory() && !dir.mkdirs())) return false;
        try (InputStream in = new FileInputStream(src);
             OutputStream out = new FileOutputStream(new File(dir, fileName))) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
