/*
 * One listener class serves two click targets. Kind 0 casts the stored object to
 * DownloadViewHelper and passes it, with the clicked view, to onDeleteClicked. Any other kind
 * casts it to LatestIssueItemStartPageComponent and calls onHeaderClicked.
 */
package unnamed;

import android.view.View;

import se.synenia.media.reader.widget.startpage.DownloadViewHelper;
import se.synenia.media.reader.widget.startpage.LatestIssueItemStartPageComponent;

public final class StartPageClickListener implements View.OnClickListener {
    public final int kind;
    public final Object this$0;

    public StartPageClickListener(Object obj, int i) {
        this.kind = i;
        this.this$0 = obj;
    }

    @Override
    public final void onClick(View view) {
        // The cast follows kind, so a kind that does not match this$0's real type throws
        // ClassCastException on click.
        switch (this.kind) {
            case 0:
                DownloadViewHelper.onDeleteClicked((DownloadViewHelper) this.this$0, view);
                return;
            default:
                LatestIssueItemStartPageComponent.onHeaderClicked((LatestIssueItemStartPageComponent) this.this$0, view);
                return;
        }
    }
}
