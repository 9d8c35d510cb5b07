/*
 * Supplies ViewPager pages from a list of document fragments, one page per fragment, and uses each
 * fragment's own view as both the page and its key. The views that are currently attached are
 * tracked in a public list.
 */
package se.synenia.media.reader.model.articlereader;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ContainerSlideShowAdapter extends PagerAdapter {

    /**
     * Holds the views between instantiateItem and destroyItem, in the order they were created.
     */
    public List<View> views = new ArrayList<>();

    private Context context;
    private List<DocumentFragment> fragments;

    public ContainerSlideShowAdapter(Context context, List<DocumentFragment> fragments) {
        this.context = context;
        this.fragments = fragments;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        views.remove(view);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        DocumentFragment documentFragment = fragments.get(position);
        View view = documentFragment.getView(context);
        // A fragment may hand back the same view on later calls; destroyItem detaches it first, so
        // it can be added again when the page returns.
        container.addView(view);
        views.add(view);
        return view;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the key, so an identity comparison is enough.
        return view == object;
    }
}
