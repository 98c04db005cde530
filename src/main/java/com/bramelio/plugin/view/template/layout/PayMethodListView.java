/*
 * A ListView for PayMethodUI whose vertical overscroll distance depends on screen height.
 */
package com.bramelio.plugin.view.template.layout;

import android.content.Context;
import android.widget.ListView;

final class PayMethodListView extends ListView {
    final PayMethodUI payMethodUI;

    PayMethodListView(PayMethodUI payMethodUI,Context context){
        super(context);
        this.payMethodUI=payMethodUI;
    }


    @Override
    protected final boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY,
                                         boolean isTouchEvent) {
        // Replaces maxOverScrollY with 15% of PayMethodUI.screenHeight, e.g. 288 px for 1920; the
        // other limits pass through unchanged.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX,
                (int) (((double) PayMethodUI.screenHeight) * 0.15d), isTouchEvent);
    }
}
