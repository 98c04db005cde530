package com.pelritec.game.pelritec;

import android.app.Activity;
import android.content.Context;

import com.pelritec.game.interf.SGPayCallBackInf;
import com.pelritec.game.model.SGResult;
import com.pelritec.sdk.interfaces.IPelriTecCallBack;
import com.pelritec.sdk.model.PelriTecPayInfo;
import com.pelritec.internal.ChargerBase;
import com.pelritec.internal.GameSdk;
import com.pelritec.internal.PayParam;

public class PELRITECCharger extends ChargerBase{
	
	public static PELRITECCharger getInstance()
	{
		return PELRITECChargerHolder.instance;
	}
	
	public static class PELRITECChargerHolder
	{
		public static final PELRITECCharger instance = new PELRITECCharger();
	}
	
	private PELRITECCharger() {}
	
	/**
	 * Handles only the payment codes 4 and -4 and ignores all others. It reports to the same
	 * static payCallBack as PELRITECWrapper.
	 */
	public IPelriTecCallBack callBack = new IPelriTecCallBack() {
		@Override
		public void callBack(int code, Object arg1) {
			switch (code) {
			case -4:
				payCallBack.onPay(SGResult.withCodeMsg(-990000, (String) (arg1!=null?arg1:"未知错误")));
				break;
			case 4:
				payCallBack.onPay(SGResult.withCode(1000));
				break;

			default:
				break;
			}
			
		}

};


	/**
	 * Only one order is tracked at a time. Each payFixed call overwrites these, and PELRITECWrapper
	 * reads them when the SDK reports a payment.
	 */
	public static String orderId;
	public static int amount;
	public static PayParam mSGPayParam;

	public static SGPayCallBackInf payCallBack;
	@Override
	public void payFixed(Context activity, PayParam payParam) {
		mSGPayParam = payParam;
		orderId = payParam.orderId;
		// PELRITECWrapper divides this by 100 with integer division when reporting, so 650 becomes
		// 6.
		amount = payParam.money.amount.intValue();
		payCallBack = payParam.payCallback;
		PelriTecPayInfo payInfo =new PelriTecPayInfo();
		payInfo.setGoodsId(payParam.itemId);
		payInfo.setGoodsName(payParam.itemName);
		payInfo.setCount(payParam.itemCount);
		payInfo.setMoney(payParam.money.amount.intValue());
		payInfo.setOrderId(payParam.orderId);
		payInfo.setCallbackUrl(payParam.callbackUrl);
		payInfo.setCallbackInfo(payParam.callbackInfo);
		// The context must be an Activity, or this cast throws ClassCastException.
		GameSdk.getInstance().pay((Activity)activity, payInfo);
	}
	
    /*
	 * 可做为实现不定额支付,分平台完成。
	 * */
	@Override
	public void payUnFixed(Context ctx,PayParam info)
	{
		// Unfixed-amount payment is never sent to the SDK. The callback, if present, gets
		// SGResult.unknown at once.
		SGPayCallBackInf callback = info.payCallback;
		if(callback != null)
		    callback.onPay(SGResult.unknown);
	}

}
