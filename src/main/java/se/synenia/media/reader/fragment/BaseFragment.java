/*
 * Base class for the app's fragments. Each instance registers on the EventBus in onCreate and
 * unregisters in onDestroy, and attachment is tracked between onAttach and onDetach. When the
 * fragment has no host context, the application context is used instead. It also offers a memory
 * logging helper and a way to mark an issue as read in the cache.
 */
package se.synenia.media.reader.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import se.synenia.domain.model.IssueIdentifier;
import se.synenia.media.reader.activity.SyneniaReaderApplication;
import se.synenia.media.reader.database.IssueInfoCache;
import se.synenia.media.reader.thread.EventBus;

import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

public abstract class BaseFragment extends Fragment {
    private static final String TAG = BaseFragment.class.getSimpleName();

    private boolean isAttached = false;

    public AndroidLifecycleScopeProvider scope = AndroidLifecycleScopeProvider.from(this);

    public static void logMemUsage(String title) {
        Runtime rt = Runtime.getRuntime();
        // The values are whole megabytes from integer division; for example, 5,500,000 free bytes
        // is logged as 5 MB.
        String msg = title+" free mem: "+rt.freeMemory() / (1024*1024) +" MB, total: "+rt.totalMemory() / (1024*1024) + " MB";
        Log.d(TAG, msg);
    }

    /**
     * Returns the host context while attached and the application context otherwise. A
     * NullPointerException from either lookup is logged, and null is returned.
     */
    @Override
    public Context getContext() {
        try {
            if(super.getContext() != null) {
                return super.getContext();
            } else {
                return SyneniaReaderApplication.getContext();
            }
        } catch (NullPointerException e) {
            Log.e(TAG, "You cannot call context before onCreate " + e.getMessage(), e);
            return null;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        isAttached = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // The isRegistered check lets onDestroy run safely whether or not registration is still
        // active.
        if(EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    public boolean isAttached() {
        return isAttached;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        isAttached = false;
    }

    public void setIssueRead(IssueIdentifier issueIdentifier) {
        // Sets read to true on the issue's cache entry, and commit applies the change.
        IssueInfoCache.getWriter(issueIdentifier).setRead(true).commit();
    }
}
