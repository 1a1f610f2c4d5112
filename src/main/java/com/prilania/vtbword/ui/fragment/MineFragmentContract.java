/*
 * Pairs the profile screen with its presenter. Beyond the BasePresenter lifecycle, the presenter
 * reads and clears the cache size. The view receives that size as display text and also receives a
 * list of VideoModel records. MineFragment implements View and calls clearCacheFileSize from its
 * cache row.
 */
package com.prilania.vtbword.ui.fragment;

import android.content.Context;

import com.viterbibi.module_common.BasePresenter;
import com.viterbibi.module_common.BaseView;
import com.prilania.vtbword.model.entity.VideoModel;

import java.util.List;

public interface MineFragmentContract {
    abstract class Presenter extends BasePresenter<View> {

        public Presenter(Context context) {
            super(context);
        }

        /**
         * These abstract methods are package-private, so any concrete presenter must be declared
         * in this package to implement them.
         */
        abstract void getCacheFileSize();
        abstract void clearCacheFileSize();
    }

    interface View extends BaseView {
        void showCacheFileSize(String size);
        void showRecordInfo(List<VideoModel> list);
    }
}
