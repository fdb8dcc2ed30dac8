// Stand-in for PRDownloader's OnStartOrResumeListener; called on the main thread.
package f.d;

public interface e_2 {
    void b();
}
