/*
 * Reads the size and free space of the data partition with StatFs, formats byte counts as
 * gigabytes and turns a total and free pair into a used percentage; the size getters return 1
 * instead of throwing when StatFs fails.
 */
package com.briveto.antilag.netoptimizer;

import android.os.Environment;
import android.os.StatFs;

import java.util.Locale;

public class StorageUtils {

    /**
     * Total bytes is block count times block size; the starting 1 is returned if StatFs cannot be
     * read.
     */
    public static long getTotalInternalMemory() {
        long totalMemory = 1;
        try {
            StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
            long blockSize = 0;
            long totalBlocks = 0;

            try {
                blockSize = statFs.getBlockSizeLong();
                totalBlocks = statFs.getBlockCountLong();
                totalMemory = totalBlocks * blockSize;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return totalMemory;

    }

    /**
     * Free bytes counts only blocks available to the app, times block size, with the same fallback
     * of 1.
     */
    public static long getAvailableInternalMemory() {
        long availableMemory = 1;
        try {
            StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
            long blockSize = 0;
            long availableBlocks = 0;

            try {
                blockSize = statFs.getBlockSizeLong();
                availableBlocks = statFs.getAvailableBlocksLong();
                availableMemory = availableBlocks * blockSize;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return availableMemory;
    }

    /**
     * Divides by 1024³ and keeps one decimal in the default locale, so 68719476736 bytes gives
     * 64.0 GB, with a comma separator in some locales.
     */
    public static String formatSizeInGB(long sizeInBytes) {
        String formatted = "1";
        double sizeInGB = sizeInBytes / (1024.0 * 1024.0 * 1024.0); // Convert bytes to gigabytes
        try {
            formatted = String.format(Locale.getDefault(), "%.1f GB", sizeInGB);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatted;
    }

    /**
     * Used share is (total minus free) times 100 over total, truncated toward zero: total 1000 and
     * free 333 give 66.7, returned as 66.
     */
    public static int getUsedPercentage(long totalSizeInBytes, long availableSizeInBytes) {
        return (int) ((totalSizeInBytes - availableSizeInBytes) * 100.0f / totalSizeInBytes);
    }
}
