// Stand-in for PRDownloader's DownloadRequest.
package f.d.l;

import java.util.concurrent.Future;

public class a_2 {

    public final String b;
    public final String c;
    public final String d;
    public int e;
    public Future<?> f_4;
    public f.d.d_2 l;
    public f.d.b_2 m;
    public f.d.e_2 n;
    public f.d.c_2 o;
    public int p;
    // status: 1 queued, 2 running, 3 completed, 4 cancelled, 5 failed
    public volatile int q;

    /**
     * Unlike the library, headers and timeouts aren't copied.
     */
    public a_2(d_2 builder) {
        this.b = builder.a;
        this.c = builder.b;
        this.d = builder.c;
    }
}
