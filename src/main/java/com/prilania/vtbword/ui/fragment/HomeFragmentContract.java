/*
 * Pairs the home screen with its presenter: the presenter is typed to this View, whose one extra
 * method receives the JiaoChengModel list to display. HomeFragment implements View and assigns a
 * HomeFragmentPresenter to the Presenter type.
 */
package com.prilania.vtbword.ui.fragment;

import android.content.Context;

import com.viterbibi.module_common.BasePresenter;
import com.viterbibi.module_common.BaseView;
import com.prilania.vtbword.model.entity.JiaoChengModel;

import java.util.List;

public interface HomeFragmentContract {
    abstract class Presenter extends BasePresenter<View> {

        public Presenter(Context context) {
            super(context);
        }
    }

    interface View extends BaseView {

        void showJiaoChengVideo(List<JiaoChengModel> list);
    }
}
