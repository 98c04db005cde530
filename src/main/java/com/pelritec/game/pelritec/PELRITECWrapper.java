/*
 * Routes the SDK's callback codes to the game layer. Init results (1, -1) go to SGGameProxy, and
 * login and logout (2, 3, -3) go to PELRITECUserManagerImpl.userListener. Payment results (4, -4,
 * 5) go to the payCallBack that PELRITECCharger.payFixed stored with the order. A login also shows
 * a short account banner at the top of the activity, and a successful payment is reported through
 * PelriTecTouTiaoUtils using the order data saved by payFixed. Code 5 reports failure, then
 * schedules an amount report for the saved order id.
 */
package com.pelritec.game.pelritec;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelritec.game.SGGameProxy;
import com.pelritec.game.model.SGResult;
import com.pelritec.game.model.SGVar;
import com.pelritec.sdk.interfaces.IPelriTecCallBack;
import com.pelritec.sdk.model.PelriTecUser;
import com.pelritec.sdk.utils.PelriTecTouTiaoUtils;
import com.pelritec.internal.DeviceInfo;
import com.pelritec.internal.DeviceInfo2;
import com.pelritec.internal.DismissRunnable;
import com.pelritec.internal.PayOrderSubmitter;
import com.pelritec.internal.PayParam;
import com.pelritec.internal.PopupHolder;
import com.pelritec.internal.CommonUtils;
import com.pelritec.internal.ResourceUtil;
import com.pelritec.internal.StringUtil;
import com.pelritec.internal.UserCenterClickListener;

import java.util.HashMap;
import java.util.Locale;

public class PELRITECWrapper {
	
	public static PELRITECWrapper getInstance()
	{
		return PELRITECWrapperHolder.instance;
	}
	
	private PELRITECWrapper() {}
	
	public static class PELRITECWrapperHolder
	{
		public static final PELRITECWrapper instance = new PELRITECWrapper();
	}
	
	/**
	 * Set by PELRITECActivityStubImpl.onCreate. The login popup and the order report both depend on
	 * it.
	 */
	public Activity activity;
	
	/**
	 * PELRITECWrapper中，回调函数，此call-back完成，初始化，登录操作；
	 */
	public IPelriTecCallBack callBack = new IPelriTecCallBack() {
		@Override
		public void callBack(int code, Object data) {
			switch (code) {
			case 1:
				SGResult result = SGResult.withCode(1000);
				SGGameProxy.instance().initCallBack(result);
				break;
				
			case -1:
				// A null message is replaced by a default error text before the cast.
				SGResult result1 = SGResult.withCodeMsg(-990000, (String) (data!=null?data:"未知错误"));
				SGGameProxy.instance().initCallBack(result1);
				break;
				
			case 2:
				// For code 2, data must be a PelriTecUser, or this cast fails.
				PelriTecUser user = (PelriTecUser)data;
				Bundle bundle = new Bundle();
				bundle.putString("token", user.getToken());
				String loginInfo = SGGameProxy.instance().getLoginSuccString(bundle);
				PELRITECUserManagerImpl.userListener.onLogin(SGResult.withCodeMsg(1000, loginInfo));
				// 登录成功后在顶部弹出账号提示条
				PopupHolder holder = new PopupHolder(activity);
				holder.anchorView = LayoutInflater.from(holder.activity)
						.inflate(CommonUtils.getLayoutId(holder.activity, "ly_activity_dialog_layout"), null);
				TextView accountText = (TextView) holder.anchorView
						.findViewById(CommonUtils.getViewId(holder.activity, "cx_btn_account_txt"));
				ImageView accountImage = (ImageView) holder.anchorView
						.findViewById(CommonUtils.getViewId(holder.activity, "cx_btn_account_img"));
				// The user name is HTML-encoded and coloured, then followed by the layout's own
				// text, so a name containing markup shows as plain text.
				accountText.setText(Html.fromHtml(StringUtil.newBuilder("<html><body><font color=\"#5FB335\">")
						.append(TextUtils.htmlEncode(String.valueOf(user.getUserName())))
						.append("</font>&nbsp;&nbsp;<font color=\"#F7DC2D\">")
						.append(accountText.getText().toString().trim()).append("</font></body></html>")
						.toString()));
				accountImage.setOnClickListener(new UserCenterClickListener(holder));
				// popupEnabled is a static gate cleared here, so later logins show no banner while
				// it stays false.
				if (PopupHolder.popupEnabled) {
					PopupHolder.popupEnabled = false;
					// -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with the content's
					// height.
					holder.popupWindow = new PopupWindow(holder.anchorView, -1, -2);
					holder.popupWindow.setBackgroundDrawable(new ColorDrawable(0));
					holder.popupWindow.setOutsideTouchable(false);
					holder.popupWindow.setFocusable(false);
					holder.popupWindow.setAnimationStyle(
							ResourceUtil.getResourceId(holder.anchorView.getContext(), "style", "AnimationFromTop"));
					// Placed at the top start corner, 25 dp down. With density 2.0 the offset is
					// Math.round(2.0 * 25) = 50 pixels; the system density is used, not the
					// activity's.
					holder.popupWindow.showAtLocation(holder.anchorView, Gravity.TOP | Gravity.START, 0,
							Math.round(Resources.getSystem().getDisplayMetrics().density * 25.0F));
					// Dismissal is posted to the main thread after 4000 ms, that is 4 seconds.
					new Handler(Looper.getMainLooper()).postDelayed(new DismissRunnable(holder), 4000L);
				}
                // The floating menu is opened after login only for two specific productId values.
                if (SGVar.productId.equals("tianlong") || SGVar.productId.equals("ylzj")) {
				    SGGameProxy.instance().showFloatMenu(activity);
                 }
				
				break;
				
			case 3:
				PELRITECUserManagerImpl.userListener.onLogout(SGResult.withCode(1000));
				break;
				
			case -3:
				PELRITECUserManagerImpl.userListener.onLogout(SGResult.withCode(-990000));
				break;
				
			case -4:
				PELRITECCharger.payCallBack.onPay(SGResult.withCodeMsg(-990000, (String) (data!=null?data:"未知错误")));
				break;
				
			case 4:
				PELRITECCharger.payCallBack.onPay(SGResult.withCode(1000));
				
				//GDT支付回传
				PayParam payParam = PELRITECCharger.mSGPayParam;
				// The amount is divided by 100 in integer arithmetic, so 1999 reports 19 and 99
				// reports 0.
				PelriTecTouTiaoUtils.upMoney("coin", payParam.itemName, payParam.itemId, payParam.itemCount, "platform_pay", "RMB", true, PELRITECCharger.amount/100);
				System.out.println("payTest SGFramework GDT pay report success");
				break;
				
			case 5:
				// Code 5 is reported as a payment failure first, then the order id is queued for
				// an amount report.
				PELRITECCharger.payCallBack.onPay(SGResult.withCodeMsg(-990000, (String) (data!=null?data:"未知错误")));
				
				// 上报订单金额统计
				if (activity != null && !TextUtils.isEmpty(PELRITECCharger.orderId)) {
					HashMap<String, String> map = new HashMap<>();
					map.put("o", PELRITECCharger.orderId);
					PayOrderSubmitter submitter = PayOrderSubmitter.Holder.instance;
					Activity reportActivity = activity;
					String action = "reportAmount";
					if (reportActivity != null && !TextUtils.isEmpty(action)) {
						String uid = SGVar.meUser.uid;
						// Without a logged-in user id nothing is scheduled.
						if (!TextUtils.isEmpty(uid)) {
							try {
								// Device id, MAC and IMEI are each sent as "0" when empty, as are
								// the two ad ids.
								String deviceId = DeviceInfo.getDeviceId(reportActivity);
								String mac = DeviceInfo2.getMacAddress(reportActivity);
								String imei = DeviceInfo2.getImei(reportActivity);
								Bundle reportBundle = new Bundle();
								reportBundle.putString("action", action);
								// For the one channel named in this test the partner value is sent
								// as platform. Any other channel is lower-cased with English
								// rules, so case mapping doesn't vary by device locale.
								reportBundle.putString("platform",
										"mengbao".equals(SGVar.channel) ? SGVar.partner
										: SGVar.channel.toLowerCase(Locale.ENGLISH));
								reportBundle.putString("game", SGVar.productId);
								reportBundle.putString("adId",
										TextUtils.isEmpty(SGVar.advertiseId) ? "0" : SGVar.advertiseId);
								reportBundle.putString("adCId",
										TextUtils.isEmpty(SGVar.adChannelChildId) ? "0" : SGVar.adChannelChildId);
								reportBundle.putString("d", TextUtils.isEmpty(deviceId) ? "0" : deviceId);
								reportBundle.putString("m", TextUtils.isEmpty(mac) ? "0" : mac);
								reportBundle.putString("imei", TextUtils.isEmpty(imei) ? "0" : imei);
								reportBundle.putString("uid", uid);
								// Copies the extra fields, here only the order id under "o",
								// replacing empty values with "0".
								if (map.size() > 0) {
									for (String key : map.keySet()) {
										String value = map.get(key);
										if (TextUtils.isEmpty(value)) {
											value = "0";
										}
										reportBundle.putString(key, value);
									}
								}
								if (!TextUtils.isEmpty(reportBundle.getString("o"))) {
									submitter.schedulePoll(reportActivity, reportBundle, 10000L, 1);
								}
							} catch (Exception e) {
								// Failures while reading device data or scheduling are only
								// printed; the failure result has already been sent.
								e.printStackTrace();
							}
						}
					}
				}
				break;

			default:
				break;
			}
			
		}

};

}
