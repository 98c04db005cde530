/*
 * Exit contract: exit takes an SGExitCallbackInf, and has3rdExitView answers per activity.
 */
package com.pelritec.game.interf;

import android.app.Activity;

public interface SGExiterInf {
    void exit(Activity activity, SGExitCallbackInf exitCallback);

    boolean has3rdExitView(Activity activity);
}
