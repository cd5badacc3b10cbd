// Small replacement for the GuideView (showcaseviewlib) library's GuideListener, written for this
// app; not the library's code.
package smartdevelop.ir.eram.showcaseviewlib.listener;

import android.view.View;

public interface GuideListener {
    void onDismiss(View view);
}
