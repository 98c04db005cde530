/*
 * Sends a fixed-price order to GameSdk's pay screen. The result comes back later through
 * PELRITECWrapper's callback, which reads the static payCallBack stored here. One shared instance
 * is made lazily by instance(), without locking. Unfixed-amount payments are not passed to the
 * SDK; they answer the caller at once with SGResult.unknown.
 */
package com.pelritec.game;

import android.app.Activity;
import android.content.Context;

import com.pelritec.game.interf.SGPayCallBackInf;
import com.pelritec.game.model.SGResult;
import com.pelritec.sdk.model.PelriTecPayInfo;
import com.pelritec.internal.ChargerBase;
import com.pelritec.internal.GameSdk;
import com.pelritec.internal.PayParam;

public class PELRITECCharger extends ChargerBase{
	
	public static PELRITECCharger instance;
	public static SGPayCallBackInf payCallBack;
	
	public static PELRITECCharger instance()
	{
		if (instance == null) {
			instance = new PELRITECCharger();
		}
		return instance;
	}

	@Override
	public void payFixed(Context activity, PayParam payParam) {
		// Stored statically so PELRITECWrapper's callback can report this order's result; each new
		// order replaces it.
		payCallBack = payParam.payCallback;
		PelriTecPayInfo payInfo =new PelriTecPayInfo();
		payInfo.setGoodsId(payParam.itemId);
		payInfo.setGoodsName(payParam.itemName);
		payInfo.setCount(payParam.itemCount);
		payInfo.setMoney(payParam.money.amount.intValue());
		payInfo.setOrderId(payParam.orderId);
		payInfo.setCallbackUrl(payParam.callbackUrl);
		// The context is cast to Activity, so callers must pass an Activity here.
		GameSdk.getInstance().pay((Activity)activity, payInfo);
	}
	
    /*
	 * 可做为实现不定额支付。
	 * */
	@Override
	public void payUnFixed(Context ctx,PayParam info)
	{
		// Only the caller's own callback hears back; no payment is started.
		SGPayCallBackInf callback = info.payCallback;
		if(callback != null)
		    callback.onPay(SGResult.unknown);
	}

}
