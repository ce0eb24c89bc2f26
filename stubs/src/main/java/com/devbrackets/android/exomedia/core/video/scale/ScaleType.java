// Stand-in for ExoMedia in this project: how VideoView sizes the video inside itself.
package com.devbrackets.android.exomedia.core.video.scale;

public enum ScaleType {
    /** Natural size, centred. */
    CENTER,
    /** Scaled, keeping its aspect ratio, to cover the whole view; centred. */
    CENTER_CROP,
    /** Like FIT_CENTER but never larger than its natural size. */
    CENTER_INSIDE,
    /** Scaled, keeping its aspect ratio, to fit inside the view; centred. */
    FIT_CENTER,
    /** Stretched to fill the view. */
    FIT_XY,
    /** Natural size, at the top left. */
    NONE
}
