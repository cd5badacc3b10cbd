// Small replacement for the GuideView (showcaseviewlib) library's DismissType, written for this
// app; not the library's code. Only "anywhere" exists: a tap anywhere on the overlay dismisses it.
package smartdevelop.ir.eram.showcaseviewlib.config;

public enum DismissType {
    /**
     * The library also has outside, targetView and selfView.
     */
    anywhere
}
