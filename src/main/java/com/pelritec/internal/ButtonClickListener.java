package com.pelritec.internal;

import android.view.View;

public class ButtonClickListener implements View.OnClickListener {

    public final StyledDialog.Builder buttonInfo;

    public final StyledDialog dialog;

    public ButtonClickListener(StyledDialog.Builder buttonInfo, StyledDialog dialog) {
        this.buttonInfo = buttonInfo;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Passes -1 as the which argument. The dialog itself is left open here.
        buttonInfo.listener.onClick(dialog, -1);
    }
}
