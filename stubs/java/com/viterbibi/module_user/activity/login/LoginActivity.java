// Stand-in for the maker's sign-in service (a sign-in service is not rebuilt): signs in whatever
// name is typed, with a token made from that name; no server is asked.
package com.viterbibi.module_user.activity.login;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.viterbibi.module_common.constants.EventBusConstants;
import com.viterbibi.module_common.utils.EventEntity;
import com.viterbibi.module_user.entity.UserInfoEntity;
import com.viterbibi.module_user.utils.UserInfoUtils;

import org.greenrobot.eventbus.EventBus;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class LoginActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("登录");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText name = new EditText(this);
        name.setHint("用户名");
        Button signIn = new Button(this);
        signIn.setText("登录");
        signIn.setOnClickListener(v -> {
            String userName = name.getText().toString().trim();
            if (userName.isEmpty()) {
                Toast.makeText(this, "请输入用户名", Toast.LENGTH_SHORT).show();
                return;
            }
            String token = UUID.nameUUIDFromBytes(userName.getBytes(StandardCharsets.UTF_8)).toString();
            UserInfoUtils.getInstance().setUserInfoEntity(
                    new UserInfoEntity(token, new UserInfoEntity.UserInfo(userName, null)));
            EventBus.getDefault().post(new EventEntity(EventBusConstants.REGISTER_SUCCESS));
            setResult(RESULT_OK);
            finish();
        });
        layout.addView(name);
        layout.addView(signIn);
        setContentView(layout);
    }
}
