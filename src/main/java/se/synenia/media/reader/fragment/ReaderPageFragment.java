/*
 * Shows one article page of an issue in the article reader, turning the article and its child
 * articles into a Document that drives the shared Reader's text selection and auto-stepping. The
 * page's state (issue, page info, article, reader, TTS flag) is kept in a ReaderPersistentMember
 * looked up by id, so a fragment rebuilt from a saved Bundle reaches the same state through that
 * id. The reader is set up by initReader only once both the page layout exists and the page is
 * visible. That can happen in onCreateView or in setUserVisibleHint, whichever runs second.
 */
package se.synenia.media.reader.fragment;

import androidx.lifecycle.viewmodel.CreationExtras;
import android.content.Context;
import android.os.Bundle;
import android.text.Layout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import se.synenia.domain.model.Article;
import se.synenia.domain.model.Issue;
import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.Media;
import se.synenia.domain.model.PageInfo;
import se.synenia.media.reader.R;
import se.synenia.media.reader.activity.ArticleReaderActivity;
import se.synenia.media.reader.dialog.ReaderSettingsDialog;
import se.synenia.media.reader.event.ReaderTextSettingsChangedEvent;
import se.synenia.media.reader.model.articlereader.DocumentFragment;
import se.synenia.media.reader.reader.CharacterPointer;
import se.synenia.media.reader.reader.Document;
import se.synenia.media.reader.reader.Range;
import se.synenia.media.reader.reader.Reader;
import se.synenia.media.reader.service.issuedownloadservice.IssueDownloadService;
import se.synenia.media.reader.thread.Dispatch;
import se.synenia.media.reader.utils.ActivityLifecycleIndependentDataCache;
import se.synenia.media.reader.utils.ArticleUtil;
import se.synenia.media.reader.widget.ReaderPageLayout;
import se.synenia.media.reader.widget.ReaderPageLayoutImageView;
import se.synenia.media.reader.widget.ReaderTextView;


public class ReaderPageFragment extends BaseFragment implements ReaderPageLayoutImageView.MediaList{

    private static final String TAG = ReaderPageFragment.class.getSimpleName();

    private ReaderPersistentMember persistentMember = null;

    private ReaderPageLayout readerPageLayout = null;

    private boolean visible = false;

    private ArticleReaderActivity activity = null;

    public ReaderPageFragment() {
    }

    /**
     * The id is built from the context issue's identifier (null when there is no context issue),
     * the issue's identifier and the page position (0 without page info).
     * ReaderPersistentMember.getId builds the same triple, so the id saved in onSaveInstanceState
     * matches the one used here.
     */
    private void init(Issue contextIssue, Issue issue, PageInfo pageInfo, Article article, Reader reader, Context context) {
        IssueIdentifier contextIssueIdentifier = null;
        if (contextIssue != null) {
            contextIssueIdentifier = contextIssue.getIdentifier();
        }
        // issue must be non-null here; a null issue throws, and newInstance turns that into a null
        // result.
        persistentMember = ReaderPersistentMember.fromId(new ReaderPersistentMemberId(
                contextIssueIdentifier,
                issue.getIdentifier(),
                pageInfo != null ? pageInfo.getPosition() : 0
        ));

        boolean ttsEnabled = ReaderSettingsDialog.getValues(context).isTtsEnabled();
        persistentMember.set(contextIssue, issue, pageInfo, reader, article, ttsEnabled);
    }

    private void autoStepActivity() {
        FragmentActivity activity = getActivity();
        if (activity instanceof ArticleReaderActivity) {
            ((ArticleReaderActivity)activity).autoStep();
        }
    }

    /**
     * A click clears the selection only when there is a reader, the click did not come from a
     * ReaderTextView, and the reader is not currently reading aloud.
     */
    private void clearSelectionOnViewClick(View v){
        if (persistentMember.getReader()==null) {
            return;
        }
        if (v instanceof ReaderTextView) {
            return;
        }
        if (persistentMember.getReader().isReading()) {
            return;
        }
        persistentMember.getReader().clearSelection();
    }

    /**
     * Pushes the new text settings into the layout and records the TTS flag. Turning TTS off also
     * drops any current selection.
     */
    private void applyTextSettings(ReaderTextSettingsChangedEvent e){
        readerPageLayout.applyValues(e.values);
        persistentMember.setTtsEnabled(e.values.isTtsEnabled());
        if( !persistentMember.isTtsEnabled() ){
            persistentMember.getReader().clearSelection();
        }
    }

    /**
     * Any exception from init is logged and null is returned, so callers must handle a null
     * fragment.
     */
    public static ReaderPageFragment newInstance(Issue contextIssue, Issue issue, PageInfo pageInfo, Article article, Reader reader, Context context) {
        ReaderPageFragment view = null;
        try {
            view = new ReaderPageFragment();
            view.init(contextIssue, issue, pageInfo, article, reader, context);
        }
        catch (Exception e){
            Log.e(TAG, e.getMessage(), e);
            view = null;
        }
        return view;
    }

    /**
     * Asks the download service to prioritize the parts of this page's article, passing a
     * one-element id list. It does nothing until both the article and the issue are known.
     */
    private void prioritizeMedia() {
        if( persistentMember.getArticle() == null ){
            return;
        }
        if( persistentMember.getIssue() == null ){
            return;
        }

        Article article = persistentMember.getArticle();
        IssueIdentifier issue = persistentMember.getIssue().getIdentifier();

        ArrayList<Integer> ids = new ArrayList<>();
        ids.add(article.getId());

        IssueDownloadService.prioritizeParts(issue, ids);
    }

    /**
     * Serves media for ReaderPageLayoutImageView by position in the article's unique media. With 3
     * unique media, indices 0 to 2 return media, while -1 or 3 return null, as does any index when
     * no article is set.
     */
    @Override
    public synchronized Media getMediaByIndex(int index) {
        if (persistentMember == null || persistentMember.getArticle() == null) {
            return null;
        }

        if( index>=0 && index < persistentMember.getArticle().getUniqueMedia().size() ) {
            return persistentMember.getArticle().getUniqueMedia(index);
        }

        return null;
    }

    /**
     * Runs only when the article, reader, issue and page layout are all present, so an early call
     * is a no-op. The Document lists the article's own fragments first, then each child article's
     * fragments in the collection's order; the filter a -> true accepts every child. The reader is
     * then reset to the document start with a callback that scrolls this page and an action that
     * auto-steps the activity.
     */
    public void initReader(){
        if( persistentMember.getArticle()!=null &&
                persistentMember.getReader()!=null &&
                persistentMember.getIssue()!=null &&
                readerPageLayout!=null){

            List<DocumentFragment> fragments = ArticleUtil.INSTANCE.getFragments(persistentMember.getArticle(), persistentMember.getIssue());

            Issue issue = persistentMember.getIssue();

            Collection<Article> childArticles = issue.getChildArticles(persistentMember.getArticle().getId(), a -> true);
            for (Article childArticle : childArticles) {
                List<DocumentFragment> childArticleFragments = ArticleUtil.INSTANCE.getFragments(childArticle, persistentMember.getIssue());
                fragments.addAll(childArticleFragments);
            }
            DocumentFragment[] fr= new DocumentFragment[0];
            Document doc = new Document(getContext(), fragments.toArray(fr));

            TextSelectCallback textSelectCallback = new TextSelectCallback(this, readerPageLayout);
            persistentMember.getReader().reset(
                    doc.beginningOfDocument(),
                    textSelectCallback,
                    () -> handleAutoStep(this)
            );
        }
    }

    public static void handleViewClick(ReaderPageFragment readerPageFragment, View v) {
        readerPageFragment.clearSelectionOnViewClick(v);
    }

    public static void handleTextSettingsChanged(ReaderPageFragment readerPageFragment, ReaderTextSettingsChangedEvent e) {
        readerPageFragment.applyTextSettings(e);
    }

    public static void handleAutoStep(ReaderPageFragment readerPageFragment) {
        readerPageFragment.autoStepActivity();
    }

    /**
     * The handler is posted to the main thread with a delay of 0 when the page is user-visible and
     * 100 otherwise.
     */
    public void onEventMainThread(ReaderTextSettingsChangedEvent e){
        Dispatch.after(this.getUserVisibleHint() ? 0 : 100).main((Runnable) () -> handleTextSettingsChanged(this, e));
    }

    /**
     * Treats TTS as enabled when no persistent member exists yet.
     */
    private boolean isTtsEnabled() {
        return persistentMember == null || persistentMember.isTtsEnabled();
    }

    /**
     * Selection callback that, while TTS is enabled, scrolls the page so that the selected
     * sentence sits at the middle of the page layout's height.
     */
    public class TextSelectCallback extends se.synenia.media.reader.reader.TextSelectCallback{

        private ReaderPageFragment readerPageFragment = null;
        private ReaderPageLayout readerPageLayout = null;

        private TextSelectCallback(ReaderPageFragment readerPageFragment, ReaderPageLayout readerPageLayout){
            this.readerPageFragment = readerPageFragment;
            this.readerPageLayout = readerPageLayout;
        }

        @Override
        public void select(CharacterPointer start) {
            super.select(start);

            //Autoscrolling disabled if tts is disabled
            if( !readerPageFragment.isTtsEnabled() ){
                return;
            }

            // All three lookups start from the same character pointer: its text view, its
            // sentence's range, and the view of its document fragment, whose top gives the text
            // view's offset inside the layout.
            TextView v = Document.textViewOf(start).textView();
            Range range = Document.sentenceOf(start).range();
            View fragmentView = Document.fragmentOf(start).fragment().getView(ReaderPageFragment.this.getContext());

            int viewTop = readerPageLayout.queryLayoutRect(fragmentView, 0).top;
            int screenHeight = readerPageLayout.getHeight();

            Layout l = v.getLayout();
            // The text view has no Layout before it is laid out, and there is nothing to centre on
            // then.
            if( l==null ){
                return;
            }

            if( range.length()<=0 ){
                return;
            }

            // range.end is used exclusively, so end-1 is the last character of the sentence.
            int lineStart = l.getLineForOffset(range.start);
            int lineEnd = l.getLineForOffset(range.end-1);

            // Line positions are estimated as line index times line height. With lineStart 2,
            // lineEnd 4 and line height 40, textStart is 80 and the bottom is 200, giving a middle
            // of 140. With viewTop 1000 and height 800, the scroll target is 1000+140-400 = 740.
            int lineHeight = v.getLineHeight();
            int textHeight = (lineEnd+1)*lineHeight;
            int textStart = lineStart*lineHeight;

            int textMiddle = (textHeight+textStart)/2;

            readerPageLayout.smoothScrollTo(viewTop + textMiddle-(screenHeight/2));
        }

        /**
         * Enabled state comes from the page layout's TTS flag, not from the persistent member's
         * flag.
         */
        @Override
        public boolean isEnabled() {
            return readerPageLayout.isTtsEnabled();
        }
    }

    /**
     * The activity is kept only when it is an ArticleReaderActivity; setUserVisibleHint needs it
     * to report the page as displayed.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if( context instanceof ArticleReaderActivity ) {
            activity = (ArticleReaderActivity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            View view = inflater.inflate(R.layout.fragment_reader_page, container, false);
            view.setOnClickListener(v -> handleViewClick(this, v));

            readerPageLayout = (ReaderPageLayout) view.findViewById(R.id.reader_page_layout);

            // A fragment recreated by the system runs only the empty constructor, so its state is
            // recovered from the id stored in the saved Bundle.
            if(persistentMember == null && savedInstanceState != null) {
                persistentMember = ReaderPersistentMember.fromBundle(savedInstanceState);
            }

            if( persistentMember == null ) {
                return view;
            }

            Issue issue = persistentMember.getIssue();
            if( issue==null ){
                return view;
            }

            // An article that already has fragments is shown directly. Unlike the path below, this
            // path does not call prioritizeMedia.
            if (persistentMember.getArticle() != null){
                if(ArticleUtil.INSTANCE.hasFragments(persistentMember.getArticle())) {
                    readerPageLayout.init(persistentMember.getContextIssueIdentifier(),
                            issue,
                            persistentMember.getArticle(),
                            persistentMember.getReader());
                    if (visible) {
                        initReader();
                    }

                    return view;
                }
            }

            // Without an article, the article of the page in the page info is used and stored back
            // into the persistent member.
            if( persistentMember.getArticle()==null ) {
                PageInfo pageInfo = persistentMember.getPageInfo();
                if( pageInfo==null ){
                    return view;
                }
                persistentMember.setArticle(pageInfo.getPage().getArticle());
            }

            if( persistentMember.getArticle()==null ) {
                return view;
            }

            readerPageLayout.init(persistentMember.getContextIssueIdentifier(),
                    issue,
                    persistentMember.getArticle(),
                    persistentMember.getReader());
            if(visible){
                initReader();
                prioritizeMedia();
            }

            return view;
        }
        catch (Exception e){
            Log.e(TAG, e.getMessage(), e);
        }
        return null;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        activity = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        prioritizeMedia();
    }

    /**
     * Only the id is written to the Bundle; the issue, article and reader themselves are not.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (persistentMember != null) {
            persistentMember.saveInstanceState(outState);
        }
    }

    /**
     * Setup runs only on a change from hidden to visible while attached and with an
     * ArticleReaderActivity. The visible flag is updated afterwards in every case, so onCreateView
     * can finish the setup if the view did not exist yet.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if( !this.visible && isVisibleToUser && isAttached() ){
            ArticleReaderActivity activity = this.activity;
            if (activity != null) {
                activity.onReaderPageDisplayed();
                initReader();
                prioritizeMedia();
            }

        }

        this.visible = isVisibleToUser;
    }

    @Override
    public void finalize() {
        ActivityLifecycleIndependentDataCache.removeMember(this);
    }

    /**
     * Supplies an empty CreationExtras in place of the default ones, so view-model factories used
     * from this fragment receive no extras.
     */
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }
}
