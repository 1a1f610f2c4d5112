/*
 * Sends a file to a chosen share screen: the public methods pick a fixed component in the WeChat
 * or QQ package, and share() builds and starts the intent. The file travels as a FileProvider
 * content URI with read permission granted, not as a file path.
 */
package com.prilania.vtbword.util;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Hands a local file to WeChat or QQ with a send intent.
 */
public class ShareFileUtil {
    private final Context context;

    private ShareFileUtil(Context context) {
        this.context = context;
    }

    public static ShareFileUtil getInstance(Context context) {
        return new ShareFileUtil(context);
    }

    /** timeline: to WeChat's moments rather than to a friend. */
    public void shareWechatFriend(File file, boolean timeline) {
        share(file, new ComponentName("com.tencent.mm",
                timeline ? "com.tencent.mm.ui.tools.ShareToTimeLineUI" : "com.tencent.mm.ui.tools.ShareImgUI"));
    }

    public void shareImageToQQ(File file) {
        share(file, new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity"));
    }

    private void share(File file, ComponentName target) {
        // The authority must match the provider declared for this package with the .fileprovider
        // suffix, and the file must lie under one of its configured roots, or getUriForFile throws
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setComponent(target);
        // A wildcard type lets the target accept any document kind.
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Reached when the target app is not installed, since the intent names an explicit
            // component.
            Toast.makeText(context, "未安装该应用", Toast.LENGTH_SHORT).show();
        }
    }
}
