/*
 * Builds and posts the SDK's account, SMS, login and order requests, each as a Bundle sent through
 * HttpUtil with a handler that turns the reply into a ResultCallback call. Every request fills its
 * own fields and calls addCommonParams, which adds game, device, network, app and token fields
 * read from SdkSettings, AppUtils and the context. A field put after that call replaces a common
 * one with the same key. The single instance lives in InstanceHolder, and its context must be set
 * first, as GameSdk.init does, or the context-based fields come out empty. A successful order
 * reply also stores the order id that the next order sends back.
 */
package com.pelritec.internal;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.pelritec.sdk.PelriTecConstant;
import com.pelritec.sdk.model.PelriTecPayInfo;
import com.pelritec.sdk.view.activity.PelriTecPayActivity;

import java.net.NetworkInterface;
import java.util.Collections;

public class ApiClient {
    /**
     * Application context set by GameSdk.init and read by addCommonParams for the device id,
     * Wi-Fi, package and SSID lookups.
     */
    public Context context;

    private ApiClient() {
    }

    /**
     * Adds the fields every request shares. A later put of the same key replaces an earlier one,
     * so callers put their own fields after this call when theirs must win and before it when the
     * common value should win.
     */
    public final void addCommonParams(Bundle params) {
        params.putString("src", SdkSettings.gameId);
        params.putString("timestamp", CommonUtils2.currentTimeSeconds());
        params.putString("adChannelId", SdkSettings.advertiseId);
        params.putString("ip", DeviceInfo.getIpAddress(true));
        params.putString("deviceId", DeviceInfo.getDeviceId(this.context));
        params.putString("deviceType","1");
        params.putString("deviceModel", Build.MODEL);

        String macAddress = null;
        if (context != null) {
            // The Wi-Fi manager's address is tried first and needs the context; without a context
            // the interface scan below is used directly.
            macAddress = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
        }
        // Fall back to the wlan0 interface when the Wi-Fi manager gives no usable address
        if (context == null || TextUtils.isEmpty(macAddress) || "02:00:00:00:00:00".equals(macAddress)) {
            macAddress = "";
            try {
                // Only the interface named wlan0 is used. If it has no hardware address, the
                // search stops and the address stays empty.
                for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    if (!networkInterface.getName().equalsIgnoreCase("wlan0")) {
                        continue;
                    }
                    byte[] hardwareAddress = networkInterface.getHardwareAddress();
                    if (hardwareAddress == null) {
                        break;
                    }
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < hardwareAddress.length; i++) {
                        // Each byte becomes two upper-case hex digits and a colon, so bytes 0x0A
                        // and 0x1B give "0A:1B:" before the last colon is removed below.
                        builder.append(String.format("%02X:", hardwareAddress[i]));
                    }
                    if (builder.length() > 0) {
                        builder.deleteCharAt(builder.length() - 1);
                    }
                    macAddress = builder.toString();
                    break;
                }
            } catch (Throwable e) {
            }
        }
        params.putString("macAdress", macAddress);
        params.putString("osVersion", Build.VERSION.RELEASE);
        params.putString("sdkVersion", "2.1.2");

        // The version name and bundle id are cached in static AppUtils fields after the first
        // successful lookup, so later requests skip the package manager. A failed lookup,
        // including one with a null context, is printed and tried again on the next call.
        if (CommonUtils2.isEmpty(AppUtils.cachedVersionName)) {
            try {
                AppUtils.cachedVersionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        params.putString("gameVersion", AppUtils.cachedVersionName);

        if (CommonUtils2.isEmpty(AppUtils.bundleId)) {
            try {
                AppUtils.bundleId = context.getPackageName();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        params.putString("bundleId", AppUtils.bundleId);

        String wifiSsid = "";
        if (context != null) {
            NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // The SSID is read only while the Wi-Fi network reports CONNECTED; otherwise the field
            // is sent as an empty string.
            if (networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                WifiInfo connectionInfo = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
                if (connectionInfo != null) {
                    wifiSsid = connectionInfo.getSSID();
                }
            }
        }
        params.putString("wifiSsid", wifiSsid);

        // The token is added only once the current user holds one, so requests made before login
        // go without it.
        if(!CommonUtils2.isEmpty(SdkSettings.currentUser.getToken())) {
            params.putString("token", SdkSettings.currentUser.getToken());
        }
    }

    /**
     * Optional fields are added only when non-empty, while smscode is always put. The password is
     * sent as its md5 value, and the common fields are added last before BindResponseHandler
     * receives the reply.
     */
    public final void updateAccount(String phone, String uname, String smscode, String password, ResultCallback callback) {
        Bundle params = new Bundle();
        if (!CommonUtils2.isEmpty(SdkSettings.currentUser.getvToken())) {
            params.putString("vtoken", SdkSettings.currentUser.getvToken());
        }
        if (!CommonUtils2.isEmpty(uname)) {
            params.putString("uname", uname);
        }
        params.putString("smscode", smscode);
        if (!CommonUtils2.isEmpty(password)) {
            params.putString("password", CommonUtils2.md5(password));
        }
        if (!CommonUtils2.isEmpty(phone)) {
            params.putString("phone", phone);
        }
        addCommonParams(params);

        new HttpUtil().post(PelriTecConstant.updateAccountUrl, params, new BindResponseHandler(this, callback));
    }

    public void loginByDevice(String deviceId, ResultCallback callback){
        Bundle params = new Bundle();
        // The common fields go first here, so a non-empty deviceId argument replaces the device id
        // that addCommonParams read.
        addCommonParams(params);
        if(!TextUtils.isEmpty(deviceId)) {
            params.putString("deviceId", deviceId);
        }
        params.putString("deviceType", "1");

        new HttpUtil().post(PelriTecConstant.visitorUrl, params, new UserUpdateHandler(this, callback));
    }


    public void verifySmsCode(String accout, String smscode, int type, final ResultCallback callback) {
        // Any type other than 1 or 2 returns without a request and without calling the callback.
        if (type != 1 && type != 2) {
            return;
        }
        Bundle params = new Bundle();

        params.putString("smscode", smscode);
        String url;
        if (type == 1) {
            // Type 1 sends the current user's token under the vtoken key together with the phone;
            // type 2 sends the account as uname.
            params.putString("vtoken", SdkSettings.currentUser.getToken());
            params.putString("phone", accout);
            url = PelriTecConstant.checkVisitorSmsUrl;
        } else {
            params.putString("uname", accout);
            url = PelriTecConstant.checkPhoneSmsUrl;
        }
        addCommonParams(params);

        new HttpUtil().post(url, params, new LoginCallback(this, callback));
    }

    public void sendSmsCode(String account, int type, ResultCallback callback) {
        Bundle params = new Bundle();
        // Starts as the bind URL, so a type other than 1, 2 or 3 posts there with only the common
        // fields.
        String url = PelriTecConstant.sendBindSmsUrl;
        switch (type) {
            case 1:
                params.putString("mobile", account);
                params.putString("uid", SdkSettings.currentUser.getUid());
                url = PelriTecConstant.sendBindSmsUrl;
                break;
            case 2:
                params.putString("uname", account);
                url = PelriTecConstant.sendRestPwdSmsUrl;
                break;
            case 3:
                params.putString("mobile", account);
                params.putString("uid", SdkSettings.currentUser.getUid());
                url = PelriTecConstant.sendUnbindSmsUrl;
                break;
        }

        addCommonParams(params);

        new HttpUtil().post(url, params, new SmsResponseHandler(this, callback));
    }

    public void login(String uname, String password, final ResultCallback callback) {
        // The password is replaced by its md5 value before it is put into the request.
        password = CommonUtils2.md5(password);

        Bundle params = new Bundle();
        params.putString("uname", uname);
        params.putString("password", password);
        addCommonParams(params);

        new HttpUtil().post(PelriTecConstant.loginUrl, params, new UserUpdateHandler(this, callback));
    }

    public void checkLogin(final ResultCallback callback) {
        Bundle params = new Bundle();
        addCommonParams(params);
        // Put after the common fields, these overwrite the sdkVersion already added and add the
        // platform name.
        params.putString("sdkVersion",  "2.1.2");
        params.putString("sdk_platform",  "Android");

        new HttpUtil().post(PelriTecConstant.checkLoginUrl, params, new UserUpdateHandler(this, callback));
    }


    public void logout(final ResultCallback callback) {
        Bundle params = new Bundle();
        addCommonParams(params);
        params.putString("sdkVersion",  "2.1.2");
        params.putString("sdk_platform",  "Android");
        new HttpUtil().post(PelriTecConstant.logoutUrl, params, new UserUpdateCallback(this, callback));
    }


    /**
     * Posts an order built from payInfo. The money value fills both amount and quantity, coinPay
     * is fixed at 0, and serverId carries SdkSettings.serverUrl.
     */
    public void createPayOrder(
            String payChannel,
            String channelId,
            String payPoint,
            PelriTecPayInfo payInfo,
            final ResultCallback callback
            ) {
        Bundle params = new Bundle();
        params.putString("partner", SdkSettings.partner);
        params.putString("orderType", payPoint);
        params.putString("payChannel", payChannel);
        params.putString("channelId", channelId);
        params.putString("ext", payInfo.getCallbackInfo());
        params.putString("currency", "11");
        params.putString("product", "game_" + SdkSettings.gameId);
        params.putString("orderId", payInfo.getOrderId());
        params.putInt("amount", payInfo.getMoney());
        params.putInt("coinPay", 0);
        params.putInt("quantity", payInfo.getMoney());
        params.putString("serverId", SdkSettings.serverUrl);
        params.putString("notify", payInfo.getCallbackUrl());
        params.putString("return", payInfo.getReturnUrl());
        // The order id stored from the previous successful order is sent as lyOrderId when one
        // exists.
        if (!CommonUtils2.isEmpty(PelriTecPayActivity.mLastLyOrderId)) {
            params.putString("lyOrderId", PelriTecPayActivity.mLastLyOrderId);
        }

        if (!CommonUtils2.isEmpty(payInfo.getGoodsId())) {
            params.putString("goodsId", payInfo.getGoodsId());
        }
        params.putString("goodsName", payInfo.getGoodsName());

        addCommonParams(params);
        // platform is put after the common fields, so its value always comes from
        // SdkSettings.channel.
        params.putString("platform", SdkSettings.channel);

        new HttpUtil().post(PelriTecConstant.createOrderUrl, params, new HttpCallback() {
            @Override
            public void onResponse(ValidatedResponse response) {
                JsonResultParser json = new JsonResultParser();
                json.parse(response.getBodyText());

                Bundle bundle = new Bundle();
                // Only a successful reply fills the bundle and replaces the stored last order id.
                // On failure the callback gets the error result with an empty bundle.
                if (json.ret.isOK()) {
                    PelriTecPayActivity.mLastLyOrderId = json.getStringOr("orderId", null, "");
                    bundle.putString("orderId", json.getStringOr("orderId", null, ""));
                    bundle.putString("payParam", json.getStringOr("payParam", null, ""));
                }

                if (callback != null) {
                    callback.onResult(json.ret, bundle);
                }

            }
        });

    }

    /**
     * INSTANCE is created when the holder class is first used, which the JVM does once, so every
     * caller shares one client.
     */
    public static class InstanceHolder {
        public static final ApiClient INSTANCE = new ApiClient();
    }
}
