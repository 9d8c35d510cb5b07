package se.synenia.media.reader.widget.startpage;

/**
 * Posted when a start page component was added; null once all components are created.
 */
public class ComponentProgressEvent {
    public final StartPageProgressComponent component;

    public ComponentProgressEvent(StartPageProgressComponent component) {
        this.component = component;
    }
}
