/*
 * Defines the contract for a template screen: the view shows a list of template files for a type
 * id, and the presenter, built on WpsFilePresenter, fetches that list through getMenu.
 */
package com.prilania.vtbword.ui.fragment;

import android.content.Context;

import com.viterbibi.module_common.BaseView;
import com.prilania.vtbword.model.entity.TemplateFileModel;
import com.prilania.vtbword.ui.WpsFilePresenter;

import java.util.List;

public interface TemplateFragmentContract {

    interface View extends BaseView{
        void showMuban(List<TemplateFileModel> list,String typeId);
    }
    public abstract class Presenter extends WpsFilePresenter<View> {


        public Presenter(Context context) {
            super(context);
        }



        public abstract void getMenu(String typeId);

    }
}
