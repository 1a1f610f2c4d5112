// Stand-in for the maker's WPS office editor library and its cloud (an office editor is not
// rebuilt): the client's settings, the user's token and the folder that holds its documents.
package com.okoj.excel_lib_rary.data.net;

import android.content.Context;

import java.io.File;

public class WpsClient {
    private static final AppConfig APP_CONFIG = new AppConfig();
    private static File documentDir;

    public static void init(Context context) {
        documentDir = new File(context.getFilesDir(), "wps");
        documentDir.mkdirs();
    }

    public static File getDocumentDir() {
        return documentDir;
    }

    public static AppConfig getAppConfig() {
        return APP_CONFIG;
    }

    public static class AppConfig {
        private String token;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
