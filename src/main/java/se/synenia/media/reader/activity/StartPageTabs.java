package se.synenia.media.reader.activity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;


public enum StartPageTabs {
    START,
    TITLES_OVERVIEW,
    MY_CONTENT,
    ARCHIVE,
    CUSTOM,
    SETTINGS;

    @NotNull
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * @param type name of one of the members of the enum
         * @return the member with that name, or START if there is none
         */
        @NotNull
        public final StartPageTabs from(@NotNull String type) {
            Intrinsics.checkNotNullParameter(type, "type");
            StartPageTabs[] values = StartPageTabs.values();
            StartPageTabs match = null;
            for (int i = 0; i < values.length; i++) {
                if (Intrinsics.areEqual(values[i].name(), type)) {
                    match = values[i];
                    break;
                }
            }
            return match != null ? match : START;
        }
    }
}
