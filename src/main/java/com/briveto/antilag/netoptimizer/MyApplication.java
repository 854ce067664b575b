package com.briveto.antilag.netoptimizer;

import android.app.Application;

/**
 * The app's Application, named in the manifest. AppInitializer and AppOpenManager cast the
 * application context to it.
 */
public class MyApplication extends Application {
}
