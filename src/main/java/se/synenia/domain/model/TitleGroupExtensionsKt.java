/*
 * Picks the titles whose ids appear in a group, ordered as the group lists its ids, and can narrow
 * the result to standard or insert titles. Both getTitles overloads reject null arguments before
 * doing any work, and the two-argument one keeps every kind of title.
 */
package se.synenia.domain.model;

import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;


public final class TitleGroupExtensionsKt {
   /**
    * Returns the titles whose ids are in the group, in the order of the group's title ids.
    */
   private static final List<Title> filterAndSortTitles(TitleGroup group, Collection<? extends Title> titles) {
      List<Integer> titleIds = group.titleIds;
      Intrinsics.checkNotNullExpressionValue(titleIds, "titleIds");
      List<Title> result = new ArrayList<>();

      // For each group id, a linear scan takes the first title with that id, and ids with no match
      // or null ids are skipped. Example: ids [3, 1, 9] with titles 1 and 3 give [title 3, title
      // 1]. A repeated id adds the same title twice.
      for (Integer titleId : titleIds) {
         Title match = null;
         for (Title title : titles) {
            if (titleId != null && title.getId() == titleId.intValue()) {
               match = title;
               break;
            }
         }

         if (match != null) {
            result.add(match);
         }
      }

      return result;
   }

   @NotNull
   public static final List<Title> getTitles(@NotNull TitleGroup group, @NotNull Collection<? extends Title> titles) {
      Intrinsics.checkNotNullParameter(group, "<this>");
      Intrinsics.checkNotNullParameter(titles, "titles");
      return getTitles(group, titles, TitleGroup.TitleType.all);
   }

   @NotNull
   public static final List<Title> getTitles(@NotNull TitleGroup group, @NotNull Collection<? extends Title> titles, @NotNull TitleGroup.TitleType titleType) {
      Intrinsics.checkNotNullParameter(group, "<this>");
      Intrinsics.checkNotNullParameter(titles, "titles");
      Intrinsics.checkNotNullParameter(titleType, "titleType");
      List<Title> filteredAndSortedTitles = filterAndSortTitles(group, titles);
      List<Title> titlesByType = new ArrayList<>();
      // main keeps titles whose type equals "standard" and insert keeps those equal to "insert",
      // the Title.TYPE_ values. A title with a null type matches neither, and all returns the
      // ordered list unfiltered.
      switch (titleType) {
      case main:
         for (Title title : filteredAndSortedTitles) {
            if (Intrinsics.areEqual("standard", title.getType())) {
               titlesByType.add(title);
            }
         }
         return titlesByType;
      case insert:
         for (Title title : filteredAndSortedTitles) {
            if (Intrinsics.areEqual("insert", title.getType())) {
               titlesByType.add(title);
            }
         }
         return titlesByType;
      default:
         return filteredAndSortedTitles;
      }
   }
}
