// Stand-in for PRDownloader's DownloadRunnable: fetches the URL into dir/fileName and reports to
// the request's listeners on the main thread; a cancelled or failed download leaves no file.
package f.d.k;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import f.d.l.a_2;

public class c_2 implements Runnable {

    public final a_2 a;

    public c_2(a_2 a) {
        this.a = a;
    }

    @Override
    public void run() {
        final a_2 request = a;
        Handler main = new Handler(Looper.getMainLooper());
        if (request.q == 4) {
            return;
        }
        request.q = 2;
        main.post(new Runnable() {
            @Override
            public void run() {
                request.n.b();
            }
        });
        final File file = new File(request.c, request.d);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(request.b).openConnection();
            if (connection.getResponseCode() >= 400) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + request.b);
            }
            long total = connection.getContentLengthLong();
            file.getParentFile().mkdirs();
            // Writes straight into the final file and sends no Range header, so nothing resumes;
            // PRDownloader writes to a temporary file it can resume.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int reported = -1;
                int count;
                while (request.q != 4 && (count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                    done += count;
                    // When the length is unknown, percent stays -1, which equals the starting
                    // value of reported, so no progress is posted at all; PRDownloader still
                    // reports the bytes received.
                    final int percent = total > 0 ? (int) (done * 100 / total) : -1;
                    if (percent != reported) {
                        reported = percent;
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                if (request.q == 2) {
                                    request.l.a();
                                    if (percent >= 0) {
                                        request.m.c(percent);
                                    }
                                }
                            }
                        });
                    }
                }
            } finally {
                connection.disconnect();
            }
        } catch (final IOException e) {
            file.delete();
            b_2.a().b.remove(request.p, request);
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (request.q != 4) {
                        request.q = 5;
                        request.m.b(e);
                    }
                }
            });
            return;
        }
        if (request.q == 4) {
            file.delete();
            return;
        }
        b_2.a().b.remove(request.p, request);
        main.post(new Runnable() {
            @Override
            public void run() {
                // A cancel that came after the last byte still drops the file.
                if (request.q == 4) {
                    file.delete();
                } else {
                    request.q = 3;
                    request.m.a();
                }
            }
        });
    }
}
