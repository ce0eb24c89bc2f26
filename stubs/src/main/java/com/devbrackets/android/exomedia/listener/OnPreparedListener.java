// Stand-in for ExoMedia in this project: told when VideoView's media is prepared for playback.
package com.devbrackets.android.exomedia.listener;

public interface OnPreparedListener {
    void onPrepared();
}
