// Stand-in for the maker's ad and statistics service (an ad service is not rebuilt): shows no ad,
// records nothing and lets every action go on at once.
package com.viterbi.basecore;

import android.app.Activity;
import android.widget.FrameLayout;

public class VTBEventMgr {
    private static final VTBEventMgr INSTANCE = new VTBEventMgr();

    public interface EventCallback {
        void eventFinish();
    }

    public static VTBEventMgr getInstance() {
        return INSTANCE;
    }

    /** An interstitial ad would show here; the action goes on at once. */
    public void statEventCommon(Activity activity, EventCallback callback) {
        callback.eventFinish();
    }

    /** A banner ad would fill the slot; it stays empty. */
    public void statEventBanner(Activity activity, FrameLayout layout) {
    }

    /** A tab view would be counted; nothing is recorded. */
    public void statEventTab(Activity activity, String tab) {
    }
}
