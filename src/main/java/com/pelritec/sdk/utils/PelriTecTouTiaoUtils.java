/*
 * Wraps the AppLog SDK: initTouTiaoSDK configures and starts it, and the static helpers forward
 * register, level and purchase events through GameReportHelper. One shared static flag gates the
 * init and every event, so it must be set before initTouTiaoSDK to affect the init. Setting the
 * user unique ID is not gated by the flag.
 */
package com.pelritec.sdk.utils;

import android.content.Context;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.InitConfig;

public class PelriTecTouTiaoUtils {

    /**
     * Defaults to true, so reporting stays on unless isOnReport(false) is called.
     */
    public static boolean isOnReport = true;

    public static void initTouTiaoSDK(Context context, String appname, String channel, int appid) {
        if (isOnReport) {
            // The int app ID is passed as its decimal string; for example, 1234 becomes "1234".
            InitConfig config = new InitConfig(Integer.toString(appid), channel);
            config.setUriConfig(0);
            config.setEnablePlay(true);
            AppLog.setEnableLog(false);
            AppLog.init(context, config);
        }
    }

    /**
     * 是否上报数据
     *
     * @param isReport true/false
     */
    public static void isOnReport(boolean isReport) {
        isOnReport = isReport;
    }

    public static void setUniqueID(String uniqueId) {
        //设置用户唯一ID
        AppLog.setUserUniqueID(uniqueId);
    }

    public static void upRegister(String name, boolean isSuccess) {
        // 上传注册事件
        if (isOnReport)
            GameReportHelper.onEventRegister(name, isSuccess);
    }

    public static void upLevel(int level) {
        //上传用户等级事件
        if (isOnReport)
            GameReportHelper.onEventUpdateLevel(level);
    }

    /**
     * 上传支付信息
     */
    public static void upMoney(String contentType, String contentName, String contentId, int contentNum,
                               String paymentChannel, String currency, boolean isSuccess, int currencyAmount) {
        // 上传支付接口
        if (isOnReport)
            GameReportHelper.onEventPurchase(contentType, contentName, contentId, contentNum, paymentChannel,
                    currency, isSuccess, currencyAmount);
    }

}
