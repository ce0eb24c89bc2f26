/*
 * Holds a fixed set of string settings as plain fields, each read and written only through its own
 * getter and setter pair, with no checks, defaults or conversion between them. Every value, the
 * counters and the flag included, is kept as a String, so any parsing into numbers or booleans is
 * left to the code that reads them.
 */
package daily.watch.video.status.OldDataPack.beans;

import android.support.annotation.Keep;

@Keep
public class AllKeyValues {

    /**
     * The fields have package access and no initial values, so each getter returns null until its
     * setter has run, and code in the same package can read or write them without going through
     * the accessors.
     */
    String admob_appid;
    String am_intertitial;
    String admob_rewardedvideo;
    String am_banner_on_home;
    String am_medium_rectangle;
    String startapp;

    String bg_appid;
    String bg_banner_on_home;
    String bg_native_banner;
    String bg_intertitial_key;
    String bg_native_key;

    /**
     * All three are strings, though two are named as counters; a value such as "3" has to be
     * parsed by the caller before it can be compared or counted.
     */
    String test_flag;
    String test_full_ads_counter;
    String full_ads_counter;

    String custom_native;
    String custom_native_xml;
    String custom_native_banner;

    /**
     * No set of allowed values is checked here; whatever string is set is returned as it is.
     */
    String banner_ads_size;

    /**
     * Each setter stores the reference it is given unchanged, null included, and the matching
     * getter hands back that same reference.
     */
    public String getStartapp() {
        return startapp;
    }

    public void setStartapp(String startapp) {
        this.startapp = startapp;
    }


    public String getAm_banner_on_home() {
        return am_banner_on_home;
    }

    public void setAm_banner_on_home(String am_banner_on_home) {
        this.am_banner_on_home = am_banner_on_home;
    }

    public String getAm_intertitial() {
        return am_intertitial;
    }

    public void setAm_intertitial(String am_intertitial) {
        this.am_intertitial = am_intertitial;
    }

    public String getAm_medium_rectangle() {
        return am_medium_rectangle;
    }

    public void setAm_medium_rectangle(String am_medium_rectangle) {
        this.am_medium_rectangle = am_medium_rectangle;
    }

    public String getAdmob_rewardedvideo() {
        return admob_rewardedvideo;
    }

    public void setAdmob_rewardedvideo(String admob_rewardedvideo) {
        this.admob_rewardedvideo = admob_rewardedvideo;
    }

    public String getAdmob_appid() {
        return admob_appid;
    }

    public void setAdmob_appid(String admob_appid) {
        this.admob_appid = admob_appid;
    }

    public String getBg_banner_on_home() {
        return bg_banner_on_home;
    }

    public void setBg_banner_on_home(String bg_banner_on_home) {
        this.bg_banner_on_home = bg_banner_on_home;
    }

    public String getBg_intertitial_key() {
        return bg_intertitial_key;
    }

    public void setBg_intertitial_key(String bg_intertitial_key) {
        this.bg_intertitial_key = bg_intertitial_key;
    }

    public String getBg_native_banner() {
        return bg_native_banner;
    }

    public void setBg_native_banner(String bg_native_banner) {
        this.bg_native_banner = bg_native_banner;
    }

    public String getBg_native_key() {
        return bg_native_key;
    }

    public void setBg_native_key(String bg_native_key) {
        this.bg_native_key = bg_native_key;
    }

    public String getBg_appid() {
        return bg_appid;
    }

    public void setBg_appid(String bg_appid) {
        this.bg_appid = bg_appid;
    }

    public String getTest_flag() {
        return test_flag;
    }

    public void setTest_flag(String test_flag) {
        this.test_flag = test_flag;
    }

    public String getTest_full_ads_counter() {
        return test_full_ads_counter;
    }

    public void setTest_full_ads_counter(String test_full_ads_counter) {
        this.test_full_ads_counter = test_full_ads_counter;
    }

    public String getFull_ads_counter() {
        return full_ads_counter;
    }

    public void setFull_ads_counter(String full_ads_counter) {
        this.full_ads_counter = full_ads_counter;
    }

    public String getCustom_native() {
        return custom_native;
    }

    public void setCustom_native(String custom_native) {
        this.custom_native = custom_native;
    }

    public String getCustom_native_banner() {
        return custom_native_banner;
    }

    public void setCustom_native_banner(String custom_native_banner) {
        this.custom_native_banner = custom_native_banner;
    }

    public String getBanner_ads_size() {
        return banner_ads_size;
    }

    public void setBanner_ads_size(String banner_ads_size) {
        this.banner_ads_size = banner_ads_size;
    }

    public String getCustom_native_xml() {
        return custom_native_xml;
    }

    public void setCustom_native_xml(String custom_native_xml) {
        this.custom_native_xml = custom_native_xml;
    }
}
