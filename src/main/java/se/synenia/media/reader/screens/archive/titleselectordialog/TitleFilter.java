/*
 * Holds one selectable row of the archive title filter: its id, its label, whether it is selected,
 * enabled and searchable by the user, and whether it is a real title or the virtual all-titles
 * entry. Selection and enabled state are final, so the view model changes a row by building a new
 * TitleFilter in its place.
 */
package se.synenia.media.reader.screens.archive.titleselectordialog;

import java.util.Objects;

public class TitleFilter {
	private int id;
	private String displayName;
	private final boolean isSelected;
	private final boolean isEnabled;
	private boolean isUserSearchable;

	/**
	 * VIRTUAL marks the all-titles entry with id 0; TITLE marks an actual archive title.
	 */
	public enum Type {
		VIRTUAL,
		TITLE
	}

	private Type type;

	public TitleFilter(int id, String displayName, boolean isSelected, boolean isEnabled, boolean isUserSearchable, Type type) {
		this.id = id;
		this.displayName = displayName;
		this.isSelected = isSelected;
		this.isEnabled = isEnabled;
		this.isUserSearchable = isUserSearchable;
		this.type = type;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		TitleFilter that = (TitleFilter) o;
		return isSelected == that.isSelected &&
				isEnabled == that.isEnabled &&
				displayName.equals(that.displayName) &&
				isUserSearchable == that.isUserSearchable &&
				type == that.getType();
	}

	public String displayName() {
		return displayName;
	}

    /**
     * Integer title id.
     * 0 is the virtual filter for all titles.
     */
	public int id() {
		return id;
	}

	@Override
	public int hashCode() {
		return Objects.hash(id, displayName, isSelected, isEnabled, isUserSearchable);
	}

	public boolean isEnabled() {
		return isEnabled;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public boolean isUserSearchable() {
		return isUserSearchable;
	}

	public Type getType() { return type; }
}
