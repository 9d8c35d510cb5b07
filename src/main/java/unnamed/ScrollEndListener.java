package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ScrollView;

/**
 * Reveals the notice's action controls once the user has scrolled far enough to see the bottom of
 * the end view.
 */
public final class ScrollEndListener implements ViewTreeObserver.OnScrollChangedListener {
    public final u63 noticeView;

    public ScrollEndListener(u63 noticeView) {
        this.noticeView = noticeView;
    }

    @Override // android.view.ViewTreeObserver.OnScrollChangedListener
    public final void onScrollChanged() {
        u63 noticeView = this.noticeView;
        View scrollView = (ScrollView) noticeView.f_2.getValue();
        View endView = noticeView.a();
        Rect rect = new Rect();
        scrollView.getDrawingRect(rect);
        // The visible area reaches the bottom of the end view
        if (rect.bottom >= (int) (endView.getY() + endView.getHeight())) {
            go3.x((Button) noticeView.k.getValue());
            go3.x(noticeView.b());
            go3.x(noticeView.c());
            go3.x(noticeView.d());
            noticeView.h();
        }
    }
}
