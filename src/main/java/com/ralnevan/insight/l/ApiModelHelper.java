/*
 * Static one-call wrappers: one builds an AudioFocusRequest builder, one sets the display cutout
 * mode on window layout params, one calls setLineHeight on a Kjv, and two create
 * DelegateLastClassLoader or InMemoryDexClassLoader instances. The two noop methods have empty
 * bodies.
 */
package com.ralnevan.insight.l;

import android.media.AudioFocusRequest;
import android.view.WindowManager;

import com.bytedance.adsdk.ugeno.Pdn.enB.Kjv;

import dalvik.system.DelegateLastClassLoader;
import dalvik.system.InMemoryDexClassLoader;

import java.nio.ByteBuffer;

public final class ApiModelHelper {

    public static AudioFocusRequest.Builder newAudioFocusRequestBuilder(int focusGain) {
        return new AudioFocusRequest.Builder(focusGain);
    }

    public static void noop() {}

    public static void noop2() {}

    /**
     * layoutInDisplayCutoutMode exists on WindowManager.LayoutParams from API 28.
     */
    public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams params, int layoutInDisplayCutoutMode) {
        //noinspection WrongConstant
        params.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode;
    }

    public static void setLineHeight(Kjv kjv, int lineHeight) {
        kjv.setLineHeight(lineHeight);
    }

    /**
     * A delegate-last loader searches the given dex path before asking its parent.
     */
    public static DelegateLastClassLoader newDelegateLastClassLoader(String dexFile, ClassLoader parent) {
        return new DelegateLastClassLoader(dexFile, parent);
    }

    /**
     * Defines classes from the dex bytes held in the buffer rather than from a file.
     */
    public static InMemoryDexClassLoader newInMemoryDexClassLoader(ByteBuffer buffer, ClassLoader parent) {
        return new InMemoryDexClassLoader(buffer, parent);
    }
}
