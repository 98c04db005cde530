package com.pelritec.internal;

import android.app.DialogFragment;

/**
 * The base class of the SDK's dialogs, shown with the game activity's getFragmentManager().
 */
public class BaseDialogFragment extends DialogFragment {
}
