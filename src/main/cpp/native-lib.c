/*
 * native-lib: the API addresses that ActivityUIData.SplashActivity reads through its
 * ...FromJNI() getters. Every address is built on API_BASE_URL, a build setting
 * (gcc -DAPI_BASE_URL='"http://host:port/"') that defaults to the project's stand-in
 * API server (stubserver.ApiServer) on localhost.
 */
#include <jni.h>

#ifndef API_BASE_URL
#define API_BASE_URL "http://localhost:8080/"
#endif

/* One getter: Java_..._SplashActivity_<name>FromJNI returns value. */
#define GETTER(name, value)                                                                  \
    JNIEXPORT jstring JNICALL                                                                \
    Java_daily_watch_video_status_ActivityUIData_SplashActivity_##name##FromJNI(JNIEnv *env, \
                                                                               jobject thiz) \
    {                                                                                        \
        return (*env)->NewStringUTF(env, value);                                             \
    }

/* Retrofit base URL (ends with '/'). */
GETTER(BaseUrl, API_BASE_URL)

/* Served by stubserver.ApiServer. */
GETTER(FullScreenVideoApi, API_BASE_URL "api/videos/fullscreen")
GETTER(baseurlwebsrk, API_BASE_URL "api/videos/")
GETTER(urlwebsrkcategory, API_BASE_URL "api/videos/category")
GETTER(urlwebsrklanguage, API_BASE_URL "api/videos/language")
GETTER(PointAPI, API_BASE_URL "api/payments")
GETTER(RecentPaymentAPI, API_BASE_URL "api/payments")

/* Not served: addresses on the same base, and plain form field names. */
GETTER(LoginAPI, API_BASE_URL "api/login")
GETTER(LoginAPIParam1, "email")
GETTER(LoginAPIParam2, "device_id")
GETTER(VerifyAPI, API_BASE_URL "api/verify")
GETTER(VerifyAPIParam1, "email")
GETTER(VerifyAPIParam2, "code")
GETTER(PointAPIParam1, "device_id")
GETTER(PointAPIParam2, "point")
GETTER(PointAPIParam3, "category")
GETTER(PaytmCoinAPI, API_BASE_URL "api/paytm/coins")
GETTER(baseurlfunny, API_BASE_URL "api/funny/")
GETTER(urlfunny, API_BASE_URL "api/funny/videos")
