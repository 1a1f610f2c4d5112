/*
 * Drives the Files tab. On attach it sends every saved document to the view, and then it saves,
 * deletes or shares single documents, reporting each save or delete back. updateModelInfo and
 * deleteFile call the view set by takeView, so takeView must come first.
 */
package com.prilania.vtbword.ui.fragmentNew;

import android.app.Activity;
import android.os.Bundle;

import com.okoj.excel_lib_rary.data.entity.WpsFileModel;
import com.prilania.vtbword.util.ShareFileUtil;
import com.prilania.vtbword.util.ShareType;

import java.io.File;

public class FileNewFragmentPresenter extends FileNewFragmentContract.Presenter {
    private final Activity activity;
    private FileNewFragmentContract.View view;

    public FileNewFragmentPresenter(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void takeView(FileNewFragmentContract.View view, Bundle savedInstanceState) {
        this.view = view;
        view.showWpsFileInfo(database.getFiles());
    }

    @Override
    public void updateModelInfo(WpsFileModel model) {
        // The row is written first, so the view hears of the change only once the database holds
        // it.
        super.updateModelInfo(model);
        view.updateFileInfo(model);
    }

    @Override
    void deleteFile(WpsFileModel fileModel) {
        // Removes only the database row; the file at its path stays on disk.
        database.deleteFile(fileModel.id);
        view.deleteFileFromDBSuccess(fileModel);
    }

    @Override
    void shareFileToOtherAPP(ShareType shareType, WpsFileModel fileModel) {
        // Shares the file at the stored path. Any share type other than the two cases below does
        // nothing.
        File file = new File(fileModel.path);
        switch (shareType) {
            case SHARE_WECHAT:
                ShareFileUtil.getInstance(activity).shareWechatFriend(file, false);
                break;
            case SHARE_QQ:
                ShareFileUtil.getInstance(activity).shareImageToQQ(file);
                break;
        }
    }
}
