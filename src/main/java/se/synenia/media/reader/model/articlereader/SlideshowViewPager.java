/*
 * A plain ViewPager subclass with only a context constructor, so it is created in code, not
 * inflated from layout XML.
 */
package se.synenia.media.reader.model.articlereader;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of a media container inside an article page.
 */
public class SlideshowViewPager extends ViewPager {

    public SlideshowViewPager(Context context) {
        super(context);
    }
}
