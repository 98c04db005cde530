/*
 * Callback that delivers one UpdateInfo.
 */
package com.pelritec.game.interf;

import com.pelritec.game.model.UpdateInfo;

public interface SGUpdateCallBackInf {
    void onResult(UpdateInfo updateInfo);
}
