/*
 * Holds one category's id, its name in eleven languages, three integer flags and its ringtones,
 * all built from a JSON object. getLocalizedName picks the name that matches the device's default
 * language, and isHome checks the English name. The JSON constructor fills the fields and parses
 * each entry of the nested "data" object into a Ringtone, which it appends to sounds.
 */
package app.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class Category implements Serializable {

    public int id;
    public String nameEn;
    public String nameFr;
    public String nameAr;
    public String nameDe;
    public String nameEs;
    public String nameId;
    public String nameRu;
    public String nameIt;
    public String namePl;
    public String namePt;
    public String nameTr;
    public int home;
    public int premium;
    public int isNew;
    /**
     * Starts empty and is filled only by the JSON constructor.
     */
    public ArrayList<Ringtone> sounds = new ArrayList<>();

    public Category() {
    }

    /**
     * Compares the default locale's language code with ten codes in turn; any other language,
     * English included, falls back to nameEn. The result is null when the matching key was missing
     * from the JSON: a device set to Polish with no name_pl key gets null, not the English name.
     */
    public String getLocalizedName() {
        String lang = Locale.getDefault().getLanguage();
        if (lang.equalsIgnoreCase("ar")) {
            return nameAr;
        }
        if (lang.equalsIgnoreCase("fr")) {
            return nameFr;
        }
        if (lang.equalsIgnoreCase("de")) {
            return nameDe;
        }
        if (lang.equalsIgnoreCase("es")) {
            return nameEs;
        }
        if (lang.equalsIgnoreCase("id")) {
            return nameId;
        }
        if (lang.equalsIgnoreCase("ru")) {
            return nameRu;
        }
        if (lang.equalsIgnoreCase("it")) {
            return nameIt;
        }
        if (lang.equalsIgnoreCase("pl")) {
            return namePl;
        }
        if (lang.equalsIgnoreCase("pt")) {
            return namePt;
        }
        if (lang.equalsIgnoreCase("tr")) {
            return nameTr;
        }
        return nameEn;
    }

    /**
     * True only when the English name is "home" in any letter case; a null English name gives
     * false.
     */
    public boolean isHome(){
        if (nameEn == null) return false;
        return nameEn.equalsIgnoreCase("home");
    }

    /**
     * Each key is read only when present, so absent keys leave ids and flags at 0 and names at
     * null. Any exception, such as a value of the wrong type, is printed and ends parsing, and the
     * fields already set are kept.
     */
    public Category(JSONObject obj) {
        try {
            if (obj.has("id")) {
                this.id = obj.getInt("id");
            }
            if (obj.has("name_en")) {
                this.nameEn = obj.getString("name_en");
            }
            if (obj.has("name_fr")) {
                this.nameFr = obj.getString("name_fr");
            }
            if (obj.has("name_ar")) {
                this.nameAr = obj.getString("name_ar");
            }
            if (obj.has("name_de")) {
                this.nameDe = obj.getString("name_de");
            }
            if (obj.has("name_es")) {
                this.nameEs = obj.getString("name_es");
            }
            if (obj.has("name_id")) {
                this.nameId = obj.getString("name_id");
            }
            if (obj.has("name_ru")) {
                this.nameRu = obj.getString("name_ru");
            }
            if (obj.has("name_it")) {
                this.nameIt = obj.getString("name_it");
            }
            if (obj.has("name_pl")) {
                this.namePl = obj.getString("name_pl");
            }
            if (obj.has("name_pt")) {
                this.namePt = obj.getString("name_pt");
            }
            if (obj.has("name_tr")) {
                this.nameTr = obj.getString("name_tr");
            }
            if (obj.has("home")) {
                this.home = obj.getInt("home");
            }
            if (obj.has("premium")) {
                this.premium = obj.getInt("premium");
            }
            if (obj.has("new")) {
                this.isNew = obj.getInt("new");
            }

            if (obj.has("active")) {
                obj.getInt("active");
            }
            // Each value of the data object becomes one Ringtone, in the order names() returns
            // them; names() gives null for an empty object, which the loop condition checks for.
            if (obj.has("data")) {
                JSONObject data = obj.getJSONObject("data");
                JSONArray namesArray = data.names();
                for (int j = 0; namesArray != null && j < namesArray.length(); j++) {
                    JSONObject songObject = data.getJSONObject(namesArray.getString(j));
                    Ringtone song = new Ringtone(songObject);
                    sounds.add(song);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
