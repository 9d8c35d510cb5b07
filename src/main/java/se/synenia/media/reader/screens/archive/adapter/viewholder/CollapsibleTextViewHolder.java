/*
 * Shows a text in a list row either clamped to maxLines with a trailing ellipsis or fully
 * expanded, and decides after layout whether a tap on the text should reach the caller's callback.
 * bind applies the line limit, then posts updateClickListener to run after the view's current
 * work, when the layout exists. That method compares the laid-out text with the full text to see
 * whether anything was cut.
 */
package se.synenia.media.reader.screens.archive.adapter.viewholder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import se.synenia.media.reader.databinding.ItemCollapsibleTextBinding;


public final class CollapsibleTextViewHolder extends RecyclerView.ViewHolder {
    @NotNull
    private final ItemCollapsibleTextBinding binding;

    public CollapsibleTextViewHolder(@NotNull ItemCollapsibleTextBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public final void bind(@Nullable String text, int maxLines, boolean isCollapsed, @NotNull Function0<Unit> onClick) {
        TextView textView = binding.text;
        textView.setText(text);
        if (isCollapsed) {
            textView.setMaxLines(maxLines);
            textView.setEllipsize(TextUtils.TruncateAt.END);
        } else {
            // Integer.MAX_VALUE lifts the line limit, and a null ellipsize turns off truncation
            // for the expanded state.
            textView.setMaxLines(Integer.MAX_VALUE);
            textView.setEllipsize(null);
        }
        // Wait for layout so the ellipsis state is known
        binding.text.post(() -> updateClickListener(this, isCollapsed, onClick));
    }

    @NotNull
    public final ItemCollapsibleTextBinding getBinding() {
        return binding;
    }

    private final boolean isEllipsized(TextView textView) {
        // Counts the text as ellipsized when the text held by the current layout differs in any
        // way from the full text set on the view.
        return !Intrinsics.areEqual(textView.getLayout().getText().toString(), textView.getText().toString());
    }

    private static final void updateClickListener(CollapsibleTextViewHolder viewHolder, boolean isCollapsed, Function0<Unit> onClick) {
        TextView text = viewHolder.binding.text;
        // A collapsed text that fits within maxLines has nothing to expand, so it gets no click
        // listener. An expanded text always stays clickable so it can be collapsed again.
        if (isCollapsed && !viewHolder.isEllipsized(text)) {
            text.setOnClickListener(null);
        } else {
            text.setOnClickListener(view -> onClick.invoke());
        }
    }
}
