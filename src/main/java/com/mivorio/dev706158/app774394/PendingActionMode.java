package com.mivorio.dev706158.app774394;

/** When an interstitial runs its pending action; see InterstitialHelperBase. */
final class PendingActionMode {
    static final int IMMEDIATE = 0;
    static final int AFTER_SHOW = 1;
    static final int ON_FAILED = 2;
    static final int ON_FAILED_OR_LOADED = 3;

    private PendingActionMode() {
    }
}
