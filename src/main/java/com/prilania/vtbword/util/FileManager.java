/*
 * Resolves app-private file locations: a download folder under the internal files directory, and
 * JSON arrays read from the bundled assets. Each getInstance call wraps the given Context in a new
 * object, so no state is shared between instances.
 */
package com.prilania.vtbword.util;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class FileManager {
    private final Context context;

    private FileManager(Context context) {
        this.context = context;
    }

    public static FileManager getInstance(Context context) {
        return new FileManager(context);
    }

    /** The folder that downloaded templates go to, created, ending in "/". */
    public String getWpsDownloadPath() {
        File folder = new File(context.getFilesDir(), "wps_down_load");
        // mkdirs returns false when the folder already exists, and its result is ignored, so
        // repeated calls are harmless.
        folder.mkdirs();
        return folder.getPath() + "/";
    }

    /** A JSON array that ships with the app in its assets. */
    public JSONArray readAssetJson(String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            return new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            // Both a missing asset and text that is not a JSON array end up here, unchecked, so
            // callers need no try block.
            throw new IllegalStateException("cannot read " + fileName, e);
        }
    }
}
