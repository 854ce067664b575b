/*
 * Stand-in for the Mintegral ad SDK's video view (not on these registries): it keeps the bridge
 * state a click sets and records the event that a click fires.
 */
package com.mbridge.msdk.video.module;

import android.content.Context;
import android.widget.FrameLayout;

public class MBridgeVideoView extends FrameLayout {
    final BridgeView bridgeView = new BridgeView();
    String lastEvent;

    public MBridgeVideoView(Context context) {
        super(context);
    }

    static void access$65200(MBridgeVideoView view, String event) {
        view.lastEvent = event;
    }

    static void access$65100(MBridgeVideoView view) {
        view.lastEvent = "template_click";
    }

    /** The JS bridge state of the video: where the last click came from and the template mode. */
    static class BridgeView {
        int triggerClickSource;
        RewardTemplateMode rewardTemplateMode;

        void setTriggerClickSource(int source) {
            triggerClickSource = source;
        }

        RewardTemplateMode getRewardTemplateMode() {
            return rewardTemplateMode;
        }
    }

    static class RewardTemplateMode {
        private final int mode;

        RewardTemplateMode(int mode) {
            this.mode = mode;
        }

        int f() {
            return mode;
        }
    }
}
