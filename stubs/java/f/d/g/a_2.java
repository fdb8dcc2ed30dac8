// Stand-in for PRDownloader's Core: holds the executor supplier.
package f.d.g;

public class a_2 {

    private static a_2 instance;

    public final b_2 b = new b_2();

    public static synchronized a_2 a() {
        if (instance == null) {
            instance = new a_2();
        }
        return instance;
    }
}
