/*
 * Keeps string values as files under a cache directory, one file per key, named by the key's
 * hashCode. One instance exists per directory and process ID, held in a static map. put deletes
 * any old file, writes the value, then recordWrite evicts the least recently touched files until
 * the count and byte limits fit. getAsString touches the file and reads it. If the text starts
 * with a timestamp header whose lifetime has passed, it deletes the file and returns null.
 * FileCache's size and count totals are filled by a background scan started in its constructor.
 */
package com.alvatec.farmuser.toolkit;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class DiskCache {

    /**
     * Keyed by absolute directory path plus "_" and the process ID, for example ".../Data_1234".
     */
    private static Map<String, DiskCache> instances = new HashMap<>();
    private FileCache fileCache;

    /**
     * 判断外部存储器是否可用（挂载）
     */
    private static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    private DiskCache(File dir, long maxSize, int maxFileCount) {
        // Throws a RuntimeException only when the directory is missing and cannot be created.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new RuntimeException("can't make dirs in " + dir.getAbsolutePath());
        }
        fileCache = new FileCache(dir, maxSize, maxFileCount);
    }

    public static DiskCache getDefault(Context context) {
        return getNamed(context, "Data");
    }

    public static DiskCache getNamed(Context context, String name) {
        // MB is decimal, so the limit is 50,000,000 bytes. With a count limit of
        // Integer.MAX_VALUE, only size drives eviction.
        final int MB = 1000000;
        return open(new File(cacheDirFor(context), name), 50 * MB, Integer.MAX_VALUE);
    }

    public static DiskCache open(File dir, long maxSize, int maxFileCount) {
        // A File concatenated with a string gives its path, so this key matches the
        // getAbsolutePath key used by put. The first open's limits stay in force, and later calls
        // for the same directory get the existing instance.
        DiskCache diskCache = instances.get(dir.getAbsoluteFile() + getProcessSuffix());
        if (diskCache == null) {
            diskCache = new DiskCache(dir, maxSize, maxFileCount);
            instances.put(dir.getAbsolutePath() + getProcessSuffix(), diskCache);
        }
        return diskCache;
    }

    private static String cacheDirPath;

    public static String cacheDirFor(Context context) {

        // Computed once and reused for every later context. Uses the external cache dir when it is
        // non-null and storage is mounted, otherwise the internal cache dir, which is also the
        // choice on any exception.
        if (com.blankj.utilcode.util.StringUtils.isEmpty(cacheDirPath)) {
            try {
                cacheDirPath = context.getApplicationContext().getExternalCacheDir() != null && isExternalStorageMounted() ? context.getApplicationContext().getExternalCacheDir().toString() : context.getApplicationContext().getCacheDir().toString();
            } catch (Exception e) {
                cacheDirPath = context.getApplicationContext().getCacheDir().toString();
            }
        }
        return cacheDirPath;
    }

    private static String getProcessSuffix() {
        return "_" + android.os.Process.myPid();
    }

    public String getAsString(String key) {
        // Reading touches the file time first, so a read counts as recent use for eviction.
        File file = fileCache.touchKey(key);

        // A missing file means no value, so null is returned.
        if (!file.exists()) {
            return null;
        }

        BufferedReader bufferedReader = null;
        boolean expired = false;
        try {
            bufferedReader = new BufferedReader(new FileReader(file));
            String readString = "";
            String currentLine;
            // readLine drops line terminators and the lines are joined with nothing, so a stored
            // "a\nb" reads back as "ab".
            while ((currentLine = bufferedReader.readLine()) != null) {
                readString += currentLine;
            }

            // The flag defers removal to the finally block, which runs after the reader has been
            // closed.
            if (ExpiryHelper.isExpired(readString)) {
                expired = true;
                return null;
            }
            // Text without a valid header is returned as stored.
            return ExpiryHelper.stripTimestamp(readString);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (expired) {
                remove(key);
            }
        }
        return null;
    }

    public void put(String key, String value) {
        File file = fileCache.fileFor(key);
        // Deleting first drops the old file's bytes and count, so recordWrite counts the
        // replacement only once.
        fileCache.removeKey(key);
        BufferedWriter bufferedWriter = null;
        try {
            // FileWriter creates or truncates the file, with a 1024-character buffer.
            bufferedWriter = new BufferedWriter(new FileWriter(file), 1024);
            bufferedWriter.write(value);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufferedWriter != null) {
                try {
                    bufferedWriter.flush();
                    bufferedWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Runs even when the write failed, using whatever length the file then has.
            fileCache.recordWrite(file);
        }
    }

    public boolean remove(String key) {
        // Returns false when the key has no file or the delete fails.
        return fileCache.removeKey(key);
    }

    /**
     * Tracks each file's last touch time, plus the total bytes and file count. Atomics and a
     * synchronized map are used because the startup scan writes them from another thread.
     */
    public class FileCache {
        private final Map<File, Long> lastModifiedMap = Collections.synchronizedMap(new HashMap<File, Long>());
        private final long maxSize;
        private final AtomicLong currentSize;
        private final int maxCount;
        private final AtomicInteger currentCount;
        protected File cacheDir;

        private FileCache(File cacheDir, long maxSize, int maxCount) {
            this.cacheDir = cacheDir;
            this.maxSize = maxSize;
            this.maxCount = maxCount;
            currentSize = new AtomicLong();
            currentCount = new AtomicInteger();
            scanExistingFiles();
        }

        private void scanExistingFiles() {
            // 在子线程中统计当前文件和大小数量
            new Thread(new Runnable() {
                @Override
                public void run() {
                    File[] files = cacheDir.listFiles();
                    if (null != files) {
                        int size = 0;
                        int count = 0;
                        for (File file : files) {
                            size += fileSize(file);
                            count++;
                            // Seeds the map with on-disk modification times, so files from earlier
                            // runs can be evicted.
                            lastModifiedMap.put(file, file.lastModified());
                        }
                        // Replaces the totals with the scanned values rather than adding to them.
                        currentSize.set(size);
                        currentCount.set(count);
                    }
                }
            }).start();
        }

        private long fileSize(File file) {
            return file.length();
        }

        /**
         * 更新文件最后修改时间
         */
        private File touchKey(String key) {
            // Returns the File even when it does not exist, and only touches existing files.
            File file = fileFor(key);
            Long modifiedTime = System.currentTimeMillis();
            if (file.exists()) {
                file.setLastModified(modifiedTime);
                lastModifiedMap.put(file, modifiedTime);
            }
            return file;
        }

        private File fileFor(String key) {
            // Two keys with equal hash codes share one file; for example, "Aa" and "BB" both hash
            // to 2112.
            return new File(cacheDir, "" + key.hashCode());
        }

        private void recordWrite(File file) {
            int currentCount = this.currentCount.get();
            // Evicts until one more file stays within maxCount. With the Integer.MAX_VALUE limit
            // from getNamed, this loop never runs.
            while (currentCount + 1 > maxCount) {
                long size = evictOldest();
                this.currentSize.addAndGet(-size);
                currentCount = this.currentCount.addAndGet(-1);
            }
            this.currentCount.addAndGet(1);

            long fileSize = fileSize(file);
            long currentSize = this.currentSize.get();
            // Evicts the oldest until the new file fits. For example, with maxSize 50,000,000,
            // current 49,990,000 and a 20,000-byte file, eviction runs until the total is at most
            // 49,980,000. evictOldest returns 0 when nothing is tracked, so the loop also stops then.
            while (currentSize + fileSize > maxSize && !lastModifiedMap.isEmpty()) {
                long size = evictOldest();
                currentSize = this.currentSize.addAndGet(-size);
            }
            // Adds the new file's bytes once space has been made.
            this.currentSize.addAndGet(fileSize);

            // Stamping the file now makes it the newest entry, so it is the last to be evicted.
            Long modifiedTime = System.currentTimeMillis();
            file.setLastModified(modifiedTime);
            lastModifiedMap.put(file, modifiedTime);
        }

        private boolean removeKey(String key) {
            File file = touchKey(key);
            // The size must be read before the delete, because length is 0 once the file is gone.
            long size = fileSize(file);
            boolean deleted = file.delete();
            // Totals change only if the file was both deleted and tracked. A file not yet seen by
            // the scan is deleted without changing the counts.
            if (deleted && lastModifiedMap.remove(file) != null) {
                currentSize.addAndGet(-size);
                currentCount.addAndGet(-1);
            }
            return deleted;
        }

        /**
         * Scans linearly for the smallest time. On ties, the first entry found wins. Returns 0
         * when nothing is tracked.
         */
        private long evictOldest() {
            File eldestFile = null;
            Long eldestLastModifiedTime = null;

            if (lastModifiedMap.isEmpty()) {
                return 0;
            }

            Set<Map.Entry<File, Long>> entries = lastModifiedMap.entrySet();
            // A synchronizedMap must be locked by hand while iterating its entry set.
            synchronized (lastModifiedMap) {
                for (Map.Entry<File, Long> entry : entries) {
                    if (eldestFile == null) {
                        eldestFile = entry.getKey();
                        eldestLastModifiedTime = entry.getValue();
                    } else {
                        Long lastModifiedTime = entry.getValue();
                        if (lastModifiedTime < eldestLastModifiedTime) {
                            eldestFile = entry.getKey();
                            eldestLastModifiedTime = lastModifiedTime;
                        }
                    }
                }
            }


            // The size is read before deletion. The map entry is dropped if the delete succeeds
            // or the file is already gone.
            long fileSize = fileSize(eldestFile);
            if (eldestFile.delete() || !eldestFile.exists()) {
                lastModifiedMap.remove(eldestFile);
            }
            // The caller subtracts this size even when the delete failed.
            return fileSize;
        }
    }

    // 数据头格式: 13位时间戳 + '-' + 有效秒数 + ' ' + 内容
    private static class ExpiryHelper {
        /**
         * Returns the text after the first space. For "0000000005000-60 hi", it returns "hi".
         */
        private static String stripTimestamp(String str) {
            if (str != null && hasValidHeader(str.getBytes())) {
                return str.substring(str.indexOf(' ') + 1, str.length());
            } else {
                return str;
            }
        }

        /**
         * When to passes the end of the array, the extra bytes stay zero. A negative range throws.
         */
        private static byte[] copyRange(byte[] original, int from, int to) {
            int newLength = to - from;
            if (newLength < 0) {
                throw new IllegalArgumentException(from + " > " + to);
            }
            byte[] copy = new byte[newLength];
            System.arraycopy(original, from, copy, 0, Math.min(original.length - from, newLength));
            return copy;
        }

        private static String[] parseHeader(byte[] header) {
            if (hasValidHeader(header)) {
                // Splits the header into the 13 timestamp bytes and the bytes from index 14 up to
                // the first space. For "0000000005000-60 hi", this gives "0000000005000" and "60".
                return new String[]{new String(copyRange(header, 0, 13)), new String(copyRange(header, 14, indexOfChar(header, ' ')))};
            } else {
                return null;
            }
        }

        private static boolean hasValidHeader(byte[] header) {
            // Requires more than 15 bytes, a '-' at index 13, and a first space after index 14, so
            // the duration has at least one byte.
            return header != null && header.length > 15 && header[13] == '-' && indexOfChar(header, ' ') > 14;
        }

        private static int indexOfChar(byte[] bytes, char key) {
            // Returns the first match, or -1 if there is none.
            for (int i = 0; i < bytes.length; i++) {
                if (bytes[i] == key) {
                    return i;
                }
            }
            return -1;
        }

        private static boolean isExpired(String str) {
            return isExpiredBytes(str.getBytes());
        }

        private static boolean isExpiredBytes(byte[] bytes) {
            String[] split = parseHeader(bytes);
            // Text without a header never expires.
            if (split == null || split.length != 2) {
                return false;
            }

            String relevantString = split[0];
            // Leading zeros are stripped before parsing, so "0000000005000" becomes 5000.
            while (relevantString.startsWith("0")) {
                relevantString = relevantString.substring(1, relevantString.length());
            }
            long timestamp = Long.valueOf(relevantString);
            long duration = Long.valueOf(split[1]);
            long currentTime = System.currentTimeMillis();

            // Duration is in seconds. With timestamp 5000 and duration 60, the value expires once
            // the clock passes 65000 ms.
            return currentTime > (timestamp + (duration * 1000));
        }
    }
}
