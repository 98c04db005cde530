/*
 * Acts on the init-config result on the main thread. A forced update shows a dialog that cannot be
 * cancelled, whose buttons lead to DialogClickListener or RetryDownloadListener. Otherwise, the
 * "at" JSON may describe an ad, shown with showAdDialog, or a notice, shown with showNoticeDialog.
 * A null info does nothing.
 */
package com.pelritec.internal;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

import com.pelritec.game.model.UpdateInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateResultTask implements Runnable {
    public final UpdateCheckCallback callback;
    public final UpdateInfo info;

    public UpdateResultTask(UpdateCheckCallback callback, UpdateInfo info) {
        this.callback = callback;
        this.info = info;
    }

    @Override
    public void run() {
        if (this.info != null) {
            // The update check comes first: when isUpdate is true, no ad or notice is shown.
            if (this.info.isUpdate()) {
                GameProxy proxy = callback.proxy;
                Activity activity = callback.activity;
                String url = this.info.getUrl();
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("升级提示");
                builder.setMessage("检测到游戏强更,请在wifi环境进行更新!");
                builder.setCancelable(false);
                builder.setNegativeButton("关闭", new DialogClickListener(proxy, activity));
                builder.setPositiveButton("更新", new RetryDownloadListener(proxy, activity, url));
                builder.create().show();
                return;
            }
            // Expected shape is {"type":"ad","ad":{...}} or {"type":"notice","notice":{...}},
            // where the entry named by type holds the details.
            String at = this.info.getAt();
            if (!TextUtils.isEmpty(at)) {
                JSONObject jsonObj;
                try {
                    jsonObj = new JSONObject(at);
                    String type = jsonObj.getString("type");
                    String key = jsonObj.getString(type);
                    // A JSON null under that key reads back as the text "null", so nothing is
                    // shown. Types other than "ad" and "notice" also show nothing.
                    if (!"null".equals(key)) {
                        jsonObj = jsonObj.getJSONObject(type);
                        if ("ad".equals(type)) {
                            String imageUrl = jsonObj.getString("imageUrl");
                            // A missing downloadUrl array throws and ends the task without a
                            // dialog.
                            JSONArray downloadUrl = jsonObj.getJSONArray("downloadUrl");

                            ArrayList<String> extendList = new ArrayList<>();
                            if (downloadUrl != null) {
                                for (int i = 0; i < downloadUrl.length(); i++) {
                                    extendList.add(downloadUrl.getString(i));
                                }
                            }
                            GameProxy.showAdDialog(callback.proxy, callback.activity, imageUrl, extendList);
                        } else if ("notice".equals(type)) {
                            String title = jsonObj.getString("title");
                            String content = jsonObj.getString("content");
                            String btnMsg = jsonObj.getString("btnMsg");
                            String downloadUrl = jsonObj.getString("downloadUrl");
                            // This type is the notice's own integer field, not the outer string
                            // type, and it goes to WifiDownloadChecker.
                            int noticeType = jsonObj.getInt("type");
                            // isClose becomes the dialog's cancelable flag.
                            boolean isClose = jsonObj.getBoolean("isClose");

                            GameProxy.showNoticeDialog(callback.proxy, callback.activity, title, content, btnMsg, downloadUrl, noticeType, isClose);
                        }
                    }
                } catch (JSONException e) {
                    // Any missing field or malformed JSON is printed, and no dialog appears.
                    e.printStackTrace();
                }
            }
        }
    }
}
