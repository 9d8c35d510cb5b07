/*
 * Describes one interstitial, read by Jackson from JSON and passed between Android components as a
 * Bundle. getBundle writes the six fields under the same keys the JSON uses, and the Bundle
 * constructor reads them back, so a round trip restores equal field values. The class is also
 * Serializable, and equals and hashCode cover all six fields.
 */
package se.synenia.prenlyapi.api.model.appconfig;

import android.os.Bundle;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

@JsonIgnoreProperties(
    ignoreUnknown = true
)
public class InterstitialDTO implements Serializable {
    /**
     * These key strings match both the JSON annotations and the literals used in getBundle and the
     * Bundle constructor, so a renamed key has to change in all three places.
     */
    public static final String PARAM_ID = "uid";
    private static final String PARAM_PAGES = "pages";
    private static final String PARAM_PARTS = "parts";
    public static final String PARAM_SCRIPT_PORTRAIT = "script_portrait";
    public static final String PARAM_SCRIPT_LANDSCAPE = "script_landscape";
    public static final String PARAM_NAME = "name";
    public static final String PARAM_TITLE_IDS = "title_ids";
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

    /**
     * Requires the exact same class, so a subclass instance never equals an InterstitialDTO. Page
     * and part lists compare by element order and content.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            InterstitialDTO that = (InterstitialDTO)o;
            return Objects.equals(this.id, that.id) && Objects.equals(this.name, that.name) && Objects.equals(this.pages, that.pages) && Objects.equals(this.parts, that.parts) && Objects.equals(this.scriptPortrait, that.scriptPortrait) && Objects.equals(this.scriptLandscape, that.scriptLandscape);
        } else {
            return false;
        }
    }

    /**
     * Lets Jackson create the object and then set the annotated private fields. Values missing
     * from the JSON keep the empty-string and empty-list defaults.
     */
    public InterstitialDTO() {
    }

    public Bundle getBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("uid", this.id);
        bundle.putString("name", this.name);
        bundle.putIntegerArrayList("pages", this.pages);
        bundle.putIntegerArrayList("parts", this.parts);
        bundle.putString("script_portrait", this.scriptPortrait);
        bundle.putString("script_landscape", this.scriptLandscape);
        return bundle;
    }

    /**
     * Each field is taken directly from a Bundle getter, so a key missing from the Bundle leaves
     * that field null instead of the empty defaults the no-arg constructor gives.
     */
    public InterstitialDTO(Bundle bundle) {
        this.id = bundle.getString("uid");
        this.name = bundle.getString("name");
        this.pages = bundle.getIntegerArrayList("pages");
        this.parts = bundle.getIntegerArrayList("parts");
        this.scriptPortrait = bundle.getString("script_portrait");
        this.scriptLandscape = bundle.getString("script_landscape");
        this.id = bundle.getString("uid");
    }

    /**
     * Stores the given lists by reference, so later changes made by the caller show through
     * getPages and getParts.
     */
    public InterstitialDTO(String id, String name, ArrayList<Integer> pages, ArrayList<Integer> parts, String scriptPortrait, String scriptLandscape) {
        this.id = id;
        this.name = name;
        this.pages = pages;
        this.parts = parts;
        this.scriptPortrait = scriptPortrait;
        this.scriptLandscape = scriptLandscape;
    }

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public ArrayList<Integer> getPages() {
        return this.pages;
    }

    public ArrayList<Integer> getParts() {
        return this.parts;
    }

    public String getScriptLandscape() {
        return this.scriptLandscape;
    }

    public String getScriptPortrait() {
        return this.scriptPortrait;
    }

    @Override
    public int hashCode() {
        return Objects.hash(new Object[]{this.id, this.name, this.pages, this.parts, this.scriptPortrait, this.scriptLandscape});
    }
}
