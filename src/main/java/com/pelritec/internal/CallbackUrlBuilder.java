/*
 * Holds the request URLs as static strings and builds a per-channel callback URL from the SGVar
 * globals through one shared instance reached as Holder.instance.
 */
package com.pelritec.internal;

import com.pelritec.game.model.SGVar;
import com.pelritec.sdk.PelriTecConstant;

import java.util.HashMap;
import java.util.Locale;

public class CallbackUrlBuilder {
    /**
     * Fields without an initializer start as null, and nothing in this class assigns them.
     */
    public static String loginUrl;
    /**
     * Initialized fields are built once, when the class is loaded, by appending a path to
     * PelriTecConstant.payBaseUrl or userBaseUrl; later changes to those bases do not reach them.
     */
    public static String payOrderUrl = StringUtil.concat(new StringBuilder(), PelriTecConstant.payBaseUrl, "payOrder");
    public static String registerUrl;
    public static String userInfoUrl;
    public static String realNameUrl;
    public static String antiAddictionUrl;
    public static String payStatusUrl = StringUtil.concat(new StringBuilder(), PelriTecConstant.payBaseUrl, "payStatus");
    public static String roleReportUrl;
    public static String initUrl;
    public static String logoutUrl;
    public static String initConfigUrl = StringUtil.concat(new StringBuilder(), PelriTecConstant.userBaseUrl, "initConfig");
    public static String platformInfoUrl = StringUtil.concat(new StringBuilder(), PelriTecConstant.userBaseUrl, "platformInfo");
    public static String uidReportUrl = StringUtil.concat(new StringBuilder(), PelriTecConstant.userBaseUrl, "uidReport");
    public static String announcementUrl = StringUtil.concat(new StringBuilder(), PelriTecConstant.userBaseUrl, "announcement");
    public static String prohibitUrl = StringUtil.concat(new StringBuilder(), PelriTecConstant.userBaseUrl, "prohibit");
    public static String heartbeatUrl = StringUtil.concat(new StringBuilder(), PelriTecConstant.userBaseUrl, "heartbeat");
    public static String tencentOrderUrl = StringUtil.concat(new StringBuilder(), PelriTecConstant.payBaseUrl, "tencentOrder");
    /**
     * Created empty by the constructor; this class itself never reads or writes it.
     */
    public HashMap<String, String> messages;

    private CallbackUrlBuilder() {
        this.messages = new HashMap<String, String>();
    }

    /**
     * Picks the domestic host when SGVar.location is "cn" and the overseas host otherwise, then
     * appends the party and the product id. For example, channel "ABC" and productId "12" give
     * ".../CallBack/index/abc/12". For channel "mengbao", SGVar.partner is used unchanged instead
     * of the lowercased channel. A null channel throws NullPointerException at toLowerCase.
     */
    public String getCallbackUrl() {
        String url = null;
        if ("cn".equals(SGVar.location)) {
            url = new StringBuilder().append("http://g.gamesdk.example/CallBack/index/")
                    .append("mengbao".equals(SGVar.channel) ? SGVar.partner : SGVar.channel.toLowerCase(Locale.ENGLISH))
                    .append("/")
                    .append(SGVar.productId)
                    .toString();
        } else {
            url = new StringBuilder().append("http://overseas.g.gamesdk.example/CallBack/index/")
                    .append("mengbao".equals(SGVar.channel) ? SGVar.partner : SGVar.channel.toLowerCase(Locale.ENGLISH))
                    .append("/")
                    .append(SGVar.productId)
                    .toString();
        }

        return url;
    }



    /**
     * The instance is created when Holder is first accessed. Because the constructor is private,
     * no code outside this class can make another.
     */
    public static class Holder {
        public static final CallbackUrlBuilder instance = new CallbackUrlBuilder();
    }

}
