/*
 * Writes a value's encoded bytes to an output stream and passes write failures on as IOException.
 */
package encoding;

import java.io.IOException;
import java.io.OutputStream;

public interface Encoder {
    void encode(Object value, OutputStream out) throws IOException;
}
