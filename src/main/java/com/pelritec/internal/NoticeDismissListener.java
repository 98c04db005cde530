/*
 * Click handler that dismisses the notice fragment passed to its constructor, letting any view it
 * is set on close the notice.
 */
package com.pelritec.internal;

import android.view.View;

import com.pelritec.sdk.view.fragment.PelriTecNoticeFragment;

public class NoticeDismissListener implements View.OnClickListener{

    public final PelriTecNoticeFragment fragment;

    public NoticeDismissListener(PelriTecNoticeFragment holder) {
        fragment = holder;
    }

    @Override
    public void onClick(View view) {
        fragment.dismiss();
    }

}
