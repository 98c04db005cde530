package com.pelritec.internal;

import android.support.v4.app.FragmentActivity;

/**
 * SDK 界面 Activity 的基类
 */
public class BaseActivity extends FragmentActivity {
}
