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

/* Retrofit base URL (ends with '/'). */
JNIEXPORT jstring JNICALL
Java_daily_watch_video_status_ActivityUIData_SplashActivity_BaseUrlFromJNI(JNIEnv *env, jobject thiz)
{
    return (*env)->NewStringUTF(env, API_BASE_URL);
}

/* Served by stubserver.ApiServer. */
JNIEXPORT jstring JNICALL
Java_daily_watch_video_status_ActivityUIData_SplashActivity_FullScreenVideoApiFromJNI(JNIEnv *env, jobject thiz)
{
    return (*env)->NewStringUTF(env, API_BASE_URL "api/videos/fullscreen");
}

JNIEXPORT jstring JNICALL
Java_daily_watch_video_status_ActivityUIData_SplashActivity_baseurlwebsrkFromJNI(JNIEnv *env, jobject thiz)
{
    return (*env)->NewStringUTF(env, API_BASE_URL "api/videos/");
}

JNIEXPORT jstring JNICALL
Java_daily_watch_video_status_ActivityUIData_SplashActivity_urlwebsrkcategoryFromJNI(JNIEnv *env, jobject thiz)
{
    return (*env)->NewStringUTF(env, API_BASE_URL "api/videos/category");
}

JNIEXPORT jstring JNICALL
Java_daily_watch_video_status_ActivityUIData_SplashActivity_urlwebsrklanguageFromJNI(JNIEnv *env, jobject thiz)
{
    return (*env)->NewStringUTF(env, API_BASE_URL "api/videos/language");
}

JNIEXPORT jstring JNICALL
Java_daily_watch_video_status_ActivityUIData_SplashActivity_PointAPIFromJNI(JNIEnv *env, jobject thiz)
{
    return (*env)->NewStringUTF(env, API_BASE_URL "api/payments");
}

JNIEXPORT jstring JNICALL
Java_daily_watch_video_status_ActivityUIData_SplashActivity_RecentPaymentAPIFromJNI(JNIEnv *env, jobject thiz)
{
    return (*env)->NewStringUTF(env, API_BASE_URL "api/payments");
}

/* Not served: addresses on the same base, and plain form field names. */
JNIEXPORT jstring JNICALL
Java_daily_watch_video_status_ActivityUIData_SplashActivity_LoginAPIFromJNI(JNIEnv *env, jobject thiz)
{
    return (*env)->NewStringUTF(env, API_BASE_URL "api/login");
}

JNIEXPORT jstring JNICALL
Java_daily_watch_video_status_ActivityUIData_SplashActivity_LoginAPIParam1FromJNI(JNIEnv *env, jobject thiz)
{
    return (*env)->NewStringUTF(env, "email");
}

JNIEXPORT jstring JNICALL
Java_daily_watch_video_status_ActivityUIData_SplashActivity_LoginAPIParam2FromJNI(JNIEnv *env, jobject thiz)
{
    return (*env)->NewStringUTF(env, "device_id");
}

JNIEXPORT jstring JNICALL
Java_daily_watch_video_status_ActivityUIData_SplashActivity_VerifyAPIFromJNI(JNIEnv *env, jobject thiz)
{
    return (*env)->NewStringUTF(env, API_BASE_URL "api/verify");
}

JNIEXPORT jstring JNICALL
Java_daily_watch_video_status_ActivityUIData_SplashActivity_VerifyAPIParam1FromJNI(JNIEnv *env, jobject thiz)
{
    return (*env)->NewStringUTF(env, "email");
}

JNIEXPORT jstring JNICALL
Java_daily_watch_video_status_ActivityUIData_SplashActivity_VerifyAPIParam2FromJNI(JNIEnv *env, jobject thiz)
{
    return (*env)->NewStringUTF(env, "code");
}

JNIEXPORT jstring JNICALL
Java_daily_watch_video_status_ActivityUIData_SplashActivity_PointAPIParam1FromJNI(JNIEnv *env, jobject thiz)
{
    return (*env)->NewStringUTF(env, "device_id");
}

JNIEXPORT jstring JNICALL
Java_daily_watch_video_status_ActivityUIData_SplashActivity_PointAPIParam2FromJNI(JNIEnv *env, jobject thiz)
{
    return (*env)->NewStringUTF(env, "point");
}

JNIEXPORT jstring JNICALL
Java_daily_watch_video_status_ActivityUIData_SplashActivity_PointAPIParam3FromJNI(JNIEnv *env, jobject thiz)
{
    return (*env)->NewStringUTF(env, "category");
}

JNIEXPORT jstring JNICALL
Java_daily_watch_video_status_ActivityUIData_SplashActivity_PaytmCoinAPIFromJNI(JNIEnv *env, jobject thiz)
{
    return (*env)->NewStringUTF(env, API_BASE_URL "api/paytm/coins");
}

JNIEXPORT jstring JNICALL
Java_daily_watch_video_status_ActivityUIData_SplashActivity_baseurlfunnyFromJNI(JNIEnv *env, jobject thiz)
{
    return (*env)->NewStringUTF(env, API_BASE_URL "api/funny/");
}

JNIEXPORT jstring JNICALL
Java_daily_watch_video_status_ActivityUIData_SplashActivity_urlfunnyFromJNI(JNIEnv *env, jobject thiz)
{
    return (*env)->NewStringUTF(env, API_BASE_URL "api/funny/videos");
}
