/*
 * Shows a template preview screen. The title comes from the extra fileName, and the WebView loads
 * the extra path as its address. Both are read from the starting intent with no fallback if they
 * are missing.
 */
package com.prilania.vtbword.ui.activity.yulan;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.prilania.vtbword.R;

/**
 * Previews a template: its name, and the document at the extra "path" in a WebView.
 */
public class YulanActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yulan);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("fileName"));
        ((WebView) findViewById(R.id.web_view)).loadUrl(getIntent().getStringExtra("path"));
    }
}
