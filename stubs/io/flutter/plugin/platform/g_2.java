// Stand-in for the host engine's platform-views controller; the engine isn't rebuilt here.
package io.flutter.plugin.platform;

import android.util.SparseArray;

public class g_2 {
    public final SparseArray<Object> H = new SparseArray<>();
    public final SparseArray<PlatformView> B = new SparseArray<>();
}
