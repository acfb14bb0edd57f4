/*
 * Holds the session's entries as a list of Element, stored by reference as given.
 */
package playback;

import element.Element;
import java.util.List;

public final class PlaybackState {
    public final List<Element> entries;

    public PlaybackState(List<Element> entries) {
        this.entries = entries;
    }
}
