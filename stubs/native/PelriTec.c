/*
 * Stand-in for the native library "PelriTec", which hides the platform's base URLs.
 * Here they come from a setting: the environment variables PELRITEC_USER_BASE_URL and
 * PELRITEC_PAY_BASE_URL, with a loopback default. Each base ends in "/".
 */
#include <jni.h>
#include <stdlib.h>

static jstring base_url(JNIEnv *env, const char *name, const char *fallback) {
    const char *value = getenv(name);
    return (*env)->NewStringUTF(env, value != NULL && value[0] != '\0' ? value : fallback);
}

JNIEXPORT jstring JNICALL Java_com_pelritec_sdk_utils_PelriTecNativeMethod_setUserBaseUrl(JNIEnv *env, jclass cls) {
    return base_url(env, "PELRITEC_USER_BASE_URL", "http://127.0.0.1:18080/user/");
}

JNIEXPORT jstring JNICALL Java_com_pelritec_sdk_utils_PelriTecNativeMethod_setPayBaseUrl(JNIEnv *env, jclass cls) {
    return base_url(env, "PELRITEC_PAY_BASE_URL", "http://127.0.0.1:18080/pay/");
}
