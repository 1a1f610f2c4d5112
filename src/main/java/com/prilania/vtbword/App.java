/*
 * Keeps the running Application in a static field so any code can reach it, and sets up the WPS
 * client at most once per process, on first request rather than at start.
 */
package com.prilania.vtbword;

import android.app.Application;

import com.okoj.excel_lib_rary.data.net.WpsClient;

public class App extends Application {
    private static App app;
    private boolean wpsReady = false;

    public static App getApp() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getApp returns null until this line has run.
        app = this;
    }

    /**
     * Sets up the WPS editor's client for the app; later calls change nothing.
     */
    public void initWpsInfo() {
        if (!wpsReady) {
            WpsClient.init(this);
            wpsReady = true;
        }
    }
}
