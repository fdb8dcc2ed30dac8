/*
 * Holds one ringtone's catalogue data parsed from JSON, plus local state: a download flag, local
 * path, play state and progress. compareTo orders ringtones by download count, highest first. The
 * boolean helpers read an integer flag as true only when it equals 1.
 */
package app.model;

import java.io.Serializable;

import org.json.JSONObject;

public class Ringtone implements Serializable, Comparable {

    public int id;
    public int duration;
    public int playState;
    public int favorites;
    public int downloads;
    public String file;
    public String author;
    public String authorLink;
    public String licence;
    public String licenceLink;
    public String by;
    public String link;
    public int downloaded;
    public String localPath;
    public int progress;

    public Ringtone() {
    }

    /**
     * A null file yields "null.mp3".
     */
    public String getMp3FileName(){
        return file + ".mp3";
    }

    /**
     * Sorts by downloads, descending: with this.downloads 5 and the other's 9 the result is 4, so
     * this one comes after. An argument that is not a Ringtone throws ClassCastException.
     */
    @Override
    public int compareTo(Object obj) {
        Ringtone r = (Ringtone) obj;
        return r.downloads - this.downloads;
    }

    public boolean isDownloaded(){
        return downloaded == 1;
    }
    public boolean isFavorite(){
        return favorites == 1;
    }

    /**
     * Needs both the downloaded flag and a non-empty path.
     */
    public boolean hasLocalFile(){
        if (isDownloaded() && localPath != null && localPath.length() > 0) return true;
        return false;
    }

    /**
     * Reads only catalogue keys, each when present; the link key is "Link" with a capital L.
     * downloaded, localPath, progress and playState keep their defaults here, and an exception
     * keeps the fields already set.
     */
    public Ringtone(JSONObject obj) {
        try {
            if (obj.has("id")) {
                this.id = obj.getInt("id");
            }
            if (obj.has("file")) {
                this.file = obj.getString("file");
            }
            if (obj.has("Link")) {
                this.link = obj.getString("Link");
            }
            if (obj.has("author")) {
                this.author = obj.getString("author");
            }
            if (obj.has("author_link")) {
                this.authorLink = obj.getString("author_link");
            }
            if (obj.has("licence")) {
                this.licence = obj.getString("licence");
            }
            if (obj.has("licence_link")) {
                this.licenceLink = obj.getString("licence_link");
            }
            if (obj.has("by")) {
                this.by = obj.getString("by");
            }
            if (obj.has("duration")) {
                this.duration = obj.getInt("duration");
            }
            if (obj.has("favorites")) {
                this.favorites = obj.getInt("favorites");
            }
            if (obj.has("downloads")) {
                this.downloads = obj.getInt("downloads");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
