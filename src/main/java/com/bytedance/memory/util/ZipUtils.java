/*
 * Compresses one file into a sibling ".zip" holding a single entry named after the source.
 * compressFile derives the target name and can drop the source, and zipFile streams the bytes and
 * deletes a partial target on failure.
 */
package com.bytedance.memory.util;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtils {

    @NonNull
    public static File compressFile(@NonNull File file, boolean deleteSource) {
          // Strips the last extension: "/d/heap.hprof" becomes "/d/heap.zip"; a name without a dot
          // makes lastIndexOf return -1 and substring throw.
          File zipFile = new File(file.getParentFile(), file.getName().substring(0, file.getName().lastIndexOf(".")) + ".zip");
          zipFile(file,zipFile);
          // zipFile deletes a failed target, so the source is removed only when a zip was
          // produced; the returned file may not exist.
          if (zipFile.exists() && deleteSource) {
              file.delete();
          }
          return zipFile;
    }

    public static void zipFile(File heapFile, File targetFile) {
        long start = System.currentTimeMillis();
        ZipOutputStream zos = null;
        boolean success = false;
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(targetFile);
            zos = new ZipOutputStream(fileOutputStream);
            addFileToZip(heapFile, zos, heapFile.getName());
            success = true;
            MemoryLog.log("Compress over cost： %d ms", (System.currentTimeMillis() - start));
        } catch (Exception e) {
            MemoryLog.logThrowable(e,"HeapFile compress failed");
        } finally {
            if (zos != null) {
                try {
                    zos.close();
                } catch (IOException e) {
                    // Closing writes the zip's central directory, so a failed close also counts as
                    // failure and the target is deleted.
                    success = false;
                    e.printStackTrace();
                }
            }
            if (!success) {
                targetFile.delete();
            }
        }
    }

    private static void addFileToZip(File file, ZipOutputStream zos, String filename) throws Exception {
        // Copies the source in 2048-byte chunks until read returns -1 at end of file.
        byte[] buffer = new byte[2048];
        ZipEntry zipEntry = new ZipEntry(filename);
        zos.putNextEntry(zipEntry);

        FileInputStream fis = new FileInputStream(file);
        int length;
        while ((length = fis.read(buffer)) != -1) {
            zos.write(buffer, 0, length);
        }

        zos.closeEntry();
        fis.close();
    }
}
