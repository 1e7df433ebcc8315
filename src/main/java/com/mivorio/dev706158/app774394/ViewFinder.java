package com.mivorio.dev706158.app774394;

import android.view.View;

/** Finds the views that ads go into. */
final class ViewFinder {
    /** Where on a screen an ad is placed. */
    enum Placement {
        CONTENT
    }

    private ViewFinder() {
    }

    static View findView(View root, int id) {
        return root == null ? null : root.findViewById(id);
    }
}
