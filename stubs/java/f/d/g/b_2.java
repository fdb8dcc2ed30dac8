// Stand-in for PRDownloader's executor supplier: the threads downloads run on.
package f.d.g;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class b_2 {

    public final ExecutorService b = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "download");
            thread.setDaemon(true);
            return thread;
        }
    });
}
