/*
 * Shows a two-column grid of template files and routes each item's preview, edit and share
 * actions. Every action first requests storage read and write permission, and only on grant calls
 * App.getApp().initWpsInfo() and goes on. Preview, edit and share then each pass through
 * VTBEventMgr.statEventCommon and continue only inside its eventFinish callback. Edit and share
 * keep the tapped item in selectFileModel so those later callbacks can read it. File work
 * (download, opening the editor, sharing) goes to the presenter built in initView, and editing
 * also needs a logged-in user whose token is put on WpsClient's config first.
 */
package com.prilania.vtbword.ui.fragmentNew.templateNew;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.okoj.excel_lib_rary.data.entity.WpsFileModel;
import com.okoj.excel_lib_rary.data.net.WpsClient;
import com.viterbi.basecore.VTBEventMgr;
import com.viterbibi.module_common.BaseFragment;
import com.viterbibi.module_common.utils.PermissionManager;
import com.viterbibi.module_common.utils.SizeUtil;
import com.viterbibi.module_user.activity.login.LoginActivity;
import com.viterbibi.module_user.entity.UserInfoEntity;
import com.viterbibi.module_user.utils.UserInfoUtils;
import com.prilania.vtbword.App;
import com.prilania.vtbword.R;
import com.prilania.vtbword.model.entity.TemplateFileModel;
import com.prilania.vtbword.ui.activity.yulan.YulanActivity;
import com.prilania.vtbword.ui.adapter.Template.TemplateNewAdapter;
import com.prilania.vtbword.util.FileManager;
import com.prilania.vtbword.util.ShareType;

import java.io.File;
import java.util.List;

public class TemplateFileNewFragment extends BaseFragment implements TemplateFileNewFragmentContract.View {

    private String TAG = TemplateFileNewFragment.class.getSimpleName();
    private TemplateFileNewFragmentContract.Presenter presenter;
    private RecyclerView rv;

    private TemplateNewAdapter templateAdapter;

    private int selectPosition = 0;

    /**
     * While true, shareTemplateFile returns at once and no share menu appears.
     */
    private boolean isLoadAd = false;
    /**
     * Defaults to word when the no-argument constructor is used; passed to the presenter and put
     * in the preview intent.
     */
    private WpsFileModel.WpsFileType type = WpsFileModel.WpsFileType.word;

    /**
     * Null until the first edit or share action; set before the async steps so
     * startEditTemplateFile and shareFileWithAd read the item chosen last.
     */
    private TemplateFileModel selectFileModel;

    private Activity mActivity;

    @Override
    public void onDestroyView() {
        // The presenter is null if initView never ran; dropView runs before super so the
        // presenter's download callbacks find no view and skip view calls.
        if (presenter != null) {
            presenter.dropView();
        }
        super.onDestroyView();
    }

    /**
     * Handed to the adapter in initView; only the four-argument constructor sets it, so it stays
     * null otherwise.
     */
    private List<TemplateFileModel> listAda;

    public TemplateFileNewFragment() {
    }

    /**
     * Keeps the list and file type that initView later gives to the adapter and presenter.
     */
    public TemplateFileNewFragment(Activity context, WpsFileModel.WpsFileType type, String classes, List<TemplateFileModel> listAda) {
        this.listAda = listAda;
        this.mActivity = context;
        this.type = type;
    }

    @Override
    public void initView(final View rootView) {
        // A new presenter is built on every initView, so a recreated view never shares one with
        // the old view.
        presenter = new TemplateFileNewFragmentPresenter(getActivity(), this.type);
        rv = rootView.findViewById(R.id.rv);
        templateAdapter = new TemplateNewAdapter(getActivity(), new TemplateNewAdapter.TemplateSelectListener() {
            @Override
            public void onSelectFileToPreview(final int position, final TemplateFileModel obj) {
                // Preview goes on only if both storage permissions are granted; on denial nothing
                // happens.
                PermissionManager.requestPermissions(getActivity(), new PermissionManager.PermissionListener() {
                    @Override
                    public void requestResult(boolean isOk) {
                        if (isOk) {
                            App.getApp().initWpsInfo();
                            previewTemplate(position, obj);
                        }
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            }

            @Override
            public void onSelectFileToEdit(final int position, final TemplateFileModel obj) {
                PermissionManager.requestPermissions(getActivity(), new PermissionManager.PermissionListener() {
                    @Override
                    public void requestResult(boolean isOk) {
                        if (isOk) {
                            App.getApp().initWpsInfo();
                            // Stored before showDialogForEdit because startEditTemplateFile reads
                            // selectFileModel later, from an async callback.
                            selectFileModel = obj;
                            showDialogForEdit(position);
                        }
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            }

            @Override
            public void onSelectFileToShare(final int position, final TemplateFileModel model, View subItemView) {
                PermissionManager.requestPermissions(getActivity(), new PermissionManager.PermissionListener() {
                    @Override
                    public void requestResult(boolean isOk) {
                        if (isOk) {
                            App.getApp().initWpsInfo();
                            selectFileModel = model;
                            selectPosition = position;
                            shareTemplateFile(subItemView);
                        }
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        });

        // Pixel sizes are taken once and captured by the decoration below.
        final int width_20dp = SizeUtil.dp2pxEx(getActivity(), 20);
        final int width_10dp = SizeUtil.dp2pxEx(getActivity(), 10);
        // The list is set before the adapter is attached, so the first layout already has the
        // items.
        templateAdapter.setData(listAda);
        rv.setAdapter(templateAdapter);
        rv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        rv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Even adapter positions (left column) get a left inset of half of 20dp, odd ones
                // half of 10dp, and all get a bottom inset of half of 20dp. For example, if 20dp
                // is 60px and 10dp is 30px, the left column gets 30px and the right 15px. A view
                // with no adapter position gives -1, and -1 % 2 is -1 in Java, so it takes the odd
                // branch.
                int pos = parent.getChildAdapterPosition(view);
                if (pos % 2 == 0)
                    outRect.set(width_20dp / 2, 0, 0, width_20dp / 2);
                else
                    outRect.set(width_10dp / 2, 0, 0, width_20dp / 2);
            }
        });
        // Called last, once the list is in place; the presenter ignores the arguments bundle.
        presenter.takeView(this, getArguments());

    }

    @Override
    public void initEvent() {

    }

    @Override
    public int onSetLayoutId() {
        return R.layout.fragment_template_file;
    }

    /**
     * The preview opens only after statEventCommon calls eventFinish.
     */
    private void previewTemplate(final int position, final TemplateFileModel obj) {
        VTBEventMgr.getInstance().statEventCommon(getActivity(), new VTBEventMgr.EventCallback() {
            @Override
            public void eventFinish() {
                previewTemplateAfterAD(position, obj);
            }
        });
    }

    private void previewTemplateAfterAD(int position, TemplateFileModel obj) {
        // YulanActivity receives the display name, the template's remote url as "path", and the
        // file type.
        Intent intent = new Intent(getActivity(), YulanActivity.class);
        intent.putExtra("fileName", obj.name);
        intent.putExtra("path", obj.url);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    private void showDialogForEdit(final int position) {
        // With no stored user the login screen opens and editing stops; the user must tap edit
        // again after logging in.
        UserInfoEntity userInfoEntity = UserInfoUtils.getInstance().getUserInfoEntity();
        if (userInfoEntity == null) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        // The token is set before the editor can open, so the editor's client already holds it.
        WpsClient.getAppConfig().setToken(userInfoEntity.getToken());
        VTBEventMgr.getInstance().statEventCommon(getActivity(), new VTBEventMgr.EventCallback() {
            @Override
            public void eventFinish() {
                startEditTemplateFile();
            }
        });
    }

    private void startEditTemplateFile() {
        Log.i(TAG, "currentThread:" + Thread.currentThread().toString());
        Log.i(TAG, "startEditTemplateFile 你为什么不弹框");
        // The local name is the download folder plus the template name with no extension added;
        // presenter.downloadFile may add one when saving.
        final String localFilePath = FileManager.getInstance(getContext()).getWpsDownloadPath() + selectFileModel.name;
        if (!new File(localFilePath).exists()) {
            // If the file is missing it is downloaded first and the editor opens with the path the
            // presenter reports; on failure only a message with the error text is shown.
            presenter.downloadFile(localFilePath, selectFileModel.url, new TemplateFileNewFragmentContract.DownloadFileCallBack() {
                @Override
                public void onDownloadSuccess(String filePath) {
                    presenter.editLocalTemplateFile(filePath);
                }

                @Override
                public void onDownloadFailed(String errorMsg) {
                    showMessage("下载模板失败:" + errorMsg);
                }
            });
        } else {
            presenter.editLocalTemplateFile(localFilePath);
        }
    }

    private void shareTemplateFile(View view) {
        if (isLoadAd) return;

        showPopupMenu(view);
    }

    /*  弹出分享框*/
    private void showPopupMenu(View view) {
        // The listener is set after show(), which still works because item clicks arrive later on
        // the main thread.
        PopupMenu popupMenu = new PopupMenu(getActivity(), view);
        popupMenu.getMenuInflater().inflate(R.menu.template_share_menu, popupMenu.getMenu());
        popupMenu.show();
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.menu_shared_wechat:
                        shareFileWithAd(ShareType.SHARE_WECHAT);

                        break;
                    case R.id.menu_shared_qq:
                        shareFileWithAd(ShareType.SHARE_QQ);
                        break;
                }
                // Every click counts as handled, including ids that match neither share case.
                return true;
            }
        });
    }

    private void shareFileWithAd(final ShareType type) {
        // selectFileModel is read when eventFinish runs, so a newer share selection made before
        // then wins.
        VTBEventMgr.getInstance().statEventCommon(getActivity(), new VTBEventMgr.EventCallback() {
            @Override
            public void eventFinish() {
                shareTemplateFileToOtherApp(type, selectFileModel);
            }
        });
    }

    /**
     * 分享通用方法
     *
     * @param shareType 分享方式
     * @param model     分享文件
     */
    private void shareTemplateFileToOtherApp(ShareType shareType, TemplateFileModel model) {
        // The presenter is null before initView has run, and then nothing is shared.
        if (presenter != null) {
            presenter.shareFileToOtherAPP(shareType, model);
        }
    }

}
