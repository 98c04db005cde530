/*
 * Account operations the SDK exposes to the game: login, logout and account change with a Bundle,
 * role reports with SGRoleParam, and the float menu and user center. roleCreate and roleUpgrade
 * each have an overload that takes an extra map, raw in one and String to String in the other.
 * Implementers must provide both forms.
 */
package com.pelritec.game.interf;

import android.app.Activity;
import android.os.Bundle;

import com.pelritec.game.model.SGRoleParam;

import java.util.Map;

public interface SGUserManagerInf {
    void login(Activity activity, Bundle bundle);

    void roleCreate(Activity activity, SGRoleParam roleParam);

    void roleUpgrade(Activity activity, SGRoleParam roleParam);

    void changeAccount(Activity activity, Bundle bundle);

    void logout(Activity activity, Bundle bundle);

    void setUserListener(Activity activity, SGUserListenerInf userListener);

    void showFloatMenu(Activity activity);

    void hideFloatMenu(Activity activity);

    boolean isHasUserCenter();

    void userCenter(Activity activity);

    boolean isSupportChangeAccount();

    void submitExtendData(Activity activity, Bundle data);

    void showProhibit(Activity activity);

    void reportOptData(Activity activity, SGRoleParam roleParam);

    void roleCreate(Activity activity, SGRoleParam roleParam, Map infoMap);

    void roleUpgrade(Activity activity, SGRoleParam roleParam, Map<String, String> paramMap);
}
