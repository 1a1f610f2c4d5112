/*
 * Defines how the course screen and its presenter pair up: the presenter is built from a context,
 * and the view receives a single list of course entries to display.
 */
package com.prilania.vtbword.ui.activity.course;

import android.content.Context;

import com.viterbibi.module_common.BasePresenter;
import com.viterbibi.module_common.BaseView;
import com.prilania.vtbword.model.entity.CourseModel;

import java.util.List;

public interface TextCourseActivityContract {

    abstract class Presenter extends BasePresenter<View>{
        public Presenter(Context context) {
            super(context);
        }
    }

    interface View extends BaseView{
        void showCourseInfo(List<CourseModel> courseModels);
    }
}
