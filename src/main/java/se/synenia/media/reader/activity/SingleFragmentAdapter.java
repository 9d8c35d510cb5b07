/*
 * Pager adapter that always reports exactly one page and serves whatever reader fragment
 * setArticle built last; getItem ignores the position.
 */
package se.synenia.media.reader.activity;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import se.synenia.domain.model.Article;
import se.synenia.domain.model.Issue;
import se.synenia.media.reader.adapter.FragmentPager;
import se.synenia.media.reader.fragment.ReaderPageFragment;
import se.synenia.media.reader.reader.Reader;

import androidx.fragment.app.FragmentStatePagerAdapter;

public class SingleFragmentAdapter extends FragmentStatePagerAdapter implements FragmentPager {
    private Fragment fragment = null;

    public SingleFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return fragment;
    }

    public Fragment getFragment() {
        return fragment;
    }

    @Override
    public Fragment getFragment(int position) {
        return getItem(position);
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returns POSITION_UNCHANGED (-1) for the current fragment and POSITION_NONE (-2) for any
        // other, so after setArticle the pager drops the old page and asks getItem for the new
        // fragment.
        return object == fragment ? -1 : -2;
    }


    public void setArticle(Issue contextIssue, Issue issue, Article article, Reader reader, Context context) {
        // Without a reader the previous fragment stays in place and the pager is not notified.
        if (reader == null) {
            return;
        }

        fragment = ReaderPageFragment.newInstance(contextIssue, issue, null, article, reader, context);
        notifyDataSetChanged();
    }
}
