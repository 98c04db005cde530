/*
 * Login and logout callbacks carrying an SGResult, set through SGUserManagerInf.setUserListener.
 */
package com.pelritec.game.interf;

import com.pelritec.game.model.SGResult;

public interface SGUserListenerInf {
    void onLogin(SGResult result);

    void onLogout(SGResult result);
}
