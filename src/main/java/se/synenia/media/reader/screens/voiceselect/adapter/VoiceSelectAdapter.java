/*
 * Feeds a RecyclerView with voice choices mixed with header rows and a downloading row, and
 * reports a tap on a voice as that voice's id. setItems swaps in a copy of the given list and lets
 * DiffUtil work out the row changes. getItemViewType maps each item's class to one of three
 * layouts, which onCreateViewHolder inflates and onBindViewHolder fills. Voice rows push their id
 * into a subject that outside code observes through voiceClickedStream.
 */
package se.synenia.media.reader.screens.voiceselect.adapter;

import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.subjects.Subject;
import io.reactivex.rxjava3.core.Observable;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import se.synenia.media.reader.base.R;
import se.synenia.media.reader.screens.voiceselect.adapter.model.DownloadDisplayObject;
import se.synenia.media.reader.screens.voiceselect.adapter.model.HeaderDisplayObject;
import se.synenia.media.reader.screens.voiceselect.adapter.model.VoiceDisplayObject;
import se.synenia.media.reader.screens.voiceselect.adapter.model.VoiceSelectDisplayObject;


public class VoiceSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes: getItemViewType returns them, and both onCreateViewHolder and
     * onBindViewHolder branch on them, so the three methods must agree on the mapping.
     */
    private static final int VIEW_TYPE_VOICE = 1;
    private static final int VIEW_TYPE_DOWNLOADING = 2;
    private static final int VIEW_TYPE_HEADER = 3;

    /**
     * Replaced as a whole by setItems and never edited in place, so the previous list stays intact
     * and can be diffed against the new one.
     */
    private List<VoiceSelectDisplayObject> mItems = new ArrayList<>();
    private Subject<String> voiceClickedSubject = PublishSubject.create();
    /**
     * Read-only view of the subject, so subscribers receive voice ids but cannot emit into it. A
     * PublishSubject only delivers clicks that happen after a subscription is made.
     */
    public Observable<String> voiceClickedStream = voiceClickedSubject.hide();

    @Override
    public int getItemViewType(int position) {
        VoiceSelectDisplayObject item = mItems.get(position);
        if (item instanceof VoiceDisplayObject) {
            return VIEW_TYPE_VOICE;
        } else if (item instanceof HeaderDisplayObject) {
            return VIEW_TYPE_HEADER;
        } else {
            // Every other class, including DownloadDisplayObject, falls through to the loading
            // layout.
            return VIEW_TYPE_DOWNLOADING;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);

        if (viewType == VIEW_TYPE_VOICE) {
            ((VoiceViewHolder) holder).bind((VoiceDisplayObject) mItems.get(position));
        } else if (viewType == VIEW_TYPE_HEADER) {
            ((HeaderViewHolder) holder).bind((HeaderDisplayObject) mItems.get(position));
        } else if (viewType == VIEW_TYPE_DOWNLOADING) {
            // The downloading row always shows the same resource text; nothing from its display
            // object is used.
            String text = holder.itemView.getContext().getString(R.string.downloading_new_voices);
            ((LoadingViewHolder) holder).bind(text);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        if (viewType == VIEW_TYPE_VOICE) {
            View view = LayoutInflater.from(context)
                    .inflate(se.synenia.media.reader.R.layout.listitem_radiobutton, parent, false);
            return new VoiceViewHolder(view);
        } else if (viewType == VIEW_TYPE_HEADER) {
            View view = LayoutInflater.from(context)
                    .inflate(se.synenia.media.reader.R.layout.listitem_header, parent, false);
            return new HeaderViewHolder(view);
        }

        // Fallback for every type other than voice and header, matching the default branch of
        // getItemViewType.
        View loadingView = LayoutInflater.from(context)
                .inflate(se.synenia.media.reader.R.layout.listitem_loading_radiobutton, parent, false);
        return new LoadingViewHolder(loadingView);
    }

    /**
     * Null clears the list. Example: old [header "Swedish", voice "a", download] and new [header
     * "Swedish", voice "a" now selected] gives an unchanged header, a change for voice "a" if
     * equals sees the new selection, and a removal of the download row.
     */
    public void setItems(List<VoiceSelectDisplayObject> items) {
        List<VoiceSelectDisplayObject> oldItems = mItems;
        // Copying means later edits to the caller's list cannot change rows the RecyclerView has
        // not been told about.
        List<VoiceSelectDisplayObject> newItems = new ArrayList<>();
        if (items != null) {
            newItems.addAll(items);
        }

        // mItems is assigned before the updates are dispatched because those notifications make
        // the RecyclerView call getItemCount and bind from the new list.
        mItems = newItems;
        // calculateDiff runs synchronously on the calling thread, so the cost of comparing both
        // lists is paid here.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new VoiceDiffCallback(oldItems, newItems));
        diffResult.dispatchUpdatesTo(this);
    }

    public static class VoiceDiffCallback extends DiffUtil.Callback {

        private List<VoiceSelectDisplayObject> oldList;
        private List<VoiceSelectDisplayObject> newList;

        public VoiceDiffCallback(List<VoiceSelectDisplayObject> oldList, List<VoiceSelectDisplayObject> newList) {
            this.newList = newList;
            this.oldList = oldList;
        }

        @Override
        public int getOldListSize() {
            return oldList.size();
        }

        @Override
        public int getNewListSize() {
            return newList.size();
        }

        /**
         * Decides identity so DiffUtil can report moves and changes instead of a remove plus an
         * insert: headers match on their text, voices on their id, and items of different classes
         * never match.
         */
        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            VoiceSelectDisplayObject oldItem = oldList.get(oldItemPosition);
            VoiceSelectDisplayObject newItem = newList.get(newItemPosition);

            // Any two download items count as the same item
            if (oldItem instanceof DownloadDisplayObject && newItem instanceof DownloadDisplayObject) {
                return true;
            } else if (oldItem instanceof HeaderDisplayObject && newItem instanceof HeaderDisplayObject) {
                HeaderDisplayObject oldHeader = (HeaderDisplayObject) oldList.get(oldItemPosition);
                HeaderDisplayObject newHeader = (HeaderDisplayObject) newList.get(newItemPosition);

                return oldHeader.getText().equals(newHeader.getText());
            } else if (oldItem instanceof VoiceDisplayObject && newItem instanceof VoiceDisplayObject) {
                VoiceDisplayObject oldVoice = (VoiceDisplayObject) oldList.get(oldItemPosition);
                VoiceDisplayObject newVoice = (VoiceDisplayObject) newList.get(newItemPosition);

                return oldVoice.id.equals(newVoice.id);
            }
            return false;
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            return oldList.get(oldItemPosition).equals(newList.get(newItemPosition));
        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView headerText;

        public HeaderViewHolder(View itemView) {
            super(itemView);

            headerText = (TextView) itemView.findViewById(se.synenia.media.reader.R.id.item_text);
        }

        private void bind(HeaderDisplayObject displayObject) {
            headerText.setText(displayObject.getText());
        }
    }

    /**
     * Not static, because its click listener emits into the adapter's voiceClickedSubject.
     */
    public class VoiceViewHolder extends RecyclerView.ViewHolder {
        private RadioButton voiceButton;
        private View voiceButtonHolder;


        public VoiceViewHolder(View view) {
            super(view);
            voiceButton = (RadioButton) view.findViewById(se.synenia.media.reader.R.id.item_radio_button);
            voiceButtonHolder = view.findViewById(se.synenia.media.reader.R.id.item_radio_button_holder);
        }

        private void bind(VoiceDisplayObject displayObject) {
            voiceButton.setText(displayObject.name);
            voiceButton.setChecked(displayObject.isSelected);
            // The listener is replaced on every bind, so a recycled holder emits the id of the
            // item it shows now, not one it showed earlier.
            voiceButton.setOnClickListener(view -> voiceClickedSubject.onNext(displayObject.id));
        }
    }

    public static class LoadingViewHolder extends RecyclerView.ViewHolder {
        private RadioButton loadingText;

        public LoadingViewHolder(View view) {
            super(view);
            loadingText = (RadioButton) view.findViewById(se.synenia.media.reader.R.id.item_loading_text);
        }

        private void bind(String text) {
            loadingText.setText(text);
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }
}
