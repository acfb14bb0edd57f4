/*
 * The base Storage implementation. It keeps the context and config it was given, and LegacyStorage
 * and SecondaryStorage extend it without adding state.
 */
package storage;

import android.content.Context;
import config.StorageConfig;

public class DefaultStorage implements Storage {
    public final Context context;
    public final StorageConfig config;

    public DefaultStorage(Context context, StorageConfig config) {
        this.context = context;
        this.config = config;
    }
}
