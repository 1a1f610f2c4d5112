/*
 * Home tab that lists JiaoChengModel items and starts document creation. initView builds the
 * presenter and the list adapter, hands the fragment to the presenter, and attaches click
 * handling; the presenter delivers items through showJiaoChengVideo. Tapping the word, excel or
 * ppt row goes through start. A logged-out user is sent to LoginActivity; otherwise the tap passes
 * through VTBEventMgr.statEventCommon, whose callback asks for storage permission, configures the
 * WPS client with the user's token and opens EditActivity for a result. onActivityResult then adds
 * a returned file to MainActivity or, on a nonzero code, clears the stored user.
 */
package com.prilania.vtbword.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.okoj.excel_lib_rary.data.entity.WpsFileModel;
import com.okoj.excel_lib_rary.data.net.WpsClient;
import com.okoj.excel_lib_rary.ui.EditActivity;
import com.viterbi.basecore.EventStatConstant;
import com.viterbi.basecore.VTBEventMgr;
import com.viterbibi.module_common.BaseFragment;
import com.viterbibi.module_common.utils.PermissionManager;
import com.viterbibi.module_user.activity.login.LoginActivity;
import com.viterbibi.module_user.entity.UserInfoEntity;
import com.viterbibi.module_user.utils.UserInfoUtils;
import com.prilania.vtbword.App;
import com.prilania.vtbword.R;
import com.prilania.vtbword.model.entity.JiaoChengModel;
import com.prilania.vtbword.ui.activity.MoreCourseActivity;
import com.prilania.vtbword.ui.activity.main.MainActivity;
import com.prilania.vtbword.ui.activity.videoPlay.VideoPlayActivity;
import com.prilania.vtbword.ui.adapter.HomeViewAdapter;

import java.util.List;

public class HomeFragment extends BaseFragment implements HomeFragmentContract.View, View.OnClickListener {

    /**
     * Assigned by HomeFragment_ViewBinding; they must be bound before initView runs, because
     * initView uses every one of them.
     */
    @BindView(R.id.ll_home_word)
    LinearLayout llWord;
    @BindView(R.id.ll_home_excel)
    LinearLayout llExcel;
    @BindView(R.id.ll_home_ppt)
    LinearLayout llPpt;
    @BindView(R.id.tv_home_scan)
    TextView tvScan;
    @BindView(R.id.tv_home_daoru)
    TextView tvDaoru;
    @BindView(R.id.tv_home_qianzi)
    TextView tvQianzi;
    @BindView(R.id.tv_home_gaizhang)
    TextView tvGaizhang;
    @BindView(R.id.layout_ad)
    FrameLayout layoutAd;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.more_jingxuan)
    ConstraintLayout conMore;
    /**
     * Created in initView and null until then.
     */
    private HomeFragmentContract.Presenter presenter;
    /**
     * Created in initView before takeView, because showJiaoChengVideo writes into it.
     */
    private HomeViewAdapter adapter;
    private String TAG = HomeFragment.class.getSimpleName();


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void initView(View rootView) {

        presenter = new HomeFragmentPresenter(getContext());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        // An item tap opens the video screen only from the eventFinish callback of
        // statEventCommon, so nothing opens unless that callback is invoked.
        adapter = new HomeViewAdapter(getContext(), new HomeViewAdapter.HomeViewAdapterListener() {
            @Override
            public void onClickItem(int position, JiaoChengModel obj) {

                VTBEventMgr.getInstance().statEventCommon(getActivity(), new VTBEventMgr.EventCallback() {
                    @Override
                    public void eventFinish() {
                        showKeCheng(obj.pid);
                    }
                });

            }
        });
        recyclerView.setAdapter(adapter);
        // Called after the adapter exists, since the presenter may answer through
        // showJiaoChengVideo, which calls adapter.setData.
        presenter.takeView(this, getArguments());
        llWord.setOnClickListener(this);
        llExcel.setOnClickListener(this);
        llPpt.setOnClickListener(this);
        tvScan.setOnClickListener(this);
        tvDaoru.setOnClickListener(this);
        tvQianzi.setOnClickListener(this);
        tvGaizhang.setOnClickListener(this);
        conMore.setOnClickListener(this);
        // Passes the layout_ad container, together with the activity, to the event manager.
        VTBEventMgr.getInstance().statEventBanner(getActivity(),layoutAd);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so returning to this tab reports PAGE_TAB1
        // again.
        VTBEventMgr.getInstance().statEventTab(getActivity(), EventStatConstant.PAGE_TAB1);
    }

    @Override
    public void initEvent() {

    }

    /**
     * Opens VideoPlayActivity for one item, keyed by its pid and always starting at position 0.
     */
    private void showKeCheng(String pid) {
        Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
        intent.putExtra("pid", pid);
        intent.putExtra("position", 0);
        startActivity(intent);
    }

    /**
     * Entry point for the presenter through HomeFragmentContract.View; each call replaces the
     * adapter's data with the given list.
     */
    @Override
    public void showJiaoChengVideo(List<JiaoChengModel> list) {
        adapter.setData(list);
    }

    @Override
    public int onSetLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * The word, excel and ppt rows pass the type letters w, s and p to start. The four tool
     * entries only show a message with their label, and the more entry opens MoreCourseActivity.
     * Unlisted ids are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ll_home_word:
                start("w");
                break;
            case R.id.ll_home_excel:
                start("s");
                break;
            case R.id.ll_home_ppt:
                start("p");
                break;
            case R.id.tv_home_scan:
                showMessage("文件扫描");
                break;
            case R.id.tv_home_daoru:
                showMessage("导入");
                break;
            case R.id.tv_home_qianzi:
                showMessage("签字");
                break;
            case R.id.tv_home_gaizhang:
                showMessage("盖章");
                break;
            case R.id.more_jingxuan:
                startActivity(new Intent(getActivity(), MoreCourseActivity.class));
                break;
        }
    }

    /**
     * A null user entity means no one is logged in. LoginActivity then opens without a result
     * request, so the tap is not resumed after login and has to be made again.
     */
    private void start(String fileType) {


        UserInfoEntity userInfo = UserInfoUtils.getInstance().getUserInfoEntity();
        if (userInfo != null) {
            VTBEventMgr.getInstance().statEventCommon(getActivity(), new VTBEventMgr.EventCallback() {
                @Override
                public void eventFinish() {
                    // The token comes from the entity captured at tap time; it is not read again
                    // when the event callback fires.
                    createFile(userInfo.getToken(), fileType);
                }
            });
        } else {
            Intent intent = new Intent(getContext(), LoginActivity.class);
            startActivity(intent);
        }

    }

    /**
     * Both storage permissions are requested together. Only a grant continues; a refusal ends
     * without any message. On a grant, WPS setup runs first, then the token is set on the client
     * config, and only then is EditActivity started.
     */
    private void createFile(String jwt_token, String fileType) {
        PermissionManager.requestPermissions(this, new PermissionManager.PermissionListener() {
            @Override
            public void requestResult(boolean isGrant) {
                if (isGrant) {
                    App.getApp().initWpsInfo();
                    WpsClient.getAppConfig().setToken(jwt_token);
                    createWpsFile(fileType);
                }

            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }


    /**
     * Opens EditActivity for a result, passing the type letter and mode 35. The request code
     * WPS_FILE_CREATE_REQUEST is the one that onActivityResult below matches.
     */
    private void createWpsFile(String fileType) {
        Intent intent = new Intent(getContext(), EditActivity.class);
        intent.putExtra("fileType", fileType);
        intent.putExtra("mode", 35);
        startActivityForResult(intent, EditActivity.WPS_FILE_CREATE_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.d(TAG, "onActivityResult");
        // Results for EDIT_WPS_FILE_TYPE_REQUEST are handled the same way as creation results,
        // although this class starts only creation requests.
        if (requestCode == EditActivity.WPS_FILE_CREATE_REQUEST || requestCode == EditActivity.EDIT_WPS_FILE_TYPE_REQUEST) {

            // Cancelled and other result codes are ignored. A RESULT_OK result must carry an
            // Intent, because data is read directly.
            if (resultCode == Activity.RESULT_OK) {

                // A missing code reads as -1 and takes the else branch. For example, code 1 or no
                // code at all clears the stored user, so the next tap on a document row goes to
                // LoginActivity.
                int code = data.getIntExtra("code", -1);
                if (code == 0) {
                    // A code of 0 with no wpsFileModel extra only logs a null id and adds nothing.
                    WpsFileModel wpsFileModel = (WpsFileModel) data.getSerializableExtra("wpsFileModel");
                    Log.i(TAG, " onActivityResult fileID:" + (wpsFileModel != null ? wpsFileModel.id : null));
                    // The host activity must be MainActivity, because it is cast to that type to
                    // add the model.
                    if (wpsFileModel != null) {
                        ((MainActivity) getActivity()).addModel(wpsFileModel);
                    }
                } else {
                    UserInfoUtils.getInstance().setUserInfoEntity(null);
                }
            }
        }
    }
}
