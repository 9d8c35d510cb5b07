package se.synenia.media.reader.archivefiltermanager;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import se.synenia.domain.model.Title;
import se.synenia.media.reader.database.TitleCache;
import se.synenia.media.reader.utils.Preferences;

public class ArchiveFilterManagerImpl implements ArchiveFilterManager {
	public ArchiveFilterManagerImpl() {
	}

	@NotNull
	@Override
	public ArchiveFilterTitles getArchiveFilterTitles() {
		// With no saved preference, the titles preselected in the archive are the default.
		final boolean isEmptyPreference = !Preferences.hasArchiveFilterTitles();
		final Set<String> selectedTitles;
		if (isEmptyPreference) {
			selectedTitles = getPreselectedArchiveTitles();
		} else {
			selectedTitles = Preferences.getArchiveFilterTitles();
		}


		// An empty set means all titles are selected. The set is not a selection of none.
		final boolean isAllTitlesSelected = selectedTitles.isEmpty();

		final Set<String> archiveTitles = getArchiveTitles();

		final HashMap<String, Boolean> archiveFilterTitles = new HashMap<>();

		for (final String titleId : archiveTitles) {
			archiveFilterTitles.put(titleId, selectedTitles.contains(titleId));
		}

		if (isAllTitlesSelected) {
			// Every title is marked true so the map matches the all-selected flag.
			return ArchiveFilterTitles.allTitlesSelected(copyAndSetEnabledAllTitles(archiveFilterTitles, true));
		}

		return ArchiveFilterTitles.someTitlesSelected(archiveFilterTitles);
	}

	@Override
	public void setArchiveFilterTitles(@NotNull ArchiveFilterTitles archiveFilterTitles) {
		final Set<String> selectedTitles = new HashSet<>();
		for (final Map.Entry<String, Boolean> entry : archiveFilterTitles.getArchiveFilterTitles().entrySet()) {
			if (entry.getValue()) {
				selectedTitles.add(entry.getKey());
			}
		}

		// in order to distinguish between the users selecting all titles vs the titles being filtered out
		// just by actually filtering every single title one at a time, we write an empty array if the user
		// selected all titles
		if (archiveFilterTitles.isAllTitlesSelected()) {
			// An empty set is stored for "all", so titles added later are included automatically.
			Preferences.setArchiveFilterTitles(new HashSet<>());
		} else {
			Preferences.setArchiveFilterTitles(selectedTitles);
		}
	}

	@Override
	public void resetIssueFilters() {
		Preferences.resetIssueFilters();
	}

	/**
	 * This function will take a default selection (probably a pre-filled Map from {@link ArchiveFilterManagerImpl#getArchiveTitles}) and
	 * set every title in it to the given value
	 *
	 * @param defaultTitles Source of titles
	 * @param createEmpty   indicates if all titles should be set to true or false in a new collection
	 * @return A new collection of titles with booleans that determine if a title is selected or deselected
	 */
	@NotNull
	private Map<String, Boolean> copyAndSetEnabledAllTitles(@NotNull Map<String, Boolean> defaultTitles, boolean createEmpty) {
		// This mutates the passed map in place before copying it. The caller's map also ends up
		// with every value set.
		for (final Map.Entry<String, Boolean> entry : defaultTitles.entrySet()) {
			entry.setValue(createEmpty);
		}
		return new HashMap<>(defaultTitles);
	}

	@NotNull
	private Set<String> getArchiveTitles() {
		final Set<String> titles = new HashSet<>();
		final Map<Integer, Title> allTitles = TitleCache.getTitles();

		// A null cache is treated as no titles.
		final Collection<Title> titlesList = allTitles != null ? allTitles.values() : new ArrayList<>();

		for (final Title title : titlesList) {
			if (title.isVisibleInArchive()) {
				titles.add(String.valueOf(title.getId()));
			}
		}

		return titles;
	}

	@NotNull
	private Set<String> getPreselectedArchiveTitles() {
		final Set<String> titles = new HashSet<>();
		final Map<Integer, Title> allTitles = TitleCache.getTitles();

		final Collection<Title> titlesList = allTitles != null ? allTitles.values() : new ArrayList<>();

		for (final Title title : titlesList) {
			if (title.isVisibleInArchive() && title.getPreselectedInArchive()) {
				titles.add(String.valueOf(title.getId()));
			}
		}

		// If every archive title is preselected, this returns the empty "all" marker. The filter
		// then keeps covering titles added later.
		if (titles.equals(getArchiveTitles())) return new HashSet<>();

		return titles;
	}
}
