/*
 * Builds main-activity launch intents and holds one provider created when the class loads. The
 * provider interface and classes declare no members and only form a chain of subtypes.
 */
package com.pelritec.internal;

import android.content.ComponentName;
import android.content.Intent;

public class LauncherIntents {

  public static interface LauncherIntentsProvider {
  }

  public static class LauncherIntentsCore implements LauncherIntentsProvider {
  }

  public static class LauncherIntentsBase extends LauncherIntentsCore {
  }

  public static class LauncherIntentsDefault extends LauncherIntentsBase {
  }

  public static final LauncherIntentsProvider provider;

  static {
    provider = new LauncherIntentsDefault();
  }

  public static Intent makeMainIntent(ComponentName component) {
    return Intent.makeMainActivity(component);
  }
}
