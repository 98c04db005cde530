/*
 * Hooks the SDK into the host activity's lifecycle. onCreate stores the activity in
 * PELRITECWrapper, builds a PelriTecGameSetting from the SGVar globals and initialises GameSdk
 * with the wrapper's callback, so init, login and payment results arrive there. If any of those
 * steps throws, initialisation is reported as failed with -990000. onDestroy removes the floating
 * button when SdkSettings says it is showing, and the other lifecycle methods only pass through to
 * ActivityStub. The single instance is created eagerly in a nested holder class.
 */
package com.pelritec.game.pelritec;

import android.app.Activity;
import android.content.Intent;

import com.pelritec.game.SGGameProxy;
import com.pelritec.game.model.SGResult;
import com.pelritec.game.model.SGVar;
import com.pelritec.sdk.model.PelriTecGameSetting;
import com.pelritec.internal.ActivityStub;
import com.pelritec.internal.GameSdk;
import com.pelritec.internal.SdkSettings;

public class PELRITECActivityStubImpl extends ActivityStub{
	
	public static PELRITECActivityStubImpl getInstance()
	{
		return PELRITECActivityStubImplHolder.instance;
	}
	
	public static class PELRITECActivityStubImplHolder
	{
		public static final PELRITECActivityStubImpl instance = new PELRITECActivityStubImpl();
	}
	
	private PELRITECActivityStubImpl() {}
	
	@Override
	public void onCreate(final Activity activity) {
		super.onCreate(activity);
		final PELRITECWrapper instance = PELRITECWrapper.getInstance();
		// Stored first so the wrapper's callback has an activity for its login popup and order
		// report.
		instance.activity = activity;
		try {
			PelriTecGameSetting GameSetting = new PelriTecGameSetting();
			GameSetting.setGameId(SGVar.productId);
			GameSetting.setSignKey(SGVar.signKey);
			GameSetting.setSupportLogout(SGVar.isSupportLogout);
			// Any orientation value other than 1 is sent to the SDK as 2.
			if(SGVar.orientation == 1)
			    GameSetting.setOrientation(1);
			else
				GameSetting.setOrientation(2);
			
			GameSetting.setChannel(SGVar.channel);
			GameSetting.setAdvertiseId(SGVar.advertiseId);
			GameSetting.setAdvertise_Child_Id(SGVar.adChannelChildId);
			
			GameSdk.InstanceHolder.INSTANCE.init(activity, GameSetting, instance.callBack);
		}catch(Exception e){
			SGResult result = SGResult.withCode(-990000);
			SGGameProxy.instance().initCallBack(result);
		}
	}
	
	@Override
	public void onStart(Activity activity) {
		super.onStart(activity);
	}

	@Override
	public void onResume(Activity activity) {
		super.onResume(activity);
	}

	@Override
	public void onPause(Activity activity) {
		super.onPause(activity);
	}

	@Override
	public void onStop(Activity activity) {
		super.onStop(activity);
	}

	@Override
	public void onDestroy(Activity activity) {
		super.onDestroy(activity);
		if (SdkSettings.floatButtonShowing) {
			GameSdk.InstanceHolder.INSTANCE.removeFloatButton();
		}
	}

	@Override
	public void onRestart(Activity activity) {
		super.onRestart(activity);
	}

	/**
	 * 从后面的activity回到主activity对应onActivityResult()
	 */
	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(activity, requestCode, resultCode, data);
	}

}
