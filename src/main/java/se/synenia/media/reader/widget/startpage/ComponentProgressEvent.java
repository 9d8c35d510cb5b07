/*
 * Carries the component whose finished state changed; the constructor sets it once and the field
 * is final.
 */
package se.synenia.media.reader.widget.startpage;

/**
 * Posted when a start page component has finished or restarted loading its content; a null
 * component means that all components of the start page have just been created.
 */
public class ComponentProgressEvent {
    public final StartPageProgressComponent component;

    public ComponentProgressEvent(StartPageProgressComponent component) {
        this.component = component;
    }
}
