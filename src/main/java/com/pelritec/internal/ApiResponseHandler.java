package com.pelritec.internal;

import com.pelritec.sdk.model.PelriTecUserLimit;

/**
 * 用户名和密码的长度限制：成功时把 data 里的 uname、password 限制写入当前用户
 */
public class ApiResponseHandler extends HttpCallback {
    public final ResultCallback callback;

    public ApiResponseHandler(ApiClient apiClient, ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(ValidatedResponse response) {
        JsonResultParser json = new JsonResultParser().parse(response.getBodyText());
        if (json.ret.isOK()) {
            PelriTecUserLimit userLimit = SdkSettings.currentUser.getUserLimit();
            userLimit.setNameLimit(json.getStringOr("uname", null, ""));
            userLimit.setPwdLimit(json.getStringOr("password", null, ""));
        }
        if (callback != null) {
            callback.onResult(json.ret);
        }
    }
}
