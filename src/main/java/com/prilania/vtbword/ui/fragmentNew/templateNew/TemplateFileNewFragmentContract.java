/*
 * Defines the view and presenter pair for the template grid plus the callback a download reports
 * to. The presenter's three file methods are package-private, so only classes in this package can
 * call them.
 */
package com.prilania.vtbword.ui.fragmentNew.templateNew;

import android.content.Context;

import com.viterbibi.module_common.BasePresenter;
import com.viterbibi.module_common.BaseView;
import com.prilania.vtbword.model.entity.TemplateFileModel;
import com.prilania.vtbword.util.ShareType;

public interface TemplateFileNewFragmentContract {
    interface View extends BaseView {
    }

    /**
     * Concrete presenters get their Context through BasePresenter's constructor.
     */
    abstract class Presenter extends BasePresenter<View> {
        public Presenter(Context context) {
            super(context);
        }

        abstract void downloadFile(String localFilePath, String url, DownloadFileCallBack callback);
        abstract void editLocalTemplateFile(String filePath);
        abstract void shareFileToOtherAPP(ShareType shareType, TemplateFileModel file);
    }

    /**
     * The presenter calls exactly one of these per download, on the UI thread.
     */
    interface DownloadFileCallBack {
        void onDownloadSuccess(String filePath);
        void onDownloadFailed(String errorMsg);
    }
}
