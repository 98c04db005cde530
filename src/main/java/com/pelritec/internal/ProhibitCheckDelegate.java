/*
 * HTTP completion handler for the prohibit check. It stores or clears the prohibit message in the
 * user-info preferences and then asks the user manager to show it. It shares the preferences,
 * their editor and the user manager through the GameProxy it was given, and uses the activity it
 * was given for display.
 */
package com.pelritec.internal;

import android.app.Activity;

import com.pelritec.game.interf.SGHttpRequestDelegate;

public class ProhibitCheckDelegate extends SGHttpRequestDelegate {

    private final GameProxy host;
    private final Activity activity;

    public ProhibitCheckDelegate(GameProxy proxy, Activity act) {
        super();
        host = proxy;
        activity = act;
    }

    @Override
    public void onComplete(ResultResponse data) {
        ResponseParser resp = new ResponseParser();
        resp.parse(data.getBodyString());
        if (resp.isSuccess()) {
            String prohibitMsg = resp.getDataString("forbiddenMsg");
            // HTML line breaks from the server message become newlines, so "a<br>b" is stored as
            // two lines.
            String prohibitString = prohibitMsg.contains("<br>") ? prohibitMsg.replace("<br>", "\n") : prohibitMsg;

            host.userInfoEditor.putString("prohibit", prohibitString);
            host.userInfoEditor.apply();
            host.userManager.showProhibit(activity);
        } else {
            // The stored entry is removed only when a non-empty value exists, which avoids a
            // needless write.
            if (!"".equals(host.userInfoPrefs.getString("prohibit", ""))) {
                host.userInfoEditor.remove("prohibit");
                host.userInfoEditor.apply();
            }

            // showProhibit runs in both branches, after the preferences have been updated.
            host.userManager.showProhibit(activity);
        }
    }
}
