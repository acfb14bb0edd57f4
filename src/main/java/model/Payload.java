/*
 * Carries a map of named fields, which Codecs.encoder writes as one JSON object.
 */
package model;

import java.util.Map;

public final class Payload {
    public final Map<String, Object> fields;

    public Payload(Map<String, Object> fields) {
        this.fields = fields;
    }
}
