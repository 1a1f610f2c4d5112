/*
 * Profile tab that shows the logged-in user's name or a login prompt, opens settings and info
 * screens from a set of rows, and clears cached files through its presenter. initView finds the
 * views with findViewById, attaches one shared listener, fills in the name and then hands the
 * fragment to a MineFragmentPresenter. The name is refreshed when an EventBus REGISTER_SUCCESS
 * event arrives and when the login or user info screen returns RESULT_OK. showCacheFileSize writes
 * the size and schedules message 10001 on mHandler, which calls dissmiss after 1.5 seconds.
 * onDestroy removes that message, drops the view and unregisters from EventBus.
 */
package com.prilania.vtbword.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.viterbibi.module_common.BaseFragment;
import com.viterbibi.module_common.activity.AboutActivity;
import com.viterbibi.module_common.activity.FeedbackActivity;
import com.viterbibi.module_common.activity.UserPrivacyOrAgreementActivity;
import com.viterbibi.module_common.constants.EventBusConstants;
import com.viterbibi.module_common.utils.EventEntity;
import com.viterbibi.module_user.activity.login.LoginActivity;
import com.viterbibi.module_user.activity.userinfo.UserInfoActivity;
import com.viterbibi.module_user.entity.UserInfoEntity;
import com.viterbibi.module_user.utils.UserInfoUtils;
import com.viterbibi.module_user.utils.UserRequestCode;
import com.prilania.vtbword.R;
import com.prilania.vtbword.model.entity.VideoModel;
import com.prilania.vtbword.ui.activity.record.VideoRecordActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment implements MineFragmentContract.View, View.OnClickListener {
    private static String TAG = "MineFragment";
    private ImageView head_image;
    private TextView user_nice_name;
    /**
     * Null until initView, which is why onResume and the cache row check it before use.
     */
    private MineFragmentContract.Presenter presenter;
    private TextView tv_cache_size;
    /**
     * One listener is shared by every row and by the avatar and name; it picks the action by view
     * id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent;
            switch (v.getId()) {
                case R.id.layout_shoucang:
                    break;
                case R.id.layout_record:
                    startActivity(new Intent(getContext(), VideoRecordActivity.class));
                    break;
                case R.id.layout_yijian:
                    startActivity(new Intent(getContext(), FeedbackActivity.class));
                    break;
                case R.id.layout_huancun:
                    if (presenter != null)
                        presenter.clearCacheFileSize();
                    break;
                case R.id.layout_about:
                    startActivity(new Intent(getContext(), AboutActivity.class));
                    break;
                // The privacy and terms rows open the same activity and differ only in the type
                // extra, which is taken from the PRIVACY enum name.
                case R.id.layout_yinsi: {
                    intent = new Intent(getContext(), UserPrivacyOrAgreementActivity.class);
                    intent.putExtra("type", UserPrivacyOrAgreementActivity.PRIVACY.privacy.name());
                    intent.putExtra("replayCompanyName","示例公司");
                    intent.putExtra("replayAppName","word办公软件大师");
                    startActivity(intent);
                    break;
                }
                case R.id.layout_tiaokuan:
                    intent = new Intent(getContext(), UserPrivacyOrAgreementActivity.class);
                    intent.putExtra("type", UserPrivacyOrAgreementActivity.PRIVACY.agreement.name());
                    intent.putExtra("replayCompanyName","示例公司");
                    intent.putExtra("replayAppName","word办公软件大师");
                    startActivity(intent);
                    break;
                // The avatar and the name behave alike. With a stored user they open
                // UserInfoActivity; otherwise they open LoginActivity. Both are started for a
                // result, so onActivityResult can refresh the name.
                case R.id.head_image:
                case R.id.user_nice_name:
                    if (UserInfoUtils.getInstance().getUserInfoEntity() != null) {
                        intent = new Intent(getActivity(), UserInfoActivity.class);
                        intent.putExtra(UserRequestCode.COMMON_RESULT_FLAG, true);
                        startActivityForResult(intent, UserRequestCode.SHOW_USER_INFO_REQUEST);
                    } else {
                        intent = new Intent(getActivity(), LoginActivity.class);
                        intent.putExtra(UserRequestCode.COMMON_RESULT_FLAG, true);
                        startActivityForResult(intent, UserRequestCode.LOGIN_USER_REQUEST);
                    }
                    break;
            }
        }
    };
    private ConstraintLayout layout_about;
    private ConstraintLayout layout_shoucang;
    private ConstraintLayout layout_huancun;
    private ConstraintLayout layout_yijian;
    private ConstraintLayout layout_record;
    private ConstraintLayout layout_yinsi;
    private ConstraintLayout layout_tiaokuan;

    @Override
    public int onSetLayoutId() {
        return R.layout.fragment_mine;
    }

    /**
     * Registering here and unregistering in onDestroy makes the subscription span onCreate to
     * onDestroy, not just the time the view is shown.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, where showUserInfo sets view text.
     * Only REGISTER_SUCCESS codes refresh the name; all other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UserRegisterSuccessWatch(EventEntity messageEvent) {
        if (messageEvent.getCode() == EventBusConstants.REGISTER_SUCCESS) {
            showUserInfo();
        }
    }

    /**
     * presenter is null if the fragment resumes before initView has run; that case is only logged,
     * and super.onResume still runs.
     */
    @Override
    public void onResume() {
        if (presenter != null) {
            Log.d(TAG, " onResume");
            presenter.resumeView();
        } else {
            Log.d(TAG, " onResume presenter is null");
        }
        super.onResume();
    }

    /**
     * The pending 10001 message is removed so that the handler does not call dissmiss after the
     * fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.dropView();
        }
        mHandler.removeMessages(10001);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView(View rootView) {

        // takeView comes last, after the views, listeners and name are in place, so any callback
        // from the presenter finds tv_cache_size already set.
        presenter = new MineFragmentPresenter(getActivity());
        head_image = rootView.findViewById(R.id.head_image);
        user_nice_name = rootView.findViewById(R.id.user_nice_name);
        tv_cache_size = rootView.findViewById(R.id.tv_cache_size);
        layout_shoucang = rootView.findViewById(R.id.layout_shoucang);
        layout_shoucang.setOnClickListener(onClickListener);
        layout_record = rootView.findViewById(R.id.layout_record);
        layout_record.setOnClickListener(onClickListener);
        layout_yijian = rootView.findViewById(R.id.layout_yijian);
        layout_yijian.setOnClickListener(onClickListener);
        layout_huancun = rootView.findViewById(R.id.layout_huancun);
        layout_huancun.setOnClickListener(onClickListener);
        layout_about = rootView.findViewById(R.id.layout_about);
        layout_about.setOnClickListener(onClickListener);
        layout_yinsi = rootView.findViewById(R.id.layout_yinsi);
        layout_yinsi.setOnClickListener(onClickListener);
        layout_tiaokuan = rootView.findViewById(R.id.layout_tiaokuan);
        layout_tiaokuan.setOnClickListener(onClickListener);
        user_nice_name.setOnClickListener(onClickListener);
        head_image.setOnClickListener(onClickListener);
        showUserInfo();
        presenter.takeView(this, getArguments());
    }

    /**
     * Prefers the nick name and falls back to the user name when the nick name is null or empty.
     * For example, a nick name of "" with a user name of "u123" shows "u123". With no stored user,
     * a fixed prompt is shown. A stored entity must return a non-null getUserInfo().
     */
    private void showUserInfo() {
        Log.d(TAG, "showUserInfo");
        UserInfoEntity entity = UserInfoUtils.getInstance().getUserInfoEntity();
        if (entity != null) {
            String nick_name = entity.getUserInfo().getNick_name();
            if (nick_name != null && !nick_name.isEmpty()) {
                user_nice_name.setText(nick_name);
            } else {
                user_nice_name.setText(entity.getUserInfo().getUser_name());
            }
        } else {
            user_nice_name.setText("登陆/注册");
        }
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Earlier pending messages are not removed, so two calls close together queue two 10001
     * messages and lead to two dissmiss calls.
     */
    @Override
    public void showCacheFileSize(String size) {
        mHandler.sendEmptyMessageDelayed(10001, 1500);
        tv_cache_size.setText(size);
    }

    @Override
    public void showRecordInfo(List<VideoModel> list) {
    }

    /**
     * Only RESULT_OK from the login request or the user info request refreshes the name; a
     * cancelled screen leaves the name as it is.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode);
        if (requestCode == UserRequestCode.LOGIN_USER_REQUEST && resultCode == Activity.RESULT_OK) {
            showUserInfo();
        }
        if (requestCode == UserRequestCode.SHOW_USER_INFO_REQUEST && resultCode == Activity.RESULT_OK) {
            showUserInfo();

        }
    }

    private void goToVideoRecordActivity(int from) {

    }

    /**
     * Built at construction with the creating thread's looper. Returning false lets the Handler's
     * own handleMessage also receive the message.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 10001) {
                dissmiss();
            }
            return false;
        }
    });
}
