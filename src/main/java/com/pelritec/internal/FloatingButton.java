/*
 * A draggable floating icon placed through the WindowManager using the layout params held in
 * GameSdk.floatLayoutParams. Touch down shows the normal image and records where the finger sits
 * on the icon, and move makes the icon follow the finger. Release snaps the icon to the left edge
 * at its current height and fires the click listener only if the finger moved less than 5 px on
 * both axes. About three seconds after construction or release, the hide image is shown unless a
 * drag is under way.
 */
package com.pelritec.internal;

import static com.pelritec.internal.CommonUtils.getDrawableId;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import java.util.concurrent.TimeUnit;

public class FloatingButton extends ImageView
{
    public View.OnClickListener clickListener;

    public WindowManager.LayoutParams layoutParams;
    public WindowManager windowManager;

    public float rawX;
    public float rawY;
    public float downRawX;
    public float downRawY;
    public float touchOffsetX;
    public float touchOffsetY;
    public boolean dragging;

    /**
     * The timer fires on an executor thread, so the image change is posted to the main looper,
     * where view updates must run.
     */
    public Handler hideHandler = new Handler(Looper.getMainLooper())
    {
        @Override
        public void handleMessage(Message msg)
        {
            if (!dragging)
            {
                setImageResource(getDrawableId(getContext(), "cx_user_center_hide"));
            }

        }
    };

    /**
     * True while a hide timer is pending; the timer clears it before posting, so at most one timer
     * is ever queued.
     */
    public boolean hideScheduled;

    public FloatingButton(Context context)
    {
        super(context);
        windowManager = (WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        // Stores a reference to the GameSdk object, so the x/y changes made while dragging act on
        // that same object.
        layoutParams = GameSdk.floatLayoutParams;

        scheduleHide();
    }

    // Switches to the "hide" image 3 seconds after the last touch
    public final void scheduleHide()
    {
        // While a timer is pending, no new one starts, so the delay counts from the earlier
        // request: a release 2 s after construction hides the icon about 1 s later.
        if (!hideScheduled)
        {
            hideScheduled = true;
            ThreadPoolManager.INSTANCE.getScheduledExecutor().schedule(new Runnable() {

                @Override
                public void run()
                {
                    hideScheduled = false;
                    hideHandler.sendEmptyMessage(0);
                }
            }, 3000l, TimeUnit.MILLISECONDS);
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event)
    {
        Rect frame = new Rect();
        this.getWindowVisibleDisplayFrame(frame);
        // The top of the visible frame is taken as the status bar height, and subtracting it turns
        // screen coordinates into window coordinates for layoutParams.
        int stausBarHeight = frame.top;

        rawX = event.getRawX();
        rawY = event.getRawY() - stausBarHeight;

        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                setImageResource(getDrawableId(getContext(), "cx_user_center_nomal"));
                // getX/getY are relative to the view, so subtracting them while moving keeps the
                // same point of the icon under the finger.
                touchOffsetX = event.getX();
                touchOffsetY = event.getY();
                downRawX = rawX;
                downRawY = rawY;
                break;

            case MotionEvent.ACTION_MOVE:
                layoutParams.x = (int) (rawX - touchOffsetX);
                layoutParams.y = (int) (rawY - touchOffsetY);
                windowManager.updateViewLayout(this, layoutParams);
                break;

            case MotionEvent.ACTION_UP:
                dragging = false;
                // Sets the flag for a drag rather than a tap. For example, down at (100,200) and
                // up at (103,204) moves less than 5 on both axes, so it counts as a click; up at
                // (106,200) counts as a drag.
                boolean flag = Math.abs(rawX - downRawX) >= 5 || Math.abs(rawY - downRawY) >= 5;
                // Snaps horizontally to the left edge and keeps the final vertical position.
                layoutParams.x = 0;
                layoutParams.y = (int) (rawY - touchOffsetY);
                windowManager.updateViewLayout(this, layoutParams);
                scheduleHide();

                if (!flag && clickListener != null)
                {
                    clickListener.onClick(this);
                }
                break;
        }

        // Consumes every event; clicks are delivered only through clickListener, never through the
        // View's own click handling.
        return true;
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener)
    {
        // Keeps the listener here instead of passing it to View, so whether a click fires is
        // decided only by the movement check in onTouchEvent.
        clickListener = listener;
    }
}
