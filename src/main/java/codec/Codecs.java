/*
 * Holds one shared Encoder. The value must be a Payload or the cast throws ClassCastException; a
 * map of a to 1 becomes {"a":1}.
 */
package codec;

import encoding.Encoder;
import java.nio.charset.StandardCharsets;
import model.Payload;
import org.json.JSONObject;

public final class Codecs {
    // Writes a payload's fields as one JSON object, UTF-8.
    public static final Encoder encoder = (value, out) ->
            out.write(new JSONObject(((Payload) value).fields).toString().getBytes(StandardCharsets.UTF_8));
}
