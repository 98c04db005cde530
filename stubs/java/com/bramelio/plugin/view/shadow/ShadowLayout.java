/*
 * Stand-in for the NowPay plugin's shadowed frame (billing plugin, not rebuilt): the depth
 * becomes the view's elevation and the offset its padding below.
 */
package com.bramelio.plugin.view.shadow;

import android.content.Context;
import android.widget.FrameLayout;

public class ShadowLayout extends FrameLayout {
    private ShadowDepth depth = ShadowDepth.z_depth2;
    private ShadowOffset offset = ShadowOffset.z_depth2;

    public ShadowLayout(Context context) {
        super(context);
    }

    public void setShape(ShadowShape shape) {
    }

    public void setDepth(ShadowDepth depth) {
        this.depth = depth;
    }

    public void setOffset(ShadowOffset offset) {
        this.offset = offset;
    }

    public void applyShadow() {
        float density = getResources().getDisplayMetrics().density;
        setElevation(depth.dp * density);
        setPadding(0, 0, 0, (int) (offset.dp * density));
    }

    public void refresh() {
        invalidate();
    }
}
