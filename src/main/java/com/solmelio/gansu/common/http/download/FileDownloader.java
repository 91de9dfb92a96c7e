/*
 * Copies an input stream into a file in 8192-byte chunks, calling the optional listener after each
 * chunk with the bytes written so far, the given total and done false. Only after the file closes
 * without error does one last call report done true.
 */
package com.solmelio.gansu.common.http.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileDownloader {
    public static class DownloadTask {
        public interface ProgressListener {
            void onProgress(long current, long total, boolean done);
        }

        /** Writes the stream into the file, reporting to the listener if any; a failed write deletes the file. */
        public static void write(InputStream in, long total, File file, ProgressListener listener) throws IOException {
            long current = 0;
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    current += n;
                    if (listener != null) {
                        listener.onProgress(current, total, false);
                    }
                }
            } catch (IOException e) {
                // The partial file is removed and the final done call is skipped; in is left for
                // the caller to close.
                file.delete();
                throw e;
            }
            if (listener != null) {
                listener.onProgress(current, total, true);
            }
        }
    }
}
