/*
 * Stores and reads IssueInfo rows in the SQLite issues table through one writable database opened
 * when the class loads. Every method is static and synchronized on the class, so database calls
 * are serialized, and methods can call each other under the same reentrant lock. Rows are keyed by
 * title id and issue id. Reads rebuild objects with IssuesTable.cursorToIssue, and writes build
 * values with issueToContentValues. updateIssues merges a fetched list into the table: it inserts
 * or updates rows, can delete rows no longer listed, and posts events on EventBus.
 */
package se.synenia.media.reader.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.ArrayMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;

import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.IssueInfo;
import se.synenia.domain.model.Title;
import se.synenia.media.reader.ApplicationVariantConfiguration;
import se.synenia.media.reader.event.IssueListsUpdatedEvent;
import se.synenia.media.reader.event.IssueUpdatedEvent;
import se.synenia.media.reader.job.DeleteIssueJob;
import se.synenia.media.reader.thread.Dispatch;
import se.synenia.media.reader.thread.EventBus;
import se.synenia.media.reader.utils.ArrayUtils;
import se.synenia.media.reader.utils.IssueInfoUtil;

import unnamed.AppLogger;

public class IssuesDataSource {
    private static final String TAG = IssuesDataSource.class.getSimpleName();

    private static final DatabaseHelper sDbHelper = new DatabaseHelper();
    private static final SQLiteDatabase sDatabase = sDbHelper.getWritableDatabase();
    /**
     * Column names in enum declaration order, so each result column's index equals its
     * Column.ordinal(); cursorToIssue relies on this to find the JSON.
     */
    private static final String[] sAllColumns =
            ArrayUtils.convert(IssuesTable.Column.values(), String.class, IssuesTable.Column::toString);

    public synchronized static void cleanTable() {
        // A null where clause removes every row of every title; the table itself stays.
        sDatabase.delete(IssuesTable.TABLE_ISSUES, null, null);
    }

    public static synchronized void createIssue(final IssueInfo issue) {
        final ContentValues values = IssuesTable.issueToContentValues(issue);
        // An issue with a null id is only logged and never inserted. A second row for an existing
        // title and issue pair breaks the table's UNIQUE constraint and is not added.
        if (issue.getId() == null) {
            AppLogger.logger.debug("Trying to create issue with null id");
            return;
        }
        sDatabase.insert(IssuesTable.TABLE_ISSUES, null, values);
    }

    /**
     * No filter is applied, so every stored row of every title is returned, newest first. Rows
     * whose JSON fails to parse come back null and are dropped by the select. A
     * NullPointerException inside the block gives an empty list.
     */
    public synchronized static List<IssueInfo> getAllDownloadedIssues() {
        Cursor cursor = null;
        try {
            // Sort by date descending (newest issue first)
            final String orderBy = IssuesTable.Column.PUBLICATION_DATE.toString() + " DESC";

            // Dates are stored as year-month-day text, so sorting the strings descending also
            // orders the dates newest first.
            cursor = sDatabase.query(IssuesTable.TABLE_ISSUES, sAllColumns, null, null, null, null, orderBy);

            final ArrayList<IssueInfo> issues = new ArrayList<>();
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                final IssueInfo issue = IssuesTable.cursorToIssue(cursor);
                issues.add(issue);
            }
            return ArrayUtils.select(issues, issue -> issue != null);
        } catch (final NullPointerException e) {
            return Collections.emptyList();
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * A null titleId throws in toString below, which is caught and gives an empty list. Unlike
     * getAllDownloadedIssues, null entries from unparsable rows are kept.
     */
    public synchronized static List<IssueInfo> getAllIssues(final Integer titleId) {
        Cursor cursor = null;
        try {
            // Filter our on titleId
            final String restriction =
                    IssuesTable.Column.TITLE_ID.toString() + "=?";
            final String[] restrictionParams = { titleId.toString() };
            // Sort by date descending (newest issue first)
            final String orderBy = IssuesTable.Column.PUBLICATION_DATE.toString() + " DESC";

            cursor = sDatabase.query(IssuesTable.TABLE_ISSUES, sAllColumns,
                    restriction, restrictionParams, null, null, orderBy);

            final ArrayList<IssueInfo> issues = new ArrayList<>();
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                final IssueInfo issue = IssuesTable.cursorToIssue(cursor);
                issues.add(issue);
            }
            return issues;

        } catch (final NullPointerException e) {
            return Collections.emptyList();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
    
    /**
     * Also matches the publication date, as the text LocalDate.toString produces, which is the
     * form issueToContentValues stores. Title and issue ids are unique together, so the count is 0
     * or 1, and only 1 returns an issue. Any exception, including one from a null identifier or
     * date, gives null.
     */
    public synchronized static IssueInfo getIssue(final IssueIdentifier identifier, final LocalDate date) {
        Cursor cursor = null;
        try {
            final String restriction =
                    IssuesTable.Column.TITLE_ID.toString() + " = ? "
                            + " AND " + IssuesTable.Column.ISSUE_ID.toString() + " = ? "
                            + " AND " + IssuesTable.Column.PUBLICATION_DATE.toString() + " = ?";
            final String[] restrictionParams = {Integer.toString(identifier.getTitleId()), identifier.getIssueId(), date.toString()};
            cursor = sDatabase.query(IssuesTable.TABLE_ISSUES, sAllColumns, restriction, restrictionParams, null, null, null);
            cursor.moveToFirst();
            return cursor.getCount() == 1 ? IssuesTable.cursorToIssue(cursor) : null;
        } catch (Exception ignored) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Retrieve the latest {@param count} fetched issues in the archive.
     */
    public synchronized static Map<Integer, List<IssueInfo>> getLatestIssues(final int count) {
        final ArrayMap<Integer, List<IssueInfo>> result = new ArrayMap<>();
        // Each title known to TitleCache gets an entry, with an empty list when it has no stored
        // issues.
        for (final Title title : TitleCache.getTitles().values()) {
            final List<IssueInfo> issues = getLatestIssues(title.getId(), count);
            result.put(title.getId(), issues);
        }
        return result;
    }

    /**
     * Deletes by title id and issue id only. The publication date plays no part, and a missing row
     * deletes nothing.
     */
    public static synchronized void removeIssue(final IssueIdentifier id) {
        if (id == null || id.getIssueId() == null) {
            AppLogger.logger.debug("Trying to delete issue with null id");
            return;
        }

        final String restriction =
                IssuesTable.Column.TITLE_ID + " = ? AND "
                        + IssuesTable.Column.ISSUE_ID + " = ?";
        final String[] restrictionParams = {
                Integer.toString(id.getTitleId()),
                id.getIssueId()
        };

        sDatabase.delete(IssuesTable.TABLE_ISSUES, restriction, restrictionParams);
    }

    /**
     * Never inserts, so an issue not yet stored updates 0 rows and only triggers the warning
     * below.
     */
    public static synchronized void updateIssue(final IssueInfo issue) {
        if (issue.getId() == null) {
            AppLogger.logger.debug("Trying to update issue with null id");
            return;
        }
        final ContentValues values = IssuesTable.issueToContentValues(issue);

        final String restriction =
                IssuesTable.Column.TITLE_ID + " = ? AND "
                        + IssuesTable.Column.ISSUE_ID + " = ?";
        final String[] restrictionParams = {
                Integer.toString(issue.getTitleId()),
                issue.getId()
        };

        final int rowsUpdated = sDatabase.update(IssuesTable.TABLE_ISSUES, values, restriction, restrictionParams);
        if (rowsUpdated != 1) {
            AppLogger.logger.warn("Expected only one updated row but updated " + rowsUpdated + " rows.");
        }
    }

    /**
     * Returns true exactly when newIssueIds ends up non-empty, that is, when some issue was
     * inserted or rewritten.
     */
    public synchronized static boolean updateIssues(final int titleId, final List<IssueInfo> issues) {
        final ArrayList<String> newIssueIds = new ArrayList<>();
        boolean newIssueFound = false;
        for (final IssueInfo latestIssue : issues) {
            // Stamps the title id before the lookup, because rows are keyed on it. Committing also
            // pushes the issue into IssueInfoCache.
            IssueInfoUtil.INSTANCE.getSetter(latestIssue).setTitleId(titleId).commit();
            final IssueInfo storedIssue = IssuesDataSource.getIssue(latestIssue.getIdentifier());

            if (storedIssue == null) {
                IssuesDataSource.createIssue(latestIssue);
                newIssueIds.add(latestIssue.getId());
                newIssueFound = true;
            } else {
                final boolean newerThan = latestIssue.isNewerThan(storedIssue);
                // A stored row is rewritten when the fetched issue is newer or its insert-issue
                // count differs, with a null stored list counting as 0. Example: 2 fetched against
                // a null stored list gives 2 != 0, so the row updates. A null fetched list never
                // triggers by count.
                if (newerThan ||
                        (latestIssue.getInsertIssues() != null && latestIssue.getInsertIssues().size()
                                != (storedIssue.getInsertIssues() == null ? 0 : storedIssue.getInsertIssues().size()))) {
                    IssuesDataSource.updateIssue(latestIssue);
                    // Only a newer version posts IssueUpdatedEvent. A change in insert count alone
                    // updates quietly, though its id is still reported below.
                    if (newerThan) {
                        EventBus.getDefault().post(new IssueUpdatedEvent(
                                latestIssue.getIdentifier(), IssueUpdatedEvent.Action.NEW_VERSION_EXISTS, true));
                    }
                    newIssueIds.add(latestIssue.getId());
                    newIssueFound = true;
                }
            }
        }

        // Each stored issue of this title whose identifier is absent from the fetched list gets a
        // background DeleteIssueJob, and its row is removed at once.
        if (ApplicationVariantConfiguration.shouldClearIssues) {
            for (final IssueInfo issue : getAllIssues(titleId)) {
                boolean found = false;
                for (final IssueInfo issueInfo : issues) {
                    if (issue.getIdentifier().equals(issueInfo.getIdentifier())) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    Dispatch.async.bg(new DeleteIssueJob(issue.getIdentifier()));
                    removeIssue(issue.getIdentifier());
                }
            }
        }
        // Posted sticky so subscribers registering later still get the changed ids. Nothing is
        // posted when no issue changed.
        if (!newIssueIds.isEmpty()) {
            final ArrayList<Integer> titleIds = new ArrayList<>();
            titleIds.add(titleId);
            EventBus.getDefault().postSticky(new IssueListsUpdatedEvent(titleIds, true, newIssueIds));
        }
        return newIssueFound;
    }

    /**
     * Retrieve the latest {@param count} issues for a given {@param titleId}
     */
    public synchronized static List<IssueInfo> getLatestIssues(final int titleId, final int count) {
        Cursor cursor = null;
        try {
            // Filter our on titleId
            final String restriction =
                    IssuesTable.Column.TITLE_ID.toString() + "=?";
            final String[] restrictionParams = { String.valueOf(titleId) };
            // Sort by date descending (newest issue first)
            final String orderBy = IssuesTable.Column.PUBLICATION_DATE.toString() + " DESC";
            // Becomes the SQL LIMIT. In SQLite, 0 returns no rows and a negative value means no
            // bound.
            final String limit = String.valueOf(count);

            cursor = sDatabase.query(IssuesTable.TABLE_ISSUES, sAllColumns,
                    restriction, restrictionParams, null, null, orderBy, limit);

            final ArrayList<IssueInfo> issues = new ArrayList<>();
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                final IssueInfo issue = IssuesTable.cursorToIssue(cursor);
                issues.add(issue);
            }
            return issues;

        } catch (final NullPointerException e) {
            return Collections.emptyList();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Unlike the overload with a date, this one catches nothing: a null id throws to the caller,
     * while a null issue id returns null. The count is checked before moving the cursor, so zero
     * rows give null.
     */
    public synchronized static IssueInfo getIssue(final IssueIdentifier id) {
        Cursor cursor = null;
        try {
            if (id.getIssueId() == null) {
                return null;
            }
            final String restriction =
                    IssuesTable.Column.TITLE_ID.toString() + " = ? " +
                            " AND " + IssuesTable.Column.ISSUE_ID.toString() + " = ? ";
            final String[] restrictionParams = {
                    Integer.toString(id.getTitleId()),
                    id.getIssueId()
            };

            cursor = sDatabase.query(IssuesTable.TABLE_ISSUES, sAllColumns,
                    restriction, restrictionParams, null, null, null);

            if (cursor.getCount() == 1) {
                cursor.moveToFirst();
                return IssuesTable.cursorToIssue(cursor);
            } else {
                return null;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
