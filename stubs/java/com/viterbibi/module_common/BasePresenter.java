// Stand-in for the maker's common module (not served by any registry): the base of every presenter.
package com.viterbibi.module_common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public abstract class BasePresenter<V> {
    protected Context context;

    public BasePresenter(Context context) {
        this.context = context;
    }

    public abstract void takeView(V view, Bundle savedInstanceState);

    public void dropView() {
    }

    public void pauseView() {
    }

    public void resumeView() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
