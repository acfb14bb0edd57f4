// Stand-in for media3's effect processor: its AAR can't go on a Maven class path, and no renderer runs here.
package androidx.media3.effect;

public final class DefaultVideoFrameProcessor {
    public static final class Factory {
        /**
         * Empty, unlike media3's builder, which has setters and build().
         */
        public static final class Builder {
        }
    }
}
