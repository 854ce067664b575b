/*
 * Checks that each ApiModelHelper method passes its arguments through to the matching platform
 * API. An audio-focus request builder keeps its focus gain, a cutout mode lands in the layout
 * params and a line height is applied to a Kjv view. The two class loaders are created with the
 * given parent.
 */
package com.ralnevan.insight.l;

import android.media.AudioManager;
import android.view.WindowManager;

import com.bytedance.adsdk.ugeno.Pdn.enB.Kjv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.ByteBuffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class ApiModelHelperTest {

    @Test
    public void helpersForwardToThePlatform() {
        assertEquals(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT,
                ApiModelHelper.newAudioFocusRequestBuilder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT).build().getFocusGain());

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        ApiModelHelper.setLayoutInDisplayCutoutMode(params, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES, params.layoutInDisplayCutoutMode);

        Kjv text = new Kjv(RuntimeEnvironment.getApplication());
        ApiModelHelper.setLineHeight(text, 40);
        // The 40 passed in must be read back as the view's line height.
        assertEquals(40, text.getLineHeight());

        // Robolectric loads no dex, so the loader is only built and chained to its parent.
        ClassLoader parent = getClass().getClassLoader();
        // Only the parent link is checked, built from an empty path and an empty buffer.
        assertSame(parent, ApiModelHelper.newDelegateLastClassLoader("", parent).getParent());
        assertSame(parent, ApiModelHelper.newInMemoryDexClassLoader(ByteBuffer.allocate(0), parent).getParent());
    }
}
