// Stand-in for PRDownloader's DownloadRequestBuilder: where to fetch and where to save.
package f.d.l;

public class d_2 {

    public final String a;
    public final String b;
    public final String c;

    public d_2(String url, String dirPath, String fileName) {
        this.a = url;
        this.b = dirPath;
        this.c = fileName;
    }
}
