/*
 * Records a click's source on the video view's bridge view, then runs one of two video view
 * handlers, chosen by the reward template mode.
 */
package com.mbridge.msdk.video.module;

import android.view.View;
import android.widget.TextView;

import com.mbridge.msdk.widget.a;

final class VideoPlayClickListener extends a {
    /**
     * The video view whose bridge view and handlers every click acts on.
     */
    private final MBridgeVideoView videoView;

    VideoPlayClickListener(MBridgeVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    protected final void onNoDoubleClick(View view) {
        // A text label counts as click source 1, any other view as 2
        if (view instanceof TextView) {
            videoView.bridgeView.setTriggerClickSource(1);
        } else {
            videoView.bridgeView.setTriggerClickSource(2);
        }
        // A null template mode takes the same path as any mode other than 902.
        if (videoView.bridgeView.getRewardTemplateMode() == null || videoView.bridgeView.getRewardTemplateMode().f() != 902) {
            MBridgeVideoView.access$65200(videoView, "video_play_click");
        } else {
            MBridgeVideoView.access$65100(videoView);
        }
    }
}
