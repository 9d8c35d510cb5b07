/*
 * Binds a two-page attachments spread: a left and a right attachment view, each wrapped in its own
 * ReplicaAttachmentsViewBinding, plus an inner layout and the root. bind resolves them in the
 * order left, inner layout, right. Each inflate overload builds the tree and delegates to bind. A
 * missing view ends in a NullPointerException that names the first absent id.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import se.synenia.media.reader.R;

import unnamed.HasRootView;
import unnamed.ColorParser;

public final class FragmentReplicaAttachmentsSpreadBinding implements HasRootView {
    @NonNull
    private final LinearLayout rootView;

    /**
     * A nested binding over the left view, built by ReplicaAttachmentsViewBinding.bind when this
     * binding is created.
     */
    @NonNull
    public final ReplicaAttachmentsViewBinding leftAttachmentsPageView;

    @NonNull
    public final LinearLayout replicaAttachmentsSpreadLayout;

    /**
     * The same instance as the private root, obtained by a cast rather than a child lookup.
     */
    @NonNull
    public final LinearLayout replicaAttachmentsSpreadRootLayout;

    @NonNull
    public final ReplicaAttachmentsViewBinding rightAttachmentsPageView;

    private FragmentReplicaAttachmentsSpreadBinding(@NonNull LinearLayout rootView,
            @NonNull ReplicaAttachmentsViewBinding leftAttachmentsPageView,
            @NonNull LinearLayout replicaAttachmentsSpreadLayout,
            @NonNull LinearLayout replicaAttachmentsSpreadRootLayout,
            @NonNull ReplicaAttachmentsViewBinding rightAttachmentsPageView) {
        this.rootView = rootView;
        this.leftAttachmentsPageView = leftAttachmentsPageView;
        this.replicaAttachmentsSpreadLayout = replicaAttachmentsSpreadLayout;
        this.replicaAttachmentsSpreadRootLayout = replicaAttachmentsSpreadRootLayout;
        this.rightAttachmentsPageView = rightAttachmentsPageView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentReplicaAttachmentsSpreadBinding bind(@NonNull View rootView) {
        // Leaving the block early reports the id of the first missing view.
        int id;
        // Found children nest deeper here instead of breaking on null. A missing left or right
        // view falls out of the block with id still naming it, and reaches the throw below.
        missingId: {
            id = R.id.left_attachments_page_view;
            View leftAttachmentsPageView = ColorParser.findChildViewById(rootView, id);
            if (leftAttachmentsPageView != null) {
                // If this nested bind throws, that exception propagates before the inner layout
                // and the right view are checked.
                ReplicaAttachmentsViewBinding binding__leftAttachmentsPageView = ReplicaAttachmentsViewBinding.bind(leftAttachmentsPageView);

                id = R.id.replica_attachments_spread_layout;
                LinearLayout replicaAttachmentsSpreadLayout = (LinearLayout) ColorParser.findChildViewById(rootView, id);
                if (replicaAttachmentsSpreadLayout == null) {
                    break missingId;
                }

                // The root cast is reached only after the left view and inner layout are found. A
                // root of the wrong type is therefore not noticed while an earlier view is
                // missing.
                LinearLayout replicaAttachmentsSpreadRootLayout = (LinearLayout) rootView;

                id = R.id.right_attachments_page_view;
                View rightAttachmentsPageView = ColorParser.findChildViewById(rootView, id);
                if (rightAttachmentsPageView != null) {
                    ReplicaAttachmentsViewBinding binding__rightAttachmentsPageView = ReplicaAttachmentsViewBinding.bind(rightAttachmentsPageView);

                    return new FragmentReplicaAttachmentsSpreadBinding((LinearLayout) rootView,
                            binding__leftAttachmentsPageView, replicaAttachmentsSpreadLayout,
                            replicaAttachmentsSpreadRootLayout, binding__rightAttachmentsPageView);
                }
            }
        }
        // Example: the left view and inner layout are found but the right view is missing, so id
        // is R.id.right_attachments_page_view and its name appears in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FragmentReplicaAttachmentsSpreadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentReplicaAttachmentsSpreadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the returned view is the layout's root LinearLayout. When
        // attachToParent is true it is added afterwards, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_replica_attachments_spread, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
