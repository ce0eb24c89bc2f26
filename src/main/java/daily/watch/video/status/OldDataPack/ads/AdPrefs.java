/*
 * Reads and writes ad-related string settings in the private SharedPreferences file "USER PREFS".
 * Each setter writes one key and commits it, and each getter returns an empty string when its key
 * has never been set.
 */
package daily.watch.video.status.OldDataPack.ads;

import android.content.Context;
import android.content.SharedPreferences;

public class AdPrefs {
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;
    /**
     * Key names are public, non-final fields, so changing one on an instance redirects only that
     * instance's reads and writes.
     */
    public String fullAdsCounterKey = "full_ads_counter";
    public String testFullAdsCounterKey = "test_full_ads_counter";
    public String bannerAdsSizeKey = "banner_ads_size";
    public String customNativeKey = "custom_native";
    public String customNativeXmlKey = "custom_native_xml";
    public String customNativeBannerKey = "custom_native_banner";

    public AdPrefs(Context context) {
        preferences = context.getSharedPreferences("USER PREFS", Context.MODE_PRIVATE);
        // One Editor is created per instance and reused by every setter. commit() writes
        // synchronously before returning.
        editor = preferences.edit();
    }

    public void setFullAdsCounter(String fullAdsCounter) {
        // Counters are stored as strings, not ints, and the boolean result of commit() is ignored.
        editor.putString(fullAdsCounterKey, fullAdsCounter).commit();
    }

    public String getFullAdsCounter() {
        return preferences.getString(fullAdsCounterKey, "");
    }

    public void setBannerAdsSize(String bannerAdsSize) {
        editor.putString(bannerAdsSizeKey, bannerAdsSize).commit();
    }

    public String getBannerAdsSize() {
        return preferences.getString(bannerAdsSizeKey, "");
    }

    public void setCustomNative(String value) {
        editor.putString(customNativeKey, value).commit();
    }

    public String getCustomNative() {
        return preferences.getString(customNativeKey, "");
    }


    public void setCustomNativeXml(String value) {
        editor.putString(customNativeXmlKey, value).commit();
    }

    public String getCustomNativeXml() {
        return preferences.getString(customNativeXmlKey, "");
    }

    public void setCustomNativeBanner(String value) {
        editor.putString(customNativeBannerKey, value).commit();
    }

    public String getCustomNativeBanner() {
        return preferences.getString(customNativeBannerKey, "");
    }


    public void setTestFullAdsCounter(String fullAdsCounter) {
        editor.putString(testFullAdsCounterKey, fullAdsCounter).commit();
    }

    public String getTestFullAdsCounter() {
        return preferences.getString(testFullAdsCounterKey, "");
    }
}
