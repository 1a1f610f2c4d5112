/*
 * Carries out the template grid's file work: downloading a template, opening it in EditActivity
 * after a name is entered, and sharing it. Downloads add a default extension based on the file
 * type, and their results are posted to the Activity's UI thread before the caller's callback
 * runs. Sharing reuses a file already in the download folder and otherwise downloads it first. The
 * view reference set in takeView and cleared in dropView lets share callbacks skip view calls once
 * the view is gone.
 */
package com.prilania.vtbword.ui.fragmentNew.templateNew;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.okoj.excel_lib_rary.data.entity.WpsFileModel;
import com.okoj.excel_lib_rary.ui.EditActivity;
import com.prilania.vtbword.model.entity.TemplateFileModel;
import com.prilania.vtbword.ui.dialog.FileNameInputDialog;
import com.prilania.vtbword.util.FileManager;
import com.prilania.vtbword.util.HttpRequestBase;
import com.prilania.vtbword.util.ShareFileUtil;
import com.prilania.vtbword.util.ShareType;
import com.prilania.vtbword.util.VTBStringUtils;

import java.io.File;

public class TemplateFileNewFragmentPresenter extends TemplateFileNewFragmentContract.Presenter {
    private String TAG = TemplateFileNewFragmentPresenter.class.getSimpleName();
    private TemplateFileNewFragmentContract.View mView;
    private Activity mActivity;
    /**
     * Selects which extensions downloadFile checks for and which one it adds.
     */
    private WpsFileModel.WpsFileType type = WpsFileModel.WpsFileType.word;

    public TemplateFileNewFragmentPresenter(Activity context, WpsFileModel.WpsFileType type) {
        super(context);

        this.mActivity = context;
        this.type = type;
    }


    @Override
    public void takeView(TemplateFileNewFragmentContract.View view, Bundle extra) {
        // The extra bundle is ignored; only the view is kept.
        this.mView = view;
    }

    @Override
    public void dropView() {
        // After this, the share download callbacks do nothing.
        this.mView = null;
    }

    @Override
    void downloadFile(String localFilePath, String url, TemplateFileNewFragmentContract.DownloadFileCallBack callback) {
        // If the path lacks a known extension for the type, a default is added: for word, "report"
        // becomes "report.docx" while "a.doc" is left as is. Types other than the three listed
        // keep the path unchanged.
        if (type == WpsFileModel.WpsFileType.word) {
            if (!localFilePath.endsWith(".docx") && !localFilePath.endsWith(".doc")) {
                localFilePath += ".docx";
            }
        } else if (type == WpsFileModel.WpsFileType.ppt) {
            if (!localFilePath.endsWith(".ppt") && !localFilePath.endsWith(".pptx")) {
                localFilePath += ".pptx";
            }
        } else if (type == WpsFileModel.WpsFileType.excel) {
            if (!localFilePath.endsWith(".xls") && !localFilePath.endsWith(".xlsx")) {
                localFilePath += ".xlsx";
            }
        }

        Log.d(TAG, "shareFileToOtherAPP download:" + url + " localFilePath:" + localFilePath);
        // The callback gets this final path, with any added extension, and not the path the
        // downloader reports.
        final String finalLocalFilePath = localFilePath;
        HttpRequestBase.download(url, localFilePath, new HttpRequestBase.DownloadListener() {
            @Override
            public void onDownloadSuccess(String filePath) {
                // Results are posted to the UI thread so the callback can touch views; if
                // mActivity is null, no callback fires.
                if (mActivity != null) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onDownloadSuccess(finalLocalFilePath);
                            }
                        }
                    });
                }
            }

            @Override
            public void onDownloading(int i) {

            }

            @Override
            public void onDownloadFailed(final String s) {
                if (mActivity != null) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onDownloadFailed(s);
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    void shareFileToOtherAPP(final ShareType shareType, final TemplateFileModel file) {
        // The existence check uses the bare name, so it looks for the same path the fragment uses
        // before editing.
        final String localFilePath = FileManager.getInstance(context).getWpsDownloadPath() + file.name;
        if (!new File(localFilePath).exists()) {
            downloadFile(localFilePath, file.url, new TemplateFileNewFragmentContract.DownloadFileCallBack() {
                @Override
                public void onDownloadSuccess(String filePath) {
                    // When the view is already dropped the downloaded file is not shared.
                    if (mView != null) {
                        mView.dissmiss();
                        shareToOtherApp(shareType, filePath);
                    }
                }

                @Override
                public void onDownloadFailed(String errorMsg) {
                    if (mView != null) {
                        mView.dissmiss();
                        mView.showMessage("加载模板失败：" + errorMsg);
                    }
                }
            });
        } else {
            // A file already on disk is shared at once, without the dissmiss call made after a
            // download.
            shareToOtherApp(shareType, localFilePath);
        }
    }

    @Override
    void editLocalTemplateFile(final String localFilePath) {
        // Nothing starts until the dialog's yes button gives a name; onNo simply closes it.
        new FileNameInputDialog(mActivity, new FileNameInputDialog.Callback() {

            @Override
            public void onYes(String fileName) {
                Log.i(TAG, "initView onSelectFileToEdit filePath:" + localFilePath);
                Intent intent = new Intent(mActivity, EditActivity.class);
                intent.putExtra("filePath", localFilePath);
                intent.putExtra("mode", 36);
                intent.putExtra("fileName", fileName);
                // The file type is worked out from the local path, so an extension added during
                // download affects it.
                intent.putExtra("fileType", VTBStringUtils.getModelType(localFilePath));
                // Started on the Activity, so the result reaches that Activity's onActivityResult
                // and not this presenter's.
                mActivity.startActivityForResult(intent, EditActivity.EDIT_WPS_FILE_TYPE_REQUEST);
            }

            @Override
            public void onNo() {

            }
        }).show();
    }

    private void shareToOtherApp(ShareType shareType, String shareFilePath) {
        File file = new File(shareFilePath);
        // Share types other than these two do nothing.
        switch (shareType) {
            case SHARE_WECHAT:
                ShareFileUtil.getInstance(mActivity).shareWechatFriend(file, false);
                break;
            case SHARE_QQ:
                ShareFileUtil.getInstance(mActivity).shareImageToQQ(file);
                break;

        }
    }

    @Override
    public void resumeView() {

    }

    @Override
    public void pauseView() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

}
