/*
 * An empty FragmentActivity subclass that gives the SDK's screens a shared support-library base
 * type.
 */
package com.pelritec.internal;

import android.support.v4.app.FragmentActivity;

public class BaseActivity extends FragmentActivity {
}
