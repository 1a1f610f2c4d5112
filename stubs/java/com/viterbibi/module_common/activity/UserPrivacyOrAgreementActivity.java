// Stand-in for the maker's common module (not served by any registry): the privacy policy and user
// agreement pages, naming the company and app that the caller passes.
package com.viterbibi.module_common.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class UserPrivacyOrAgreementActivity extends AppCompatActivity {
    public enum PRIVACY {privacy, agreement}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean privacy = PRIVACY.privacy.name().equals(getIntent().getStringExtra("type"));
        String title = privacy ? "隐私政策" : "用户协议";
        setTitle(title);
        TextView text = new TextView(this);
        text.setPadding(48, 48, 48, 48);
        text.setText(title + "\n\n本" + title + "由" + getIntent().getStringExtra("replayCompanyName")
                + "为《" + getIntent().getStringExtra("replayAppName") + "》制定，请在使用前仔细阅读。");
        setContentView(text);
    }
}
