// Stand-in for PRDownloader's DownloadRequestQueue: the running requests by id.
package f.d.k;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import f.d.l.a_2;

public class b_2 {

    private static b_2 instance;

    public final Map<Integer, a_2> b = new ConcurrentHashMap<>();
    public final AtomicInteger c = new AtomicInteger();

    public static synchronized b_2 a() {
        if (instance == null) {
            instance = new b_2();
        }
        return instance;
    }

    // Cancels every request in the queue; the runner stops and deletes its partial file.
    public void d() {
        for (a_2 request : b.values()) {
            b.remove(request.p, request);
            request.q = 4;
            request.f_4.cancel(true);
            request.o.a();
        }
    }
}
