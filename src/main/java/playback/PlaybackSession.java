/*
 * Binds a playback state to the looper it is used from. verifyAccess compares the calling thread
 * with that looper's thread and throws IllegalStateException when they differ, so a call from a
 * background thread fails before it reads the state.
 */
package playback;

import android.os.Looper;

public final class PlaybackSession {
    public final PlaybackState state;
    private final Looper looper;

    public PlaybackSession(Looper looper, PlaybackState state) {
        this.looper = looper;
        this.state = state;
    }

    // The session may be used only from its looper's thread.
    public void verifyAccess() {
        if (Thread.currentThread() != looper.getThread()) {
            throw new IllegalStateException("Session accessed from the wrong thread");
        }
    }
}
