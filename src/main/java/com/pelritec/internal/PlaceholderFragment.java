/*
 * Support-library Fragment subclass with no overrides, so it supplies no view.
 */
package com.pelritec.internal;

import android.support.v4.app.Fragment;

public class PlaceholderFragment extends Fragment {
}
