/*
 * Holds one interstitial ad: its id and name, the page and part numbers it targets, a title id,
 * and separate scripts for portrait and landscape layouts. Values are set once through the
 * constructor and read through getters. The list getters return fresh ArrayList copies, so callers
 * can change what they get without changing the ad. Equality and hashing use all seven fields, so
 * two ads match only when every value agrees.
 */
package se.synenia.domain.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class InterstitialAd {
    private String id;
    private String name;
    private List<Integer> pages;
    private List<Integer> parts;
    private int titleId;
    private String scriptPortrait;
    private String scriptLandscape;

    /**
     * Any argument may be null: equals, hashCode and toString go through Objects helpers and
     * string concatenation, which accept nulls.
     */
    public InterstitialAd(String id, String name, List<Integer> pages, List<Integer> parts, int titleId, String scriptPortrait, String scriptLandscape) {
        this.id = id;
        this.name = name;
        this.pages = pages;
        this.parts = parts;
        this.titleId = titleId;

        this.scriptPortrait = scriptPortrait;
        this.scriptLandscape = scriptLandscape;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;

        // Comparing getClass rather than using instanceof means an instance of a subclass never
        // equals a plain InterstitialAd, which keeps equals symmetric.
        if (obj == null || getClass() != obj.getClass()) return false;

        InterstitialAd that = (InterstitialAd) obj;

        return titleId == that.titleId
            && Objects.equals(id, that.id)
            && Objects.equals(name, that.name)
            && Objects.equals(pages, that.pages)
            && Objects.equals(parts, that.parts)
            && Objects.equals(scriptPortrait, that.scriptPortrait)
            && Objects.equals(scriptLandscape, that.scriptLandscape);
    }

    /**
     * A null parts list comes back as a new empty list rather than null, so callers can loop over
     * it without a null check.
     */
    public List<Integer> getParts() {
        if(parts == null) {
            return new ArrayList<>();
        } else {
            return new ArrayList<>(this.parts);
        }

    }

    @Override
    public String toString() {
        return "InterstitialAd{" +
            "id='" + id + '\'' +
            ", name='" + name + '\'' +
            ", titleId=" + titleId +
            ", pages=" + pages +
            ", parts=" + parts +
            ", scriptPortrait='" + scriptPortrait + '\'' +
            ", scriptLandscape='" + scriptLandscape + '\'' +
            '}';
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<Integer> getPages() {
        return new ArrayList<>(this.pages);
    }

    public String getScriptLandscape() {
        return scriptLandscape;
    }

    public String getScriptPortrait() {
        return scriptPortrait;
    }

    public int getTitleId() {
        return titleId;
    }

    /**
     * Covers the same seven fields that equals compares, so equal ads always produce the same
     * hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id, name, titleId, pages, parts, scriptPortrait, scriptLandscape);
    }
}
