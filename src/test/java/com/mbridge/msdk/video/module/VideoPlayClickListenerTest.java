/*
 * Checks how VideoPlayClickListener handles clicks on an MBridgeVideoView. The listener sets
 * bridgeView.triggerClickSource and records an event name in lastEvent. Both depend on the view's
 * rewardTemplateMode.
 */
package com.mbridge.msdk.video.module;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayClickListenerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void clickSetsItsSourceAndFiresThePlayClick() {
        MBridgeVideoView video = new MBridgeVideoView(context);
        new VideoPlayClickListener(video).onClick(new TextView(context));
        // A TextView click with no template mode gives source 1 and the play-click event.
        assertEquals(1, video.bridgeView.triggerClickSource);
        assertEquals("video_play_click", video.lastEvent);

        video.bridgeView.rewardTemplateMode = new MBridgeVideoView.RewardTemplateMode(1);
        new VideoPlayClickListener(video).onClick(new View(context));
        // A plain View click under template mode 1 gives source 2 but still the play-click event.
        assertEquals(2, video.bridgeView.triggerClickSource);
        assertEquals("video_play_click", video.lastEvent);
    }

    @Test
    public void template902TakesTheTemplatePath() {
        MBridgeVideoView video = new MBridgeVideoView(context);
        video.bridgeView.rewardTemplateMode = new MBridgeVideoView.RewardTemplateMode(902);
        new VideoPlayClickListener(video).onClick(new View(context));
        assertEquals(2, video.bridgeView.triggerClickSource);
        // Mode 902 changes the event to template_click, while the source stays 2.
        assertEquals("template_click", video.lastEvent);
    }
}
