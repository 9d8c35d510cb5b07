/*
 * Binds the page-spread layout: a MagicLayout root holding left and right ReplicaPageView pages,
 * their progress bars, an inner MagicLayout and a ZoomView. bind looks these up in a fixed order
 * and builds a holder whose fields never change. It throws with the resource name of the first
 * absent view. The inflate overloads build the tree and delegate to bind.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import se.synenia.media.reader.R;
import se.synenia.media.reader.replica.ReplicaPageView;
import se.synenia.media.reader.widget.MagicLayout;
import se.synenia.media.reader.widget.ZoomView;

import unnamed.HasRootView;
import unnamed.ColorParser;

public final class FragmentReplicaSpreadBinding implements HasRootView {
    /**
     * The same object as replicaSpreadRootLayout; getRoot returns it typed as MagicLayout.
     */
    @NonNull
    private final MagicLayout rootView;

    @NonNull
    public final ProgressBar leftImageProgress;

    @NonNull
    public final ReplicaPageView leftImageView;

    @NonNull
    public final MagicLayout replicaSpreadLayout;

    @NonNull
    public final MagicLayout replicaSpreadRootLayout;

    @NonNull
    public final ProgressBar rightImageProgress;

    @NonNull
    public final ReplicaPageView rightImageView;

    @NonNull
    public final ZoomView zoomView;

    private FragmentReplicaSpreadBinding(@NonNull MagicLayout rootView, @NonNull ProgressBar leftImageProgress,
            @NonNull ReplicaPageView leftImageView, @NonNull MagicLayout replicaSpreadLayout,
            @NonNull MagicLayout replicaSpreadRootLayout, @NonNull ProgressBar rightImageProgress,
            @NonNull ReplicaPageView rightImageView, @NonNull ZoomView zoomView) {
        this.rootView = rootView;
        this.leftImageProgress = leftImageProgress;
        this.leftImageView = leftImageView;
        this.replicaSpreadLayout = replicaSpreadLayout;
        this.replicaSpreadRootLayout = replicaSpreadRootLayout;
        this.rightImageProgress = rightImageProgress;
        this.rightImageView = rightImageView;
        this.zoomView = zoomView;
    }

    @Override
    @NonNull
    public MagicLayout getRoot() {
        return rootView;
    }

    /**
     * Lookups run in this order: left progress, left page, inner layout, right progress, right
     * page, zoom view. When several are missing, only the first of these is reported.
     */
    @NonNull
    public static FragmentReplicaSpreadBinding bind(@NonNull View rootView) {
        // Leaving the block early reports the id of the first missing view.
        int id;
        missingId: {
            id = R.id.left_image_progress;
            ProgressBar leftImageProgress = (ProgressBar) ColorParser.findChildViewById(rootView, id);
            if (leftImageProgress == null) {
                break missingId;
            }

            id = R.id.left_image_view;
            ReplicaPageView leftImageView = (ReplicaPageView) ColorParser.findChildViewById(rootView, id);
            if (leftImageView == null) {
                break missingId;
            }

            id = R.id.replica_spread_layout;
            MagicLayout replicaSpreadLayout = (MagicLayout) ColorParser.findChildViewById(rootView, id);
            if (replicaSpreadLayout == null) {
                break missingId;
            }

            // This is cast, not looked up, because the root plays this role. The cast is reached
            // only after the first three lookups succeed, so a wrong root class is hidden while
            // one of those is missing.
            MagicLayout replicaSpreadRootLayout = (MagicLayout) rootView;

            id = R.id.right_image_progress;
            ProgressBar rightImageProgress = (ProgressBar) ColorParser.findChildViewById(rootView, id);
            if (rightImageProgress == null) {
                break missingId;
            }

            id = R.id.right_image_view;
            ReplicaPageView rightImageView = (ReplicaPageView) ColorParser.findChildViewById(rootView, id);
            if (rightImageView == null) {
                break missingId;
            }

            // Example: if every other child exists but zoom_view does not, all earlier lookups
            // pass and the message names zoom_view.
            id = R.id.zoom_view;
            ZoomView zoomView = (ZoomView) ColorParser.findChildViewById(rootView, id);
            if (zoomView == null) {
                break missingId;
            }

            return new FragmentReplicaSpreadBinding((MagicLayout) rootView, leftImageProgress, leftImageView,
                    replicaSpreadLayout, replicaSpreadRootLayout, rightImageProgress, rightImageView, zoomView);
        }
        // id holds whatever was assigned just before the break, which is always the view whose
        // lookup came back null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FragmentReplicaSpreadBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes have no container to be resolved against,
        // and the view stays unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentReplicaSpreadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false makes inflate return the MagicLayout root itself, which bind casts.
        // Attaching to the parent, when requested, happens afterwards and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_replica_spread, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
