// Stand-in for the maker's common module (not served by any registry): the "about" screen.
package com.viterbibi.module_common.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class AboutActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("关于我们");
        TextView text = new TextView(this);
        text.setPadding(48, 48, 48, 48);
        text.setText(getApplicationInfo().loadLabel(getPackageManager()));
        setContentView(text);
    }
}
