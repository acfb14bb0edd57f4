/*
 * A DefaultStorage subclass with no behavior of its own; mode 25 of createStorage returns this
 * type.
 */
package compat;

import android.content.Context;
import config.StorageConfig;
import storage.DefaultStorage;

public class LegacyStorage extends DefaultStorage {
    public LegacyStorage(Context context, StorageConfig config) {
        super(context, config);
    }
}
