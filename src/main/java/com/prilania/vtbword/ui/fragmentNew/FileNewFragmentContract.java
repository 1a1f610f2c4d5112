/*
 * Defines the contract between the new-file list screen and its presenter: the view receives a
 * full file list and single-file deletions and updates, while the presenter, built on
 * WpsFilePresenter, deletes files and shares them to another app by ShareType.
 */
package com.prilania.vtbword.ui.fragmentNew;

import android.content.Context;

import com.okoj.excel_lib_rary.data.entity.WpsFileModel;
import com.viterbibi.module_common.BaseView;
import com.prilania.vtbword.ui.WpsFilePresenter;
import com.prilania.vtbword.util.ShareType;

import java.util.List;

public interface FileNewFragmentContract {

    interface View extends BaseView{
        void showWpsFileInfo(List<WpsFileModel> list);
        void deleteFileFromDBSuccess(WpsFileModel fileModel);
        void updateFileInfo(WpsFileModel fileModel);
    }
    public abstract class Presenter extends WpsFilePresenter<View> {


        public Presenter(Context context) {
            super(context);
        }


        abstract void deleteFile(WpsFileModel fileModel);
        abstract void shareFileToOtherAPP(ShareType shareType, WpsFileModel fileModel);
    }
}
