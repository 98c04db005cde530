/*
 * Covers the two HTTP paths: HttpUtil with ApiResultCallback, and NetworkClient with
 * ResponseParser. The tests check that a bad or missing reply reaches the caller as a failure
 * code, and also cover the multipart body format and reuse of JsonResultParser. Callbacks arrive
 * off the test thread, so their results pass through an AtomicReference and are polled with await.
 */
package com.ixmevia.sdk;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.pelritec.game.interf.SGHttpRequestDelegate;
import com.pelritec.internal.ApiClient;
import com.pelritec.internal.ApiResultCallback;
import com.pelritec.internal.HttpUtil;
import com.pelritec.internal.JsonResultParser;
import com.pelritec.internal.NetworkClient;
import com.pelritec.internal.ResponseParser;
import com.pelritec.internal.ResultCallback;
import com.pelritec.internal.ResultResponse;
import com.pelritec.sdk.PelriTecConstant;
import com.pelritec.sdk.model.PelriTecResult;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

/** The error replies of both HTTP layers reach their callers as failures with a message. */
public class NetworkTest extends GameTest {

    @Test
    public void nonJsonReplyIsAFailureOfTheSignedLayer() {
        final AtomicReference<PelriTecResult> result = new AtomicReference<>();
        Bundle params = new Bundle();
        params.putString("codeUrl", "x");
        // The callback may run on another thread, so the result goes through an AtomicReference
        // that await polls.
        new HttpUtil().post(PelriTecConstant.createQrUrl, params, new ApiResultCallback(ApiClient.InstanceHolder.INSTANCE, new ResultCallback() {
            @Override
            public void onResult(PelriTecResult r, Bundle data) {
                result.set(r);
            }
        }));
        await(() -> result.get() != null);
        assertEquals(-990001, result.get().getCode());
    }

    @Test
    public void unreachableServerIsAFailureOfTheDataLayer() {
        final AtomicReference<ResponseParser> parsed = new AtomicReference<>();
        // Nothing listens on port 1 of the loopback address. The connection failure must still
        // come back through onComplete as a body that ResponseParser turns into a failure code.
        new NetworkClient().post("http://127.0.0.1:1/user/initConfig", new Bundle(), new SGHttpRequestDelegate() {
            @Override
            public void onComplete(ResultResponse response) {
                parsed.set(new ResponseParser().parse(response.getBodyString()));
            }
        });
        await(() -> parsed.get() != null);
        assertEquals(-990004, parsed.get().result.getCode());
    }

    @Test
    public void nestedFieldsArePartsOfAClosedBody() {
        Bundle role = new Bundle();
        role.putString("name", "勇者");
        Bundle params = new Bundle();
        params.putBundle("role", role);
        // The nested Bundle "role" holding "name" becomes one part named role[name]. The part
        // opens with --B, then comes its header, a blank line, the value and CRLF, and the body
        // closes with --B--.
        assertEquals("--B\r\nContent-Disposition: form-data; name=\"role[name]\"\r\n\r\n勇者\r\n--B--\r\n",
                NetworkClient.buildMultipartBody(params, "B", ""));
    }

    @Test
    public void aFailedReplyKeepsNoDataOfAnEarlierOne() {
        JsonResultParser parser = new JsonResultParser().parse("{\"errno\":1000,\"data\":{\"token\":\"t1\"}}");
        assertEquals("t1", parser.getStringOr("token", null, ""));
        // The same parser is reused on a failed reply. The empty string shows that the earlier
        // reply's token t1 is no longer returned.
        assertEquals("", parser.parse("{\"errno\":1003,\"errmsg\":\"登录已失效\"}").getStringOr("token", null, ""));
    }
}
