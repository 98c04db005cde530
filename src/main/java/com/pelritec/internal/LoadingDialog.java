/*
 * A progress dialog whose theme and layout are found by resource name at run time. create builds
 * it with that theme and sets the layout as its content view.
 */
package com.pelritec.internal;

import android.app.Dialog;
import android.content.Context;

public class LoadingDialog extends Dialog{

	public LoadingDialog(Context context) {
		super(context);		
	}
	public LoadingDialog(Context context, int theme) {
		super(context, theme);		

	}	
	public static LoadingDialog create(Context context) {
		LoadingDialog dialog = new LoadingDialog(context, CommonUtils.getResourceId(context, "style", "ly_progress_dialog"));

		// The layout is set before the dialog is returned, so callers only need to call show.
		dialog.setContentView(CommonUtils.getLayoutId(context, "ly_proress_dialog_layout"));
		return dialog ;
	}

}
