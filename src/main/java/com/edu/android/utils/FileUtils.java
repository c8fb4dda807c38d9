/*
 * Reads a whole file into one byte array.
 */
package com.edu.android.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Whole-file reads.
 */
public class FileUtils {

    public static byte[] readBytes(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int off = 0;
            int n;
            // read can return fewer bytes than asked for, so the loop runs until the array is full
            // or the stream ends.
            while (off < bytes.length && (n = in.read(bytes, off, bytes.length - off)) != -1) {
                off += n;
            }
            return bytes;
        }
    }
}
