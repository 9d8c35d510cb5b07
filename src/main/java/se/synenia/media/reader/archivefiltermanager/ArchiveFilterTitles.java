package se.synenia.media.reader.archivefiltermanager;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class represents the titles a user wants to filter on specifically.
 */
public class ArchiveFilterTitles {
	/**
	 * Titles will always be marked true or false, true meaning they are selected, false meaning deselected
	 */
	@NotNull private final Map<String, Boolean> archiveFilterTitles;
	/**
	 * When true, every title counts as selected, whatever the map values say.
	 */
	private final boolean allTitlesSelected;

	private ArchiveFilterTitles(boolean allTitles, @NotNull Map<String, Boolean> archiveFilterTitles) {
		this.allTitlesSelected = allTitles;
		this.archiveFilterTitles = archiveFilterTitles;
	}

	/**
	 * This is the collection of available titles
	 * A title marked as true is selected and will appear
	 * A title marked as false will be filtered and hidden
	 *
	 * {@link ArchiveFilterTitles#isAllTitlesSelected()} has the same value as true in this collection of titles
	 * Operations should prioritize on {@link ArchiveFilterTitles#isAllTitlesSelected()}
	 *
	 * @return my title collection
	 */
	@NotNull
	public Map<String, Boolean> getArchiveFilterTitles() {
		// A copy is returned, so callers cannot change this instance's selection.
		return new HashMap<>(archiveFilterTitles);
	}

	/**
	 * When the intent is to filter all titles, prefer the {@link ArchiveFilterTitles#allTitlesSelected(Map)} initializer
	 * If some array is found where all titles are selected, simply set this to true
	 *
	 * @return if all titles is selected
	 */
	public boolean isAllTitlesSelected() {
		return this.allTitlesSelected;
	}


	/**
	 * Titles will always be marked true or false, true meaning they are selected, false meaning deselected
	 * @param titles titles where every one is marked as true
	 * @return {@link ArchiveFilterTitles}
	 */
	public static ArchiveFilterTitles allTitlesSelected(@NotNull final Map<String, Boolean> titles) {
		return new ArchiveFilterTitles(true, titles);
	}

	/**
	 * Titles will always be marked true or false, true meaning they are selected, false meaning deselected
	 * @param titles full of deselected and selected titles
	 * @return {@link ArchiveFilterTitles}
	 */
	public static ArchiveFilterTitles someTitlesSelected(@NotNull final Map<String, Boolean> titles) {
		return new ArchiveFilterTitles(false, titles);
	}

	/**
	 * This function returns all enabled titles inside this object
	 * It does not simply return titles marked true in {@link ArchiveFilterTitles#archiveFilterTitles}
	 * But it will also account for {@link ArchiveFilterTitles#allTitlesSelected}
	 *
	 * @return a list of enabled title ids
	 */
	@NotNull
	public List<Integer> getEnabledTitles() {
		final List<Integer> titles = new ArrayList<>();

		// the current entry has a value
		for(final Map.Entry<String, Boolean> entry : archiveFilterTitles.entrySet()) {
			// if the entry is true, we add it
			// if all titles are set, we add everything
			// else we skip it
			if (entry.getValue() || this.allTitlesSelected) {
				// Keys are numeric title ids stored as strings. Integer.decode throws
				// NumberFormatException on a non-numeric key.
				titles.add(Integer.decode(entry.getKey()));
			}
		}

		return titles;
	}
}
