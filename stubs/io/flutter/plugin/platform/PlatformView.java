// Stand-in for the host engine's embedded native view; the engine isn't rebuilt here.
package io.flutter.plugin.platform;

/**
 * Lacks getView(), which Flutter's interface also requires.
 */
public interface PlatformView {
    void dispose();
}
