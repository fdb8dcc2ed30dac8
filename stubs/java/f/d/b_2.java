// Stand-in for PRDownloader's OnDownloadListener; called on the main thread.
package f.d;

public interface b_2 {
    // the file is complete
    void a();

    // the download failed; no file is left
    void b(Exception error);

    // percent (0..100) of the file received so far, when its length is known
    void c(int percent);
}
