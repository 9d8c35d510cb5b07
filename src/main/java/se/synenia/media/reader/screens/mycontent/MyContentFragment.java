/*
 * Hosts the my-content screen, which has a top bar, a tab row and a container holding either a
 * FavoritesFragment or a DownloadedFragment as a child fragment. The view model's
 * favorites-enabled stream drives the layout. When favorites are on, the tabs are shown and tab
 * selection swaps the child. When favorites are off, the tabs are hidden and only downloads are
 * shown. The binding field is set in onCreateView and every later helper reads it, so the top bar,
 * tab and subscription setup must run after the view exists, which onViewCreated ensures.
 */
package se.synenia.media.reader.screens.mycontent;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;
import autodispose2.AutoDispose;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import se.synenia.media.reader.databinding.FragmentMyContentBinding;
import se.synenia.media.reader.fragment.BaseFragment;
import se.synenia.media.reader.screens.mycontent.downloaded.DownloadedFragment;
import se.synenia.media.reader.screens.mycontent.favorites.FavoritesFragment;
import se.synenia.media.reader.utils.Preferences;

import autodispose2.ObservableSubscribeProxy;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

public final class MyContentFragment extends BaseFragment {

    @NotNull public static final Companion Companion = new Companion(null);

    /**
     * Tab ids are stored on each TabLayout.Tab and read back by the selection callback to choose
     * which child fragment to show.
     */
    public static final int TAB_ID_DOWNLOAD = 1;

    public static final int TAB_ID_FAVORITES = 2;

    /**
     * Set in onCreateView; each helper throws an uninitialized-property exception if it runs
     * before then.
     */
    private se.synenia.media.reader.databinding.FragmentMyContentBinding binding;

    private MyContentViewModel viewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment, so the same view model instance is returned for as long as the
        // fragment's view model store lives, including across view recreation.
        viewModel = new ViewModelProvider(this).get(MyContentViewModel.class);
    }

    @NotNull
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment framework adds the returned root to the
        // container itself.
        FragmentMyContentBinding inflate = FragmentMyContentBinding.inflate(inflater, container, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(inflater, container, false)");
        binding = inflate;
        ConstraintLayout root = inflate.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Tabs are built before the subscription so the tab row exists when the first favorites
        // value shows or hides it.
        setupTopBar();
        setupTabs();

        MyContentViewModel currentViewModel = viewModel;
        if (currentViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        Observable favoritesEnabledStream = currentViewModel.getFavoritesEnabledStream();
        AndroidLifecycleScopeProvider provider = scope;
        Intrinsics.checkNotNullExpressionValue(provider, "scope");
        // Bound to the inherited scope provider, so the subscription is disposed by the lifecycle
        // rather than by hand.
        Object subscribe = favoritesEnabledStream.to(AutoDispose.autoDisposable(provider));
        Intrinsics.checkNotNullExpressionValue(subscribe, "this.to(AutoDispose.autoDisposable(provider))");
        ((ObservableSubscribeProxy<Boolean>)subscribe).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean it) {
                onFavoritesChanged(it);
            }
        });
    }

    /**
     * Applies one favorites-enabled value. With favorites on, the tabs appear and
     * FavoritesFragment is opened only when the container is empty, so a child already in place,
     * such as one restored by the fragment manager, is kept. With favorites off, the tabs are
     * hidden and DownloadedFragment is opened unless it is already the current child, so repeated
     * false values do not recreate it.
     */
    private final void onFavoritesChanged(boolean enabled) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentMyContentBinding currentBinding = binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Looks up whatever child currently occupies the container to decide whether a replace is
        // needed.
        Fragment existing = fragmentManager.findFragmentById(currentBinding.fragmentContainer.getId());
        if (enabled) {
            currentBinding = binding;
            if (currentBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            currentBinding.myContentTabLayout.setVisibility(View.VISIBLE);
            if (existing == null) {
                this.openFavoritesView();
            }
        } else {
            currentBinding = binding;
            if (currentBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            currentBinding.myContentTabLayout.setVisibility(View.GONE);
            if (!(existing instanceof DownloadedFragment)) {
                this.openDownloadsView();
            }
        }
    }

    /**
     * Replaces any current child with a new DownloadedFragment; commit schedules the transaction,
     * so the swap happens on a later pass of the fragment manager rather than immediately.
     */
    private final void openDownloadsView() {
        FragmentManager fragmentManager = this.getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        FragmentMyContentBinding currentBinding = binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        transaction.replace(currentBinding.fragmentContainer.getId(), (Fragment)(new DownloadedFragment()), null);
        transaction.commit();
    }

    /**
     * Same as openDownloadsView but with a new FavoritesFragment; each call builds a fresh
     * instance.
     */
    private final void openFavoritesView() {
        FragmentManager fragmentManager = this.getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        FragmentMyContentBinding currentBinding = binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        transaction.replace(currentBinding.fragmentContainer.getId(), (Fragment)(new FavoritesFragment()), null);
        transaction.commit();
    }

    /**
     * Builds the two tabs, favorites first and downloads second, and wires selection to the
     * matching child fragment.
     */
    private final void setupTabs() {
        FragmentMyContentBinding currentBinding = binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }

        TabLayout tabLayout = currentBinding.myContentTabLayout;
        Intrinsics.checkNotNullExpressionValue(tabLayout, "binding.myContentTabLayout");
        // Clearing old tabs and listeners first keeps them from doubling if this runs again on a
        // TabLayout that already holds them.
        if (tabLayout.getTabCount() != 0) {
            tabLayout.clearOnTabSelectedListeners();
            tabLayout.removeAllTabs();
        }

        TabLayout.Tab favorites = tabLayout.newTab();
        favorites.setText(se.synenia.media.reader.base.R.string.favorites);
        favorites.setId(TAB_ID_FAVORITES);
        // Gives the tab's view the same id as the tab when that view already exists, so the view
        // carries the tab id too.
        View downloaded = favorites.view;
        if (downloaded != null) {
            downloaded.setId(favorites.getId());
        }

        tabLayout.addTab(favorites);
        TabLayout.Tab downloads = tabLayout.newTab();
        downloads.setText(se.synenia.media.reader.base.R.string.downloaded);
        downloads.setId(TAB_ID_DOWNLOAD);
        downloaded = downloads.view;
        if (downloaded != null) {
            downloaded.setId(downloads.getId());
        }

        tabLayout.addTab(downloads);
        // Only selection changes reach this callback; a tab id other than the two constants falls
        // through the switch and does nothing.
        tabLayout.addOnTabSelectedListener(new TabSelectListener(new Function1<TabLayout.Tab, Unit>() {
            public Unit invoke(@NotNull TabLayout.Tab tab) {
                Intrinsics.checkNotNullParameter(tab, "tab");
                switch (tab.getId()) {
                    case TAB_ID_FAVORITES:
                        openFavoritesView();
                        break;
                    case TAB_ID_DOWNLOAD:
                        openDownloadsView();
                }

                return Unit.INSTANCE;
            }
        }));
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // Returns empty creation extras instead of the fragment's defaults, so the view model
        // factory receives no extras from this fragment.
        return CreationExtras.Empty.INSTANCE;
    }

    /**
     * Has no members; the public constructor ignores its marker argument and only delegates to the
     * private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    /**
     * Colors the top bar from the stored preference each time the view is created.
     */
    private final void setupTopBar() {
        FragmentMyContentBinding currentBinding = binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        currentBinding.topBar.setBackgroundColor(Preferences.getTopbarColor());
    }
}
