package com.pelritec.internal;

import android.app.Dialog;
import android.content.Context;

public class ProgressDialog2 extends Dialog{

	public ProgressDialog2(Context context) {
		super(context);		
	}
	public ProgressDialog2(Context context, int theme) {
		super(context, theme);		

	}	
	public static ProgressDialog2 create(Context context) {
		ProgressDialog2 dialog = new ProgressDialog2(context, CommonUtils.getResourceId(context, "style", "ly_progress_dialog"));

		dialog.setContentView(CommonUtils.getLayoutId(context, "ly_proress_dialog_layout"));
		return dialog ;
	}

}
