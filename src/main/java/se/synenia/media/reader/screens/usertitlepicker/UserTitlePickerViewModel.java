/*
 * Turns the title manager's preferred-title options into display rows marked with the user's
 * current choice, and saves a tapped title back through the manager. The selected id is read once
 * in the constructor. Each list the manager emits is then mapped to DisplayTitle rows and moved to
 * the main thread. A save result becomes one of two one-shot events: a close signal on success or
 * a resource error message on failure. Both are PublishSubjects, so an event emitted while nobody
 * is subscribed is lost.
 */
package se.synenia.media.reader.screens.usertitlepicker;

import autodispose2.AutoDispose;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.core.Observable;
import android.app.Application;

import java.util.List;
import java.util.Objects;

import se.synenia.domain.model.Title;
import se.synenia.domain.model.net.DataResult;
import se.synenia.media.reader.activity.SyneniaReaderApplication;
import se.synenia.media.reader.base.R;
import se.synenia.media.reader.titlemanager.TitleManager;
import se.synenia.media.reader.titlemanager.TitleManagerImpl;
import se.synenia.media.reader.titlemanager.model.UserTitleSelection;
import se.synenia.media.reader.utils.ArrayUtils;
import se.synenia.media.reader.utils.AutoDisposeViewModel;

public class UserTitlePickerViewModel extends AutoDisposeViewModel {

    /**
     * An immutable row model. equals and hashCode cover id, name and selection together, so two
     * rows for the same title differ when only their check state differs.
     */
    public static class DisplayTitle {
        public final int id;
        public final String name;
        public final boolean isSelected;

        public DisplayTitle(int id, String name, boolean isSelected) {
            this.id = id;
            this.name = name;
            this.isSelected = isSelected;
        }

        public DisplayTitle(Title title, boolean isSelected) {
            this.id = title.getId();
            this.name = title.getName();
            this.isSelected = isSelected;
        }

        @Override public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            DisplayTitle that = (DisplayTitle) o;

            if (id != that.id) return false;
            if (isSelected != that.isSelected) return false;
            return Objects.equals(name, that.name);
        }

        @Override public int hashCode() {
            return Objects.hash(id, name, isSelected);
        }
    }

    private TitleManager titleManager;

    public final Observable<List<DisplayTitle>> titlesFlow;
    public Observable<String> errorStream;
    private PublishSubject<String> errorSubject = PublishSubject.create();
    private PublishSubject<Object> closePageSubject;
    public final Observable<Object> closePageEffect;

    public UserTitlePickerViewModel(Application application) {
        super(application);

        // Both event streams are delivered on the main thread, so the dialog's toast and dismiss run on
        // that scheduler.
        errorStream = errorSubject.hide().observeOn(AndroidSchedulers.mainThread());
        closePageSubject = PublishSubject.create();
        closePageEffect = closePageSubject.hide().observeOn(AndroidSchedulers.mainThread());

        titleManager = TitleManagerImpl.getInstance();

        // -1 when the user has no selected title
        UserTitleSelection preferredTitle = titleManager.getUserTitle();
        // Only a SelectedTitle carries an id, and any other UserTitleSelection becomes -1.
        int selectedTitleId = preferredTitle instanceof UserTitleSelection.SelectedTitle selected
            ? selected.titleId
            : -1;

        // selectedTitleId is captured here, so every later emission marks the id read at
        // construction, not one saved afterwards. For example, with id 7 and options with ids 3
        // and 7, the rows come out unselected, then selected.
        titlesFlow = titleManager.observeUserPreferredTitleOptions()
                .map(titles -> toDisplayTitles(selectedTitleId, titles))
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static List<DisplayTitle> toDisplayTitles(int selectedId, List<Title> titles) {
        return ArrayUtils.convert(titles, t -> toDisplayTitle(selectedId, t));
    }

    private static DisplayTitle toDisplayTitle(int selectedId, Title title) {
        return new DisplayTitle(title, title.getId() == selectedId);
    }

    public void titleClicked(DisplayTitle title) {
        // The save is bound to this view model through AutoDispose, and its DataResult goes to
        // onTitleSaved.
        UserTitleSelection selection = new UserTitleSelection.SelectedTitle(title.id);
        titleManager.setUserTitle(selection)
            .to(AutoDispose.autoDisposable(this))
            .subscribe(this::onTitleSaved);
    }

    private void onTitleSaved(DataResult result) {
        if (result.indicatesSuccess()) {
            // The dialog ignores the payload, and only the event itself closes the page.
            closePageSubject.onNext(true);
        } else {
            // The message is resolved from the application context, which the view model can reach
            // without holding any view.
            String errorMessage = SyneniaReaderApplication.getContext()
                    .getString(R.string.toastmsg_request_failed);
            errorSubject.onNext(errorMessage);
        }
    }

}
