package daily.watch.video.status.OldDataPack.ads;

/**
 * Told when an ad flow is over (the ad closed, the reward was earned, or no ad was shown), so the
 * caller can go on.
 */
public interface AdCallback {
    void onComplete();
}
