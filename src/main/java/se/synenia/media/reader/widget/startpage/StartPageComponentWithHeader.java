/*
 * A single setter through which a component receives header text composed elsewhere.
 */
package se.synenia.media.reader.widget.startpage;

/**
 * A component whose header text is built after creation, for example from the title names of a
 * title group.
 */
public interface StartPageComponentWithHeader {

    void setHeaderText(String headerText);
}
