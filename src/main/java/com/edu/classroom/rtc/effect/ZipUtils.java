/*
 * Extracts a zip archive at filePath into the directory outPath, reading entries one at a time
 * from a ZipInputStream. Directory entries become directories. File entries replace any existing
 * file of the same name and are copied in 2048-byte chunks until read returns -1. Entries whose
 * canonical path does not start with the canonical output directory are skipped.
 */
package com.edu.classroom.rtc.effect;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {
    public static ChangeQuickRedirect patchRedirect;

    public static void unzip(String filePath, String outPath) throws Exception {
        if (PatchProxy.proxy(new Object[]{filePath, outPath}, null, patchRedirect, true, 10621).isSupported) {
            return;
        }
        // The trailing separator makes the prefix test match only paths inside the directory: with
        // outPath /a/out, an entry resolving to /a/outside would pass startsWith("/a/out") but
        // fails startsWith("/a/out/").
        String outDir = new File(outPath).getCanonicalPath() + File.separator;
        ZipInputStream zipInputStream = new ZipInputStream(new BufferedInputStream(new FileInputStream(filePath)));
        while (true) {
            ZipEntry zipEntry = zipInputStream.getNextEntry();
            if (zipEntry == null) {
                break;
            }
            String fileName = zipEntry.getName();
            // Skip entries whose path would end up outside the output directory.
            if (!new File(outPath + File.separator + fileName).getCanonicalPath().startsWith(outDir)) {
                continue;
            }
            if (zipEntry.isDirectory()) {
                new File(outPath + File.separator + fileName).mkdirs();
            } else {
                File file = new File(outPath + File.separator + fileName);
                if (file.exists()) {
                    file.delete();
                } else {
                    // Parent directories are created only for files that did not already exist; an
                    // existing file already has its parent in place.
                    File par = file.getParentFile();
                    par.mkdirs();
                }
                file.createNewFile();
                BufferedOutputStream output = new BufferedOutputStream(new FileOutputStream(file));
                int count = 0;
                byte[] buffer = new byte[2048];
                while (true) {
                    // read returns the number of bytes placed in buffer, which can be fewer than
                    // 2048, so only that many bytes are written.
                    int read = zipInputStream.read(buffer);
                    count = read;
                    if (read == -1) {
                        break;
                    }
                    output.write(buffer, 0, count);
                }
                output.flush();
                output.close();
            }
        }
        zipInputStream.close();
    }
}
