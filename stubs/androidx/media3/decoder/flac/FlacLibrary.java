// Stand-in for media3's FLAC extension: its native decoder isn't built here.
package androidx.media3.decoder.flac;

public final class FlacLibrary {
    /**
     * Always false, unlike media3's, which reports whether the native decoder loaded.
     */
    public static boolean isAvailable() {
        return false;
    }
}
