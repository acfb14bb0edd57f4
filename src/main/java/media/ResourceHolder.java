/*
 * Holds one Releasable in a final field for a consumer to release later.
 */
package media;

import lifecycle.Releasable;

public final class ResourceHolder {
    public final Releasable resource;

    public ResourceHolder(Releasable resource) {
        this.resource = resource;
    }
}
