/*
 * A themed Dialog subclass plus a Builder that holds the dialog's content, title, button text,
 * click listener, layout style and background color.
 */
package com.pelritec.internal;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;

public class StyledDialog extends Dialog {

    public StyledDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        public Context context;
        public String content;
        public DialogInterface.OnClickListener listener;
        public int layoutStyle = 3;
        public String buttonText;
        public String title;
        /**
         * The color is parsed from a fixed hex string for each Builder. All fields are public, so
         * callers can overwrite any default directly.
         */
        public int backgroundColor = Color.parseColor("#E8ECED");

        public Builder(Context context) {
            this.context = context;
        }
    }
}
