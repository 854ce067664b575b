package com.briveto.antilag.netoptimizer;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

public class TemperatureUtils {

    /**
     * Reads the sticky battery broadcast, which gives the temperature in tenths of a degree, and
     * returns it in °C, e.g. 317 gives 31.7.
     */
    public static float getBatteryTemperature(Context context) {
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f;
    }
}
