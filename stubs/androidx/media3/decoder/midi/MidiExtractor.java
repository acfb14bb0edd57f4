// Stand-in for media3's MIDI extension, which isn't served by Maven Central.
package androidx.media3.decoder.midi;

import extractor.Extractor;

/**
 * Empty, unlike media3's extractor, which parses MIDI files.
 */
public final class MidiExtractor implements Extractor {
}
