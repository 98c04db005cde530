/*
 * Turns the SDK's integer result codes into SGResult reports for the game layer. Codes 1 and -1
 * finish initialisation through SGGameProxy, and 2 reports a login carrying the user's token.
 * Codes 3 and -3 report logout, and 4 and -4 report payment to the callback saved by
 * PELRITECCharger.payFixed. Any other code is ignored. The wrapper is one lazily created instance.
 */
package com.pelritec.game;

import android.os.Bundle;

import com.pelritec.game.pelritec.PELRITECUserManagerImpl;
import com.pelritec.game.model.SGResult;
import com.pelritec.sdk.interfaces.IPelriTecCallBack;
import com.pelritec.sdk.model.PelriTecUser;

public class PELRITECWrapper {
	public static PELRITECWrapper instance;
	
	public static PELRITECWrapper instance()
	{
		if (instance == null) {
			instance = new PELRITECWrapper();
		}
		return instance;
	}
	public IPelriTecCallBack callBack = new IPelriTecCallBack() {
		@Override
		public void callBack(int code, Object data) {
			switch (code) {
			case 1:
				SGResult result = SGResult.withCode(1000);
				SGGameProxy.instance().initCallBack(result);
				break;
				
			case -1:
				// A null message is replaced by a default error text before the cast to String.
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
				break;

			default:
				break;
			}
			
		}

};
}
