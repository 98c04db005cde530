/*
 * Stand-in for the NowPay plugin's screen template (billing plugin, not rebuilt): getView() builds
 * a vertical root and lets the subclass add its body; the footer is a close button.
 */
package com.bramelio.plugin.view.template.layout;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public abstract class BaseTemplateLayout {
    protected final Activity context;
    protected final int screenWidth;
    protected final int screenHeight;
    protected LinearLayout rootLayout;

    public BaseTemplateLayout(Activity activity) {
        context = activity;
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    protected abstract void addBody(LinearLayout rootLayout);

    protected abstract void addBody(LinearLayout rootLayout, boolean keyBoardShow);

    protected View addFoot() {
        Button close = new Button(context);
        close.setText("关闭");
        return close;
    }

    public LinearLayout getView() {
        rootLayout = new LinearLayout(context);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        addBody(rootLayout, false);
        return rootLayout;
    }
}
