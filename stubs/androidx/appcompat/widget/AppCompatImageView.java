// Stand-in for appcompat's image view: its AAR's R classes are made only when an app is built.
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.ImageView;

/**
 * Only this one-argument constructor exists; appcompat's also takes attributes and a style.
 */
public class AppCompatImageView extends ImageView {
    public AppCompatImageView(Context context) {
        super(context);
    }
}
