/*
 * Downloads a URL to a local file on a fresh thread per call and reports through DownloadListener:
 * possibly several onDownloading calls, then a success or a failure callback. The connection is
 * disconnected in finally whatever the outcome, and the listener is never called on the caller's
 * thread.
 */
package com.prilania.vtbword.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpRequestBase {

    /**
     * Called on the download's own thread.
     */
    public interface DownloadListener {
        void onDownloadSuccess(String filePath);

        void onDownloading(int progress);

        void onDownloadFailed(String message);
    }

    /**
     * Fetches url with a GET on a background thread and writes it to localPath, reporting the
     * progress in percent. On failure nothing is left at localPath.
     */
    public static void download(final String url, final String localPath, final DownloadListener listener) {
        new Thread(() -> {
            File file = new File(localPath);
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                int status = connection.getResponseCode();
                // Any status but 200 fails here, before the output file is opened, so nothing is
                // written.
                if (status != HttpURLConnection.HTTP_OK) {
                    listener.onDownloadFailed("HTTP " + status);
                    return;
                }
                // This is -1 when the server sends no length; then no progress is reported at all,
                // only the final callback.
                long total = connection.getContentLengthLong();
                file.getParentFile().mkdirs();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        done += read;
                        if (total > 0) {
                            // Multiplying before dividing keeps precision in long arithmetic: 8192
                            // bytes done of 20000 gives 819200 / 20000 = 40.
                            listener.onDownloading((int) (done * 100 / total));
                        }
                    }
                }
                listener.onDownloadSuccess(file.getPath());
            } catch (IOException e) {
                // Removes a partly written file so a later reader never finds a truncated download
                // at localPath.
                file.delete();
                listener.onDownloadFailed(e.getMessage());
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }).start();
    }
}
