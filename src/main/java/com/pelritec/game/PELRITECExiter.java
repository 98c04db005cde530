/*
 * Reports that no third-party exit dialog exists: exit() only tells a non-null callback so, and
 * has3rdExitView() always returns false.
 */
package com.pelritec.game;

import android.app.Activity;

import com.pelritec.game.interf.SGExitCallbackInf;
import com.pelritec.game.interf.SGExiterInf;

public class PELRITECExiter implements SGExiterInf {
	
    @Override
    public void exit(Activity ctx, SGExitCallbackInf exitCallBack)
	{
		if(exitCallBack != null)
			exitCallBack.onNo3rdExiterProvide();//没有第三方退出窗
	}

	@Override
	public boolean has3rdExitView(Activity ctx)
	{
		return false;
	}
	
}
