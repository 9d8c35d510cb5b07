/*
 * Adapts a single callback function to TabLayout's three-method selection listener and forwards
 * only newly selected tabs to it.
 */
package se.synenia.media.reader.screens.mycontent;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.material.tabs.TabLayout;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;


public final class TabSelectListener implements TabLayout.OnTabSelectedListener {

    @NotNull
    private final Function1<TabLayout.Tab, Unit> selectCallback;

    public TabSelectListener(@NotNull Function1<? super TabLayout.Tab, Unit> selectCallback) {
        Intrinsics.checkNotNullParameter(selectCallback, "selectCallback");
        // The cast narrows the accepted function to one typed on Tab, which holds because it is
        // only ever invoked with Tab values.
        this.selectCallback = (Function1<TabLayout.Tab, Unit>) selectCallback;
    }

    @NotNull
    public final Function1<TabLayout.Tab, Unit> getSelectCallback() {
        return selectCallback;
    }

    /**
     * Left empty, like onTabReselected, so unselecting a tab or tapping the already selected one
     * triggers nothing and does not reload its content.
     */
    @Override
    public void onTabUnselected(@Nullable TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(@Nullable TabLayout.Tab tab) {
    }

    @Override
    public void onTabSelected(@NotNull TabLayout.Tab tab) {
        Intrinsics.checkNotNullParameter(tab, "tab");
        selectCallback.invoke(tab);
    }
}
