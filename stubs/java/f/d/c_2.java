// Stand-in for PRDownloader's OnCancelListener; called on the main thread.
package f.d;

public interface c_2 {
    void a();
}
