/*
 * Carries the settings of one interstitial, filled by Jackson from JSON or rebuilt from an Android
 * Bundle. getBundle writes the six fields under the PARAM keys, and the Bundle constructor reads
 * them back under the same keys, so the two must be changed together when a field is added.
 * Equality and hashCode use the same six fields.
 */
package se.synenia.storage.model.appconfig;

import android.os.Bundle;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

@JsonIgnoreProperties(ignoreUnknown = true)
public class InterstitialDTO implements Serializable {

    private static final String PARAM_PAGES = "pages";
    private static final String PARAM_PARTS = "parts";

    public static final String PARAM_ID  = "uid";
    public static final String PARAM_NAME = "name";
    public static final String PARAM_SCRIPT_PORTRAIT  = "script_portrait";
    public static final String PARAM_SCRIPT_LANDSCAPE = "script_landscape";
    public static final String PARAM_TITLE_IDS        = "title_ids";

    /**
     * An object Jackson creates starts with empty strings and empty lists, so a field missing from
     * the JSON is null only if the JSON gives null explicitly; the two script fields start as
     * null.
     */
    @JsonProperty("uid")
    private String id = "";

    @JsonProperty("name")
    private String name = "";

    @JsonProperty("pages")
    private ArrayList<Integer> pages = new ArrayList<>();

    @JsonProperty("parts")
    private ArrayList<Integer> parts = new ArrayList<>();

    @JsonProperty("script_portrait")
    private String scriptPortrait = null;

    @JsonProperty("script_landscape")
    private String scriptLandscape = null;

    public InterstitialDTO() {

    }

    /**
     * Builds a new Bundle on each call. The page and part lists go in as ArrayList because
     * putIntegerArrayList takes only that type.
     */
    public Bundle getBundle() {
        Bundle data = new Bundle();
        data.putString(PARAM_ID, id);
        data.putString(PARAM_NAME, name);
        data.putIntegerArrayList(PARAM_PAGES, pages);
        data.putIntegerArrayList(PARAM_PARTS, parts);
        data.putString(PARAM_SCRIPT_PORTRAIT, scriptPortrait);
        data.putString(PARAM_SCRIPT_LANDSCAPE, scriptLandscape);
        return data;
    }

    /**
     * Reads each value under the same key getBundle used. A key absent from the Bundle gives null
     * for that field, so a Bundle not made by getBundle can leave the lists null.
     */
    public InterstitialDTO(Bundle fromBundle) {
        this.id = fromBundle.getString(PARAM_ID);
        this.name = fromBundle.getString(PARAM_NAME);
        this.pages = fromBundle.getIntegerArrayList(PARAM_PAGES);
        this.parts = fromBundle.getIntegerArrayList(PARAM_PARTS);
        this.scriptPortrait = fromBundle.getString(PARAM_SCRIPT_PORTRAIT);
        this.scriptLandscape = fromBundle.getString(PARAM_SCRIPT_LANDSCAPE);
        this.id = fromBundle.getString(PARAM_ID);
    }

    /**
     * Stores the given lists by reference, so later changes the caller makes to them show in this
     * object.
     */
    public InterstitialDTO(
            String id,
            String name,
            ArrayList<Integer> pages,
            ArrayList<Integer> parts,
            String scriptPortrait,
            String scriptLandscape
    ) {
        this.id = id;
        this.name = name;
        this.pages = pages;
        this.parts = parts;
        this.scriptPortrait = scriptPortrait;
        this.scriptLandscape = scriptLandscape;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ArrayList<Integer> getPages() {
        return pages;
    }

    public ArrayList<Integer> getParts() {
        return parts;
    }

    public String getScriptLandscape() {
        return scriptLandscape;
    }

    public String getScriptPortrait() {
        return scriptPortrait;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name, pages, parts, scriptPortrait, scriptLandscape);
    }

    /**
     * Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
     * InterstitialDTO. All six fields are compared null-safely.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final InterstitialDTO other = (InterstitialDTO) obj;

        return Objects.equals(id, other.id)
                && Objects.equals(name, other.name)
                && Objects.equals(pages, other.pages)
                && Objects.equals(parts, other.parts)
                && Objects.equals(scriptPortrait, other.scriptPortrait)
                && Objects.equals(scriptLandscape, other.scriptLandscape);
    }
}
