/*
 * Binds the voice selection screen: a top bar with a back button and a title, and a RecyclerView
 * of voices. The inflate overloads build the tree and defer to bind. bind casts the root, checks
 * four children in order and throws, naming the first one that is absent. The holder keeps only
 * references to the views.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import se.synenia.media.reader.R;

import unnamed.HasRootView;
import unnamed.ColorParser;

public final class FragmentSelectVoiceBinding implements HasRootView {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The root, exposed under its layout id; it is the same instance that getRoot returns.
     */
    @NonNull
    public final ConstraintLayout archivePage;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final TextView titleLabel;

    /**
     * Looked up after backButton and titleLabel. If the bar and one of those are both missing, the
     * message names the earlier one.
     */
    @NonNull
    public final ConstraintLayout topBar;

    @NonNull
    public final RecyclerView voiceList;

    private FragmentSelectVoiceBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout archivePage, @NonNull ImageButton backButton,
            @NonNull TextView titleLabel, @NonNull ConstraintLayout topBar,
            @NonNull RecyclerView voiceList) {
        this.rootView = rootView;
        this.archivePage = archivePage;
        this.backButton = backButton;
        this.titleLabel = titleLabel;
        this.topBar = topBar;
        this.voiceList = voiceList;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * A root that is not a ConstraintLayout throws ClassCastException at the first cast, before
     * any child is checked.
     */
    @NonNull
    public static FragmentSelectVoiceBinding bind(@NonNull View rootView) {
        // Leaving the block early reports the id of the first missing view.
        int id;
        missingId: {
            ConstraintLayout archivePage = (ConstraintLayout) rootView;

            id = R.id.back_button;
            ImageButton backButton = (ImageButton) ColorParser.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.title_label;
            TextView titleLabel = (TextView) ColorParser.findChildViewById(rootView, id);
            if (titleLabel == null) {
                break missingId;
            }

            id = R.id.top_bar;
            ConstraintLayout topBar = (ConstraintLayout) ColorParser.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }

            // Example: if back_button, title_label and top_bar are present but voice_list is not,
            // id ends as R.id.voice_list and the exception names it.
            id = R.id.voice_list;
            RecyclerView voiceList = (RecyclerView) ColorParser.findChildViewById(rootView, id);
            if (voiceList == null) {
                break missingId;
            }

            return new FragmentSelectVoiceBinding((ConstraintLayout) rootView, archivePage, backButton,
                    titleLabel, topBar, voiceList);
        }
        // getResourceName gives the full package:type/name string, so the message identifies the
        // exact id that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FragmentSelectVoiceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSelectVoiceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the ConstraintLayout root that bind casts,
        // rather than the parent. A true attachToParent adds the root afterwards and needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.fragment_select_voice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
