/*
 * Tells callers that no third-party exit dialog is offered: exit() passes this to a non-null
 * callback and has3rdExitView() always returns false. The one instance is created eagerly in a
 * nested holder class.
 */
package com.pelritec.game.pelritec;

import android.app.Activity;

import com.pelritec.game.interf.SGExitCallbackInf;
import com.pelritec.game.interf.SGExiterInf;

public class PELRITECExiter implements SGExiterInf {
	
    public static PELRITECExiter getInstance()
    {
    	return PELRITECExiterHolder.instance;
    }
    
    public static class PELRITECExiterHolder
    {
    	public static final PELRITECExiter instance = new PELRITECExiter();
    }
    
    private PELRITECExiter() {}
    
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
