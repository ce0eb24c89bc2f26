// Stand-in for ExoMedia in this project: told when VideoView's media has played to its end.
package com.devbrackets.android.exomedia.listener;

public interface OnCompletionListener {
    void onCompletion();
}
