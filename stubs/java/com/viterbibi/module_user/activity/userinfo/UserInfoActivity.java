// Stand-in for the maker's sign-in service (a sign-in service is not rebuilt): shows the signed-in
// user and signs out.
package com.viterbibi.module_user.activity.userinfo;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.viterbibi.module_user.entity.UserInfoEntity;
import com.viterbibi.module_user.utils.UserInfoUtils;

public class UserInfoActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("个人信息");
        UserInfoEntity.UserInfo user = UserInfoUtils.getInstance().getUserInfoEntity().getUserInfo();
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView names = new TextView(this);
        names.setText("用户名：" + user.getUser_name() + "\n昵称：" + (user.getNick_name() == null ? "" : user.getNick_name()));
        Button signOut = new Button(this);
        signOut.setText("退出登录");
        signOut.setOnClickListener(v -> {
            UserInfoUtils.getInstance().setUserInfoEntity(null);
            setResult(RESULT_OK);
            finish();
        });
        layout.addView(names);
        layout.addView(signOut);
        setContentView(layout);
    }
}
