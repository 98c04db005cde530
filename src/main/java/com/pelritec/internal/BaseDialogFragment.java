package com.pelritec.internal;

import android.app.DialogFragment;

/**
 * SDK 对话框的基类，用游戏 Activity 的 getFragmentManager() 显示
 */
public class BaseDialogFragment extends DialogFragment {
}
