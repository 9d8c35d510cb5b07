/*
 * Start page component that shows, for each title group from its data source, child issue
 * components built from the configured primary (main titles) and secondary (insert titles)
 * components, stacked in a vertical layout. create() builds the layout, rebuilds the children and
 * requests issue lists; a matching data source update event repeats the rebuild and the fetch.
 * Each child posts a progress event when added, and once all children report finished the
 * placeholders are hidden and this component marks itself finished. The lifecycle callbacks
 * forward to the children and unregister both this component and the data source from the event
 * bus.
 */
package se.synenia.media.reader.widget.startpage;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.synenia.domain.model.Title;
import se.synenia.domain.model.TitleGroup;
import se.synenia.domain.model.TitleGroupExtensionsKt;
import se.synenia.domain.model.startpage.ComponentHolder;
import se.synenia.domain.model.startpage.StartPagePart;
import se.synenia.domain.model.startpage.TitleGroupStartPageComponentParams;
import se.synenia.media.reader.database.IssueComponentDataSource;
import se.synenia.media.reader.database.IssueInfoCache;
import se.synenia.media.reader.database.TitleCache;
import se.synenia.media.reader.database.TitleGroupDataSource;
import se.synenia.media.reader.database.TitleGroupIssueComponentDataSource;
import se.synenia.media.reader.event.TitleGroupDataSourceUpdatedEvent;
import se.synenia.media.reader.job.FetchIssueListsJob;
import se.synenia.media.reader.net.apiRequestHandle.ApiRequestHandler;
import se.synenia.media.reader.thread.Dispatch;
import se.synenia.media.reader.thread.EventBus;
import se.synenia.media.reader.utils.ConnectivityUtils;

import unnamed.AppLogger;

public class TitleGroupStartPageComponent extends StartPageProgressComponent {

    private static final String TAG = TitleGroupStartPageComponent.class.getSimpleName();

    @SuppressWarnings("FieldCanBeLocal") private final int id;
    private TitleGroupStartPageComponentParams params;
    /**
     * Data source limited to the params' group types; update events are matched to this instance
     * with equals.
     */
    private TitleGroupDataSource dataSource;
    private StartPageView startPageView = null;

    /**
     * Captured in create() and passed to each child's create(), so a rebuild relies on create()
     * having run first.
     */
    private String keyPrefix = null;
    private Context context = null;

    /**
     * Filled by addChildComponentView, cleared at every rebuild, and scanned to decide when all
     * children have finished.
     */
    private List<StartPageProgressComponent> childComponents = new ArrayList<>();
    private LinearLayout contentView = null;

    public TitleGroupStartPageComponent(int id, TitleGroupStartPageComponentParams params) {
        super();
        this.id = id;
        this.params = params;
        this.dataSource = new TitleGroupDataSource(params.getGroupTypes());
        // Registering here means data source updates and child progress events can be received
        // from construction on.
        registerOnEventBus();
    }

    /**
     * Requests issue lists for every title id in the data source's groups and does nothing when
     * offline. Before posting, it loads each resolved title's IssueInfoCache that is empty; the
     * job runs through ApiRequestHandler and only its failures are acted on.
     */
    private void fetchIssues() {
        if (!ConnectivityUtils.isConnectedToInternet()) {
            return;
        }

        List<Integer> titleIds = new ArrayList<>();

        for (TitleGroup titleGroup : dataSource.getTitleGroups()) {
            for (Title title : TitleGroupExtensionsKt.getTitles(titleGroup, TitleCache.getTitles().values())) {
                IssueInfoCache cache = IssueInfoCache.getCache(title.getId());
                if (cache.isEmpty()) {
                    cache.load();
                }
            }
            // Ids are taken from the group's titleIds list rather than from the titles resolved
            // above.
            titleIds.addAll(titleGroup.titleIds);
        }

        // Only onDone is overridden: successful ids are ignored, and each failure is logged with
        // its list of title ids, plus the throwable itself when it is an IOException.
        ApiRequestHandler.postRequest(new FetchIssueListsJob(titleIds, 10, null) {

            @Override
            public void onDone(List<Integer> titleIds, List<Integer> successful, Map<List<Integer>, Throwable> failures) {

                for (Map.Entry<List<Integer>, Throwable> failure : failures.entrySet()) {
                    AppLogger.instance.error("Failed to fetch issue list. Title %s", failure.getKey());
                    Throwable throwable = failure.getValue();
                    if (throwable instanceof IOException) {
                        AppLogger.instance.error(throwable, "Error writing to file: ");
                    }
                }
            }
        });
    }

    /**
     * Joins the names of the group's main titles with ", " and reports them as one part, so titles
     * A and B give "A, B"; with no main titles the callback receives an empty string.
     */
    private static void appendMainTitleNames(TitleGroup titleGroup, CustomStringBuilder.FetchCallback callback) {
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (Title title : TitleGroupExtensionsKt.getTitles(titleGroup, TitleCache.getTitles().values(),
                TitleGroup.TitleType.main)) {
            if (!first) {
                sb.append(", ");
            }
            sb.append(title.getName());
            first = false;
        }
        callback.onFetched(sb.toString());
    }

    /**
     * Same joining as appendMainTitleNames, but over the group's insert titles.
     */
    private static void appendInsertTitleNames(TitleGroup titleGroup, CustomStringBuilder.FetchCallback callback) {
        StringBuilder sb = new StringBuilder();
        boolean first = true;

        for (Title title : TitleGroupExtensionsKt.getTitles(titleGroup, TitleCache.getTitles().values(),
                TitleGroup.TitleType.insert)) {
            if (!first) {
                sb.append(", ");
            }
            sb.append(title.getName());
            first = false;
        }
        callback.onFetched(sb.toString());
    }

    /**
     * Reached through Dispatch on the main thread once every child has finished.
     */
    private void hideAllPlaceholders() {
        for (StartPageProgressComponent child: childComponents) {
            child.hidePlaceholder();
        }
    }

    /**
     * Adds up to two children for one group: the primary component for main titles and the
     * secondary for insert titles, each skipped when its name is empty.
     */
    private void addGroupComponentViews(TitleGroup titleGroup) {
        ComponentHolder primaryComponent = params.primaryComponent;
        ComponentHolder secondaryComponent = params.secondaryComponent;

        if (!primaryComponent.name.isEmpty()) {
            addChildComponentView(primaryComponent, titleGroup, TitleGroup.TitleType.main);
        }
        if (!secondaryComponent.name.isEmpty()) {
            addChildComponentView(secondaryComponent, titleGroup, TitleGroup.TitleType.insert);
        }
    }

    /**
     * Synchronized because it is reached both from create() and from the update event. An empty
     * data source marks this component finished at once; otherwise it is reset to unfinished until
     * the children report back.
     */
    private synchronized void updateChildComponents() {
        contentView.removeAllViews();
        childComponents.clear();

        if (dataSource.getTitleGroups().isEmpty()) {
            setFinished(true);
            return;
        }

        setFinished(false);

        for (TitleGroup titleGroup : dataSource.getTitleGroups()) {
            // Children are added in later main-thread tasks, one per group, so childComponents is
            // still empty when this method returns.
            Dispatch.async.main(() -> addGroupComponentViews(titleGroup));
        }
    }

    /**
     * Builds one child from a ComponentHolder: copies its params, adds the group's title ids under
     * "titles", and creates the component through StartPagePart and the factory. An unknown name
     * yields null, and any result that is not a StartPageIssueComponent is dropped.
     */
    public void addChildComponentView(ComponentHolder componentHolder, TitleGroup titleGroup,
                                      TitleGroup.TitleType titleType) {
        // A copy, so the "titles" entry does not change the holder's own params map.
        Map<String, Object> componentParams = new HashMap<>(componentHolder.params);
        if (titleGroup.titleIds != null) {
            componentParams.put("titles", titleGroup.titleIds);
        }
        StartPagePart part = StartPagePart.fromName(componentHolder.name, componentParams);
        StartPageProgressComponent component = part != null
                ? StartPageComponentFactory.INSTANCE.createComponentFromPart(part)
                : null;

        if (component instanceof StartPageIssueComponent) {
            // Created with the stored context, layout, view and key prefix; no saved state is
            // passed.
            component.create(context, contentView, startPageView, null, keyPrefix);

            IssueComponentDataSource issueComponentDataSource =
                    new TitleGroupIssueComponentDataSource(titleGroup, titleType);
            // A group with no titles of this type leaves the child created but never added to the
            // layout or to childComponents.
            if (issueComponentDataSource.getTitleIds().isEmpty()) {
                return;
            }
            ((StartPageIssueComponent)component).setDataSource(issueComponentDataSource);

            View childContentView = component.getContentView();
            contentView.addView(childContentView);

            if (component instanceof StartPageComponentWithHeader) {
                StartPageComponentWithHeader componentWithHeader = (StartPageComponentWithHeader) component;

                // Header keys subscription_name and subscription_standard_titles both resolve to
                // main title names and subscription_inset_titles to insert title names; make()
                // then hands the built text to setHeaderText.
                CustomStringBuilder builder = new CustomStringBuilder();
                CustomStringBuilder.Fetcher mainTitleNamesFetcher =
                        callback -> appendMainTitleNames(titleGroup, callback);
                builder.addFetcher("subscription_name", mainTitleNamesFetcher);
                builder.addFetcher("subscription_standard_titles", mainTitleNamesFetcher);
                builder.addFetcher("subscription_inset_titles",
                        callback -> appendInsertTitleNames(titleGroup, callback));
                builder.make((String) componentParams.get("header"), false, componentWithHeader::setHeaderText);
            }
            childComponents.add(component);
            // Posting after the child is added makes onEventMainThread re-check whether every
            // child has finished.
            EventBus.getDefault().post(new ComponentProgressEvent(component));
        }
    }

    @Override
    public boolean shouldAddToScrollView() {
        return true;
    }

    /**
     * Must run before any rebuild: it stores context, view and key prefix and creates the
     * vertical, full-width, wrap-height layout the children go into, then rebuilds the children
     * and fetches issues.
     */
    @Override
    public View create(Context context, ViewGroup container, StartPageView startPageView, Bundle savedInstanceState,
                       String keyPrefix) {
        this.context = context;
        this.startPageView = startPageView;
        this.keyPrefix = keyPrefix;
        contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        updateChildComponents();

        fetchIssues();
        return contentView;
    }

    /**
     * invalidate, onDestroyEntry and onDestroyView each forward to all current children, then
     * unregister the data source and this component, so no further events arrive.
     */
    @Override
    public void invalidate() {
        for (StartPageProgressComponent component : childComponents) {
            component.invalidate();
        }
        dataSource.unregisterOnEventBus();
        unRegisterOnEventBus();
    }

    @Override
    public void onDestroyEntry() {
        for (StartPageProgressComponent component : childComponents) {
            component.onDestroyEntry();
        }
        dataSource.unregisterOnEventBus();
        unRegisterOnEventBus();
    }

    @Override
    public void onDestroyView() {
        for (StartPageProgressComponent component : childComponents) {
            component.onDestroyView();
        }
        dataSource.unregisterOnEventBus();
        unRegisterOnEventBus();
    }

    /**
     * No state is saved; children are rebuilt from the data source on the next create().
     */
    @Override
    public void onSaveInstanceState(Bundle bundle, String keyPrefix) {
    }

    @Override
    public void setupContent() {
    }

    /**
     * Acts only on updates to this instance's data source: the rebuild is posted to the main
     * thread, while the issue fetch starts at once.
     */
    public void onEventMainThread(TitleGroupDataSourceUpdatedEvent busEvent) {
        if (busEvent.dataSource.equals(dataSource)) {
            Dispatch.async.main(this::updateChildComponents);
            fetchIssues();
        }
    }

    /**
     * Does nothing; the children's placeholders are hidden through hideAllPlaceholders instead.
     */
    @Override
    public void hidePlaceholder() {
    }

    /**
     * Once every child component has finished, hides their placeholders and marks this component finished.
     */
    public void onEventMainThread(ComponentProgressEvent event) {
        int finishedCount = 0;
        for (StartPageProgressComponent progressComponent : childComponents) {
            if (progressComponent.isFinished()) {
                finishedCount++;
            }
        }

        // The size check keeps an empty list from counting as finished, and !isFinished() stops a
        // second run on later events. Example: with 2 of 3 children finished nothing happens; the
        // event that makes it 3 of 3 hides the placeholders.
        if (finishedCount == childComponents.size() && !isFinished() && childComponents.size() > 0) {
            Dispatch.async.main(this::hideAllPlaceholders);
            setFinished(true);
        }
    }
}
