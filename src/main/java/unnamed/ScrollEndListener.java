/*
 * Keeps the consent notice buttons disabled until the user has scrolled to the end of the notice
 * text. On every scroll it compares the bottom of the scroll view's visible rect with the text
 * view's bottom edge. Once the end is reached, all four buttons are enabled and the listener
 * removes itself, so this happens only once.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ScrollView;

public final class ScrollEndListener implements ViewTreeObserver.OnScrollChangedListener {
    public final ConsentNoticeView noticeView;

    public ScrollEndListener(ConsentNoticeView noticeView) {
        this.noticeView = noticeView;
    }

    @Override // android.view.ViewTreeObserver.OnScrollChangedListener
    public final void onScrollChanged() {
        ConsentNoticeView noticeView = this.noticeView;
        View scrollView = noticeView.getScrollView();
        View endView = noticeView.getContentTextView();
        Rect rect = new Rect();
        scrollView.getDrawingRect(rect);
        // The visible area reaches the bottom of the end view
        if (rect.bottom >= (int) (endView.getY() + endView.getHeight())) {
            noticeView.getAgreeButton().setEnabled(true);
            noticeView.getDisagreeButton().setEnabled(true);
            noticeView.getDisagreeButtonCross().setEnabled(true);
            noticeView.getDisagreeButtonLink().setEnabled(true);
            noticeView.removeScrollListener();
        }
    }
}
