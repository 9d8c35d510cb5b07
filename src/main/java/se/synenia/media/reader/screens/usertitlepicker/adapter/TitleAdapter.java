/*
 * Binds DisplayTitle rows to list items that show a name and a check mark, and reports taps as a
 * stream. Each view holder gets a listener that forwards to a PublishSubject, exposed read-only as
 * titleClickFlow, so taps reach whoever is subscribed at that moment.
 */
package se.synenia.media.reader.screens.usertitlepicker.adapter;

import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.core.Observable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import se.synenia.media.reader.R;
import se.synenia.media.reader.screens.usertitlepicker.UserTitlePickerViewModel.DisplayTitle;


public class TitleAdapter extends RecyclerView.Adapter<TitleAdapter.TitleViewHolder> {
    /**
     * The list starts empty, so the item count is zero until setItems is called.
     */
    private List<DisplayTitle> items = new ArrayList<>();

    private PublishSubject<DisplayTitle> titleClickSubject = PublishSubject.create();
    public Observable<DisplayTitle> titleClickFlow = titleClickSubject.hide();
    private TitleClickListener clickListener = titleClickSubject::onNext;

    @Override
    public TitleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_titlepicker, parent, false);
        return new TitleViewHolder(v, clickListener);
    }

    @Override
    public void onBindViewHolder(TitleViewHolder holder, int position) {
        DisplayTitle title = items.get(position);
        holder.bind(title);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Stores the reference only and fires no change notification, so the caller must notify the
     * adapter afterwards.
     */
    public void setItems(List<DisplayTitle> items) {
        this.items = items;
    }

    public interface TitleClickListener {
        void onTitleClick(DisplayTitle title);
    }

    public static class TitleViewHolder extends RecyclerView.ViewHolder {

        private TextView titleTextView;
        private View checkImageView;
        private DisplayTitle title;

        public TitleViewHolder(View itemView, TitleClickListener listener) {
            super(itemView);
            titleTextView = itemView.findViewById(R.id.item_text);
            checkImageView = itemView.findViewById(R.id.check_image);
            // The lambda reads the title field at click time, so a recycled holder reports
            // whatever row it was last bound to. Before the first bind, the field is still null.
            titleTextView.setOnClickListener(v -> listener.onTitleClick(title));
        }

        public void bind(DisplayTitle title) {
            titleTextView.setText(title.name);
            this.title = title;
            // Both branches set the visibility, so a reused holder never keeps the check mark of
            // its previous row. GONE also frees the space the mark would take.
            if (title.isSelected) {
                checkImageView.setVisibility(View.VISIBLE);
            } else {
                checkImageView.setVisibility(View.GONE);
            }
        }
    }
}
