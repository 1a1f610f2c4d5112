// Stand-in for the maker's WPS office editor (an office editor is not rebuilt). It makes a new empty
// document (mode 35), takes a local file under a new name (mode 36) or opens a document by its id,
// shows the document's name and kind, and its save button hands the document back. Without a token
// in WpsClient's config it answers code 1 at once.
package com.okoj.excel_lib_rary.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.okoj.excel_lib_rary.data.entity.WpsFileModel;
import com.okoj.excel_lib_rary.data.net.WpsClient;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.UUID;

public class EditActivity extends AppCompatActivity {
    public static final int WPS_FILE_CREATE_REQUEST = 3001;
    public static final int EDIT_WPS_FILE_TYPE_REQUEST = 3002;
    private static final int MODE_CREATE = 35;
    private static final int MODE_LOCAL_FILE = 36;

    public static void editRemoteFile(Activity activity, String id, String fileType) {
        Intent intent = new Intent(activity, EditActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("fileType", fileType);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String token = WpsClient.getAppConfig().getToken();
        if (token == null || token.isEmpty()) {
            setResult(RESULT_OK, new Intent().putExtra("code", 1));
            finish();
            return;
        }
        if (WpsClient.getDocumentDir() == null) {
            WpsClient.init(this);
        }
        WpsFileModel model = openDocument(getIntent());
        setTitle(model.name);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView info = new TextView(this);
        info.setText(model.name + "\n" + kindName(model.fileType));
        Button save = new Button(this);
        save.setText("保存");
        save.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra("code", 0).putExtra("wpsFileModel", model));
            finish();
        });
        layout.addView(info);
        layout.addView(save);
        setContentView(layout);
    }

    /** Each document lives in a folder named by its id, under its own name. */
    private WpsFileModel openDocument(Intent intent) {
        String fileType = intent.getStringExtra("fileType");
        int mode = intent.getIntExtra("mode", 0);
        if (mode != MODE_CREATE && mode != MODE_LOCAL_FILE) {
            String id = intent.getStringExtra("id");
            File folder = new File(WpsClient.getDocumentDir(), id);
            File document = folder.listFiles()[0];
            return new WpsFileModel(id, document.getName(), fileType, document.getPath());
        }
        String id = UUID.randomUUID().toString();
        File folder = new File(WpsClient.getDocumentDir(), id);
        folder.mkdirs();
        try {
            if (mode == MODE_CREATE) {
                File document = new File(folder, "新建" + kindName(fileType) + extension(fileType));
                document.createNewFile();
                return new WpsFileModel(id, document.getName(), fileType, document.getPath());
            }
            File source = new File(intent.getStringExtra("filePath"));
            String name = intent.getStringExtra("fileName");
            String sourceName = source.getName();
            if (!name.contains(".") && sourceName.contains(".")) {
                name += sourceName.substring(sourceName.lastIndexOf('.'));
            }
            File document = new File(folder, name);
            Files.copy(source.toPath(), document.toPath());
            return new WpsFileModel(id, document.getName(), fileType, document.getPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String kindName(String fileType) {
        if ("w".equals(fileType)) {
            return "Word文档";
        } else if ("s".equals(fileType)) {
            return "Excel表格";
        } else if ("p".equals(fileType)) {
            return "PPT演示";
        }
        return "文档";
    }

    private static String extension(String fileType) {
        if ("s".equals(fileType)) {
            return ".xlsx";
        } else if ("p".equals(fileType)) {
            return ".pptx";
        }
        return ".docx";
    }
}
