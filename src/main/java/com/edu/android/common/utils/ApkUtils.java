/*
 * Finds the signing block by walking the ZIP structure backwards. It locates the
 * end-of-central-directory record at the file's tail and takes the central directory offset from
 * it. It then checks the 24-byte footer just before that offset for the block's size and magic,
 * reads the whole block, and walks its length-prefixed pairs into an insertion-ordered map. Every
 * read goes through read, which seeks and returns a little-endian buffer.
 */
package com.edu.android.common.utils;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads the id-value pairs of an APK's signing block (APK Signature Scheme v2), where packaging
 * tools store configuration such as the channel, keyed by an int id.
 */
public class ApkUtils {

    private static final long APK_SIG_BLOCK_MAGIC_LO = 0x20676953204b5041L; // "APK Sig "
    private static final long APK_SIG_BLOCK_MAGIC_HI = 0x3234206b636f6c42L; // "Block 42"
    private static final int EOCD_MIN_SIZE = 22;
    private static final int EOCD_SIGNATURE = 0x06054b50;

    /** Each pair's value as UTF-8 text; an empty map when the file has no signing block. */
    public static Map<Integer, String> readApkConfigs(String apkPath) {
        Map<Integer, String> configs = new LinkedHashMap<>();
        if (apkPath == null) {
            return configs;
        }
        try (RandomAccessFile file = new RandomAccessFile(apkPath, "r")) {
            long centralDirOffset = findCentralDirectoryOffset(file);
            // A missing record gives -1. Any offset below 32 cannot hold the 8-byte leading size
            // field plus the 24-byte footer, so there is no block to read.
            if (centralDirOffset < 32) {
                return configs;
            }
            ByteBuffer footer = read(file, centralDirOffset - 24, 24);
            long blockSize = footer.getLong(0);
            // blockSize counts the block minus its leading 8-byte size field. The upper limit
            // keeps blockSize + 8 within int range for the cast and the array below.
            if (footer.getLong(8) != APK_SIG_BLOCK_MAGIC_LO || footer.getLong(16) != APK_SIG_BLOCK_MAGIC_HI
                    || blockSize < 24 || blockSize > Integer.MAX_VALUE - 8) {
                return configs;
            }
            // For example, with the central directory at 100000 and blockSize 4096, the block
            // starts at 95896 and 4104 bytes are read.
            long blockStart = centralDirOffset - blockSize - 8;
            if (blockStart < 0) {
                return configs;
            }
            ByteBuffer block = read(file, blockStart, (int) (blockSize + 8));
            // The pairs sit between the leading size field and the trailing size and magic.
            int pos = 8;
            int end = block.capacity() - 24;
            // Each pair is an 8-byte length, a 4-byte id, then the value, and the length covers
            // the id and the value. A length of 10 puts a 6-byte value at pos + 12 and moves pos
            // on by 18. A bad length stops the walk but keeps earlier pairs, and a repeated id
            // replaces the earlier value.
            while (pos + 12 <= end) {
                long pairLength = block.getLong(pos);
                if (pairLength < 4 || pos + 8 + pairLength > end) {
                    break;
                }
                int id = block.getInt(pos + 8);
                int valueLength = (int) pairLength - 4;
                byte[] value = new byte[valueLength];
                for (int i = 0; i < valueLength; i++) {
                    value[i] = block.get(pos + 12 + i);
                }
                configs.put(id, new String(value, StandardCharsets.UTF_8));
                pos += 8 + (int) pairLength;
            }
        } catch (IOException | RuntimeException e) {
            // An unreadable file gives whatever was read so far.
        }
        return configs;
    }

    private static long findCentralDirectoryOffset(RandomAccessFile file) throws IOException {
        long length = file.length();
        if (length < EOCD_MIN_SIZE) {
            return -1;
        }
        // The ZIP comment can be up to 65535 bytes, so the record lies within the last 22 + 65535
        // bytes. The scan runs backwards, so the signature nearest the end wins.
        int maxComment = (int) Math.min(0xffff, length - EOCD_MIN_SIZE);
        ByteBuffer tail = read(file, length - EOCD_MIN_SIZE - maxComment, EOCD_MIN_SIZE + maxComment);
        for (int i = tail.capacity() - EOCD_MIN_SIZE; i >= 0; i--) {
            if (tail.getInt(i) == EOCD_SIGNATURE) {
                return tail.getInt(i + 16) & 0xffffffffL;
            }
        }
        return -1;
    }

    private static ByteBuffer read(RandomAccessFile file, long offset, int size) throws IOException {
        byte[] bytes = new byte[size];
        file.seek(offset);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
