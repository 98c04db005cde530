/*
 * Two SGResult callbacks, one for role creation and one for role upgrade.
 */
package com.pelritec.game.interf;

import com.pelritec.game.model.SGResult;

public interface SGRoleOptCallBackInf {
    void onCreate(SGResult result);

    void onUpgrade(SGResult result);
}
