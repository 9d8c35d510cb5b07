/*
 * Carries interstitial ad data in two forms. Jackson maps JSON keys such as "uid" and "pages" onto
 * the annotated fields. getBundle and the Bundle constructor move the same six values through an
 * Android Bundle. Keys missing from the JSON leave the field defaults in place: empty strings for
 * id and name, empty lists for pages and parts, and null for both scripts. The getters return the
 * stored objects themselves, not copies.
 */
package se.synenia.domain.model;

import android.os.Bundle;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Payload keys with no matching field are skipped instead of making deserialization fail.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class InterstitialDTO implements Serializable {
    /**
     * The id, name and script constants are used both as JSON property names and as Bundle keys,
     * so renaming one changes both formats.
     */
    public static final String PARAM_ID = "uid";
    public static final String PARAM_NAME = "name";
    public static final String PARAM_TITLE_IDS = "title_ids";
    public static final String PARAM_SCRIPT_PORTRAIT = "script_portrait";
    public static final String PARAM_SCRIPT_LANDSCAPE = "script_landscape";

    /**
     * Used only inside this class, for the JSON mapping of the two lists and for their Bundle
     * entries.
     */
    private static final String PARAM_PAGES = "pages";
    private static final String PARAM_PARTS = "parts";

    /** Site ad id (not an integer). */
    @JsonProperty(PARAM_ID)
    private String id = "";

    /** Site ad name. */
    @JsonProperty(PARAM_NAME)
    private String name = "";

    /** Pages which the ad should be shown on. */
    @JsonProperty(PARAM_PAGES)
    private ArrayList<Integer> pages = new ArrayList<>();
    /** Parts which the ad should be shown on. */
    @JsonProperty(PARAM_PARTS)
    private ArrayList<Integer> parts = new ArrayList<>();

    /** Ad script for portrait mode.  */
    @JsonProperty(PARAM_SCRIPT_PORTRAIT)
    private String scriptPortrait = null;

    /** Ad script for landscape mode.  */
    @JsonProperty(PARAM_SCRIPT_LANDSCAPE)
    private String scriptLandscape = null;

    /**
     * Jackson creates the object through this constructor and then fills the annotated fields. Any
     * field whose key is absent keeps its initializer value.
     */
    public InterstitialDTO() {

    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;

        // Comparing getClass keeps subclasses unequal to this type, so equals stays symmetric.
        if (obj == null || getClass() != obj.getClass()) return false;

        InterstitialDTO that = (InterstitialDTO) obj;

        return Objects.equals(id, that.id)
            && Objects.equals(name, that.name)
            && Objects.equals(pages, that.pages)
            && Objects.equals(parts, that.parts)
            && Objects.equals(scriptPortrait, that.scriptPortrait)
            && Objects.equals(scriptLandscape, that.scriptLandscape);
    }

    /**
     * Writes all six fields under the same keys that the Bundle constructor reads, so a round trip
     * gives back an equal object. A new field needs a put here and a matching get there.
     */
    public Bundle getBundle() {
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_ID, id);
        bundle.putString(PARAM_NAME, name);
        bundle.putIntegerArrayList(PARAM_PAGES, pages);
        bundle.putIntegerArrayList(PARAM_PARTS, parts);
        bundle.putString(PARAM_SCRIPT_PORTRAIT, scriptPortrait);
        bundle.putString(PARAM_SCRIPT_LANDSCAPE, scriptLandscape);

        return bundle;
    }

    /**
     * Bundle getters return null for an absent key. A bundle without "pages", for example, leaves
     * pages null instead of the empty-list default that the JSON path keeps.
     */
    public InterstitialDTO(Bundle bundle) {
        this.id                     = bundle.getString(PARAM_ID);
        this.name                   = bundle.getString(PARAM_NAME);
        this.pages                  = bundle.getIntegerArrayList(PARAM_PAGES);
        this.parts                  = bundle.getIntegerArrayList(PARAM_PARTS);
        this.scriptPortrait         = bundle.getString(PARAM_SCRIPT_PORTRAIT);
        this.scriptLandscape        = bundle.getString(PARAM_SCRIPT_LANDSCAPE);
        this.id = bundle.getString(PARAM_ID);
    }

    /**
     * Stores every argument as given, null included, with no defaults applied.
     */
    public InterstitialDTO(String id,
                           String name,
                           ArrayList<Integer> pages,
                           ArrayList<Integer> parts,
                           String scriptPortrait, String scriptLandscape) {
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

    /**
     * Returns the list this DTO holds, so a caller who changes it also changes what equals,
     * hashCode and getBundle see.
     */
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

    /**
     * Hashes the same six fields that equals compares, so equal DTOs always hash alike.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id, name, pages, parts, scriptPortrait, scriptLandscape);
    }
}
