package daily.watch.video.status.OldDataPack.ads;

import android.content.Context;

/**
 * Session of the old start screen: it only keeps the context it was created with.
 */
public class AppSession {
    private final Context context;

    public AppSession(Context context) {
        this.context = context;
    }
}
