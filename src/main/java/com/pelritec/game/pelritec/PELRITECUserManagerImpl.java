/*
 * Implements the user-management interface by handing login, logout, account switching and the
 * floating button to GameSdk. Role creation, role upgrade and data reports are answered locally
 * with success code 1000 and never reach the SDK. Login and logout results don't return from these
 * methods; they come through PELRITECWrapper's callback, which reads the static userListener set
 * here. User center and extended-data submission do nothing, and isHasUserCenter returns false.
 */
package com.pelritec.game.pelritec;

import android.app.Activity;
import android.os.Bundle;

import com.pelritec.game.interf.SGUserListenerInf;
import com.pelritec.game.interf.SGUserManagerInf;
import com.pelritec.game.model.SGResult;
import com.pelritec.game.model.SGRoleParam;
import com.pelritec.sdk.view.fragment.user.PelriTecProhibitFragment;
import com.pelritec.internal.GameSdk;

import java.util.Map;

public class PELRITECUserManagerImpl implements SGUserManagerInf {
	
	/**
	 * Static so PELRITECWrapper's callback can reach it. It must be set before the SDK reports login
	 * or logout, or that callback throws NullPointerException.
	 */
	public static SGUserListenerInf userListener;
	
	public static PELRITECUserManagerImpl getInstance()
	{
		return PELRITECUserManagerImplHolder.instance;
	}
	
	public static class PELRITECUserManagerImplHolder
	{
		public static final PELRITECUserManagerImpl instance = new PELRITECUserManagerImpl();
	}
	
	private PELRITECUserManagerImpl(){}

	@Override
	public void login(Activity activity, Bundle bundle) {
        // Returns no result itself. PELRITECWrapper's callback reports the login to userListener.
        GameSdk.getInstance().showLoginDialog(activity);
	}

	@Override
	public void roleCreate(Activity activity, SGRoleParam roleParam) {
		// Only the role's own callback is answered; with a null callback nothing happens.
		if(roleParam.getCallBack()!= null)
		    roleParam.getCallBack().onCreate(SGResult.withCode(1000));
	}

	@Override
	public void roleUpgrade(Activity activity, SGRoleParam roleParam) {
		if(roleParam.getCallBack() != null)
		    roleParam.getCallBack().onUpgrade(SGResult.withCode(1000));
	}

	@Override
	public void changeAccount(Activity activity, Bundle bundle) {
        // Logs the current account out, then shows the login dialog so another account can sign
        // in.
        GameSdk.getInstance().logout(activity);
        GameSdk.InstanceHolder.INSTANCE.showLoginDialog(activity);
	}

	@Override
	public void logout(Activity activity, Bundle bundle) {
		GameSdk.getInstance().logout(activity);
	}
	
	@Override
	public void setUserListener(Activity activity, SGUserListenerInf userListener)
	{
		// Replaces any earlier listener; only the latest one receives login and logout reports.
		PELRITECUserManagerImpl.userListener = userListener;
	}
	
	/*
	 * 可让上层UI作悬浮层中显示和隐藏，如果SDK不能作这件事，则什么也不做。
	 * */
	@Override
	public void showFloatMenu(Activity ctx)
	{
		GameSdk.getInstance().showFloatButton(ctx);
	}
	
	@Override
	public void hideFloatMenu(Activity ctx)
	{
		GameSdk.getInstance().removeFloatButton();
	}
	
	/**
	 * 是否有用户中心可以被调用
	 */
	@Override
	public boolean isHasUserCenter() {
		return false;
	}
	
	@Override
	public void userCenter(Activity ctx)
	{
		
	}
	
	@Override
	public boolean isSupportChangeAccount() {
		return true;
	}

	@Override
	public void submitExtendData(Activity activity, Bundle data) {
		
	}

	@Override
	public void showProhibit(Activity activity) {
		// Shows the SDK's prohibit fragment through the activity's framework FragmentManager, with
		// no tag.
		PelriTecProhibitFragment.getInstance().show(activity.getFragmentManager(), null);
	}

	@Override
	public void reportOptData(Activity activity, SGRoleParam roleParam) {
		if(roleParam.getReportDataBack() != null)
			roleParam.getReportDataBack().onCallBack(SGResult.withCode(1000));
		
	}

	@Override
	public void roleCreate(Activity activity, SGRoleParam roleParam,
			Map infoMap) {
		// Same as the two-argument version; infoMap is not read.
		if(roleParam.getCallBack()!= null)
		    roleParam.getCallBack().onCreate(SGResult.withCode(1000));
	}

	@Override
	public void roleUpgrade(Activity activity, SGRoleParam roleParam,
			Map<String, String> paramMap) {
		if(roleParam.getCallBack() != null)
		    roleParam.getCallBack().onUpgrade(SGResult.withCode(1000));
		
	}

}
