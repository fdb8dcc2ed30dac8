// Stand-in for PRDownloader's OnProgressListener; called on the main thread as bytes arrive.
package f.d;

public interface d_2 {
    void a();
}
