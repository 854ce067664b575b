/*
 * Stand-in for a text view of the Pangle ad SDK (not on these registries): a plain TextView.
 */
package com.bytedance.adsdk.ugeno.Pdn.enB;

import android.content.Context;
import android.widget.TextView;

public class Kjv extends TextView {
    public Kjv(Context context) {
        super(context);
    }
}
