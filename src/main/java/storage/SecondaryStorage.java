/*
 * A DefaultStorage subclass with no behavior of its own; only its class sets it apart.
 */
package storage;

import android.content.Context;
import config.StorageConfig;

public class SecondaryStorage extends DefaultStorage {
    public SecondaryStorage(Context context, StorageConfig config) {
        super(context, config);
    }
}
