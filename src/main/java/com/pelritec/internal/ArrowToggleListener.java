/*
 * Expands or collapses the fragment's moreText panel on each click while turning the moreButton
 * arrow to match. The listener keeps no state of its own, so the panel's current height decides
 * which way to go.
 */
package com.pelritec.internal;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.pelritec.sdk.view.fragment.pay.PelriTecPayFragment;

public class ArrowToggleListener implements View.OnClickListener {
    public final PelriTecPayFragment fragment;

    public ArrowToggleListener(PelriTecPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Animation arrowAnim;
        PelriTecPayFragment.ResizeAnimation resizeAnim;
        // A nonzero height means the panel is open, so it shrinks from its measured text height to
        // 0 with the close rotation. At height 0 it grows from 0 to that height with the open
        // rotation.
        if (fragment.moreText.getHeight() != 0) {
            // Collapse
            arrowAnim = AnimationUtils.loadAnimation(fragment.activity,
                    CommonUtils.getResourceId(fragment.activity, "anim", "ly_more_arrow_retate_anim_close"));
            resizeAnim = fragment.new ResizeAnimation(fragment.moreText, 300,
                    CommonUtils2.getTextHeight(fragment.moreText), 0);
        } else {
            // Expand
            arrowAnim = AnimationUtils.loadAnimation(fragment.activity,
                    CommonUtils.getResourceId(fragment.activity, "anim", "ly_more_arrow_retate_anim_open"));
            resizeAnim = fragment.new ResizeAnimation(fragment.moreText, 300, 0,
                    CommonUtils2.getTextHeight(fragment.moreText));
        }
        fragment.moreButton.startAnimation(arrowAnim);
        fragment.moreText.startAnimation(resizeAnim);
    }
}
