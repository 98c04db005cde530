/*
 * Handles the reply to an announcement request: when the parsed reply reports success, seven named
 * data strings are saved through the game proxy's user-info editor with one apply. If the
 * "display" value is exactly "1", the announcement text is shown as a notice fragment on the main
 * thread, hosted by the context given at construction.
 */
package com.pelritec.internal;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pelritec.game.SGGameProxy;
import com.pelritec.game.interf.SGHttpRequestDelegate;
import com.pelritec.sdk.view.fragment.PelriTecNoticeFragment;

public class AnnouncementDelegate extends SGHttpRequestDelegate {

    public final SGGameProxy gameProxy;
    public final Context context;

    public AnnouncementDelegate(SGGameProxy sgGameProxy, Context context) {
        super();
        this.gameProxy = sgGameProxy;
        this.context = context;
    }

    @Override
    public void onComplete(ResultResponse response) {
        ResponseParser parser = new ResponseParser();
        parser.parse(response.getBodyString());
        if (parser.isSuccess()) {
            String announcement = parser.getDataString("announcement");
            String display = parser.getDataString("display");
            String supportMsg = parser.getDataString("supportMsg");
            // Turns "<br>" markers into newlines before saving, so the stored support message is
            // plain multi-line text, e.g. "a<br>b" becomes "a\nb".
            supportMsg = supportMsg.contains("<br>") ? supportMsg.replace("<br>", "\n") : supportMsg;
            String wechatMsg = parser.getDataString("wechatMsg");
            String ext1 = parser.getDataString("ext1");
            String ext2 = parser.getDataString("ext2");
            String ext3 = parser.getDataString("ext3");
            // All seven values are put first and written together by the single apply below; on a
            // failed parse nothing is stored.
            this.gameProxy.userInfoEditor.putString("announcement", announcement);
            this.gameProxy.userInfoEditor.putString("display", display);
            this.gameProxy.userInfoEditor.putString("supportMsg", supportMsg);
            this.gameProxy.userInfoEditor.putString("wechatMsg", wechatMsg);
            this.gameProxy.userInfoEditor.putString("ext1", ext1);
            this.gameProxy.userInfoEditor.putString("ext2", ext2);
            this.gameProxy.userInfoEditor.putString("ext3", ext3);
            this.gameProxy.userInfoEditor.apply();
            // Only the exact string "1" shows the notice; any other value, including null, just
            // stores the values.
            if ("1".equals(display)) {
                // The fragment must be shown from the main looper, because this callback is not
                // assumed to run on the UI thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // The context passed to the constructor must be an Activity here, or this
                        // cast throws.
                        Activity activity = (Activity) AnnouncementDelegate.this.context;
                        String announcement1 = announcement;
                        // The saved announcement keeps its "<br>" markers; they are turned into
                        // newlines only for display. The fragment is shown without a tag.
                        PelriTecNoticeFragment.getInstance(announcement1.contains("<br>") ? announcement1.replace("<br>", "\n") : announcement1).show(activity.getFragmentManager(), null);
                    }
                });
            }
        }
    }
}
