/*
 * A base for interstitial ad helpers. Subclasses report readiness and a PendingActionMode through
 * getState, and this class decides when the Runnable given to show runs: at once, after showing,
 * on failure, or on failure or load. Each time the Runnable runs, AdLoader.refresh follows. The
 * static audio fields are shared by all helpers and written by AudioServiceReceiver.
 */
package com.mivorio.dev706158.app774394;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {

    static AudioServiceReceiver audioReceiver;
    static AudioItem lastAudioItem;
    static boolean audioPaused;
    static Context appContext;
    /**
     * Holds the Runnable from the latest show call until it runs; a later show call replaces it.
     */
    private Runnable pendingAction;
    boolean enabled = true;

  protected abstract boolean canShowFor(Activity activity);

  protected abstract int getState();

  /**
   * Clears the action after running it, so later callbacks cannot run it twice.
   */
  private void runPendingAction() {
    if (this.pendingAction != null) {
      this.pendingAction.run();
      this.pendingAction = null;
    }
  }

  protected abstract boolean isLoaded();

  protected abstract boolean isReady();

  protected abstract void load();

  protected void onDismissed()
  {
  }

  protected final void onFailed()
  {
    if ((getState() == PendingActionMode.ON_FAILED) || (getState() == PendingActionMode.ON_FAILED_OR_LOADED))
      runPendingAction();
    AdLoader.refresh();
  }

  protected final void onLoaded()
  {
    if (getState() == PendingActionMode.ON_FAILED_OR_LOADED)
      runPendingAction();
    AdLoader.refresh();
  }

  /**
   * Stores onNotShown and returns isReady. In IMMEDIATE mode it runs the action at once. If the ad
   * is not ready, or the mode is AFTER_SHOW, the action runs here; otherwise it waits for onFailed
   * or onLoaded. For example, with a ready ad in ON_FAILED mode, the action runs only if onFailed
   * is called later.
   */
  public final boolean show(Runnable onNotShown) {
    this.pendingAction = onNotShown;
    if (getState() == PendingActionMode.IMMEDIATE) {
      runPendingAction();
      AdLoader.refresh();
    }
    boolean ready = isReady();
    if ((!ready) || (getState() == PendingActionMode.AFTER_SHOW))
    {
      runPendingAction();
      AdLoader.refresh();
    }
    return ready;
  }

  public static class AudioServiceReceiver extends BroadcastReceiver
  {
    public void onReceive(Context context, Intent intent)
    {
      if (intent != null)
      {
        String action = intent.getAction();

        if ("".equals(action)) {
          String state = intent.getStringExtra("");
          switch (PlaybackStates.PlaybackState.valueOf(state)) {
          default:
            break;
          // On a Paused state, and only while audioPaused is set, it records the parcelable extra
          // in lastAudioItem and clears the flag.
          case Paused:
            if (audioPaused) {
              lastAudioItem = intent.getParcelableExtra("");
              audioPaused = false;
            }
            break;
          }
        }
      }
    }
  }
}
