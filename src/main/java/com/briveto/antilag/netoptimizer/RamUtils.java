/*
 * Reads the device's total and available memory from the system activity service. It reports these
 * as gigabytes rounded to one decimal, or reports the used share as a percentage. Each public
 * method makes a fresh query, so each value reflects the moment of that call. Each public method
 * catches any exception and returns 1 instead.
 */
package com.briveto.antilag.netoptimizer;

import android.app.ActivityManager;
import android.content.Context;

public class RamUtils {

    // Method to get total RAM in GB
    public static double getTotalRamInGB(Context context) {

        try {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.getMemoryInfo(memoryInfo);
            long totalRamBytes = memoryInfo.totalMem;
            return bytesToGB(totalRamBytes);
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }

    }

    // Method to get available RAM in GB
    public static double getAvailableRamInGB(Context context) {
        try {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.getMemoryInfo(memoryInfo);
            long availableRamBytes = memoryInfo.availMem;
            return bytesToGB(availableRamBytes);
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }

    }

    // Method to get percentage of used RAM
    public static double getUsedRamPercentage(Context context) {

        try {
            long totalRamBytes = getMemoryInfo(context).totalMem;
            long availableRamBytes = getMemoryInfo(context).availMem;
            // Used memory is total minus available: with 8 GiB total and 2 GiB available this
            // gives 6/8*100 = 75.0 before rounding.
            double usedRamPercentage = ((double) (totalRamBytes - availableRamBytes) / totalRamBytes) * 100;
            return roundToOneDecimal(usedRamPercentage);
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }

    }

    /**
     * Fills a new MemoryInfo snapshot from the system service; callers read totalMem and availMem
     * from the returned object.
     */
    private static ActivityManager.MemoryInfo getMemoryInfo(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo;
    }

    // Method to round double value to one decimal place
    private static double roundToOneDecimal(double value) {
        try {
            // Scales by ten, rounds to the nearest whole number and divides back, keeping one
            // decimal: 73.46 becomes 734.6, rounds to 735, and returns 73.5.
            return (double) Math.round(value * 10) / 10;
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }

    }

    // Method to convert bytes to gigabytes
    private static double bytesToGB(long bytes) {
        try {
            // Divides by 2^30 bytes, then keeps one decimal the same way as roundToOneDecimal:
            // 3,500,000,000 bytes gives 3.2596..., then 32.596, rounds to 33, and returns 3.3.
            return (double) Math.round(bytes / (1024.0 * 1024.0 * 1024.0) * 10) / 10;
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }

    }
}
