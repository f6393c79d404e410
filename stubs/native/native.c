/*
 * Stand-in for NativeBridge's native library (libnative.so): the real library is not part of this
 * project and hides its strings. This one decodes nothing and holds no plain text in their place:
 * each method answers an empty string.
 */
#include <jni.h>

/* NativeBridge.g(): empty answer. */
JNIEXPORT jstring JNICALL Java_com_normedex_abcd_NativeBridge_g(JNIEnv *env, jclass cls) {
    (void) cls;
    return (*env)->NewStringUTF(env, "");
}

/* NativeBridge.i(): empty answer. */
JNIEXPORT jstring JNICALL Java_com_normedex_abcd_NativeBridge_i(JNIEnv *env, jclass cls) {
    (void) cls;
    return (*env)->NewStringUTF(env, "");
}

/* NativeBridge.l(String): empty answer whatever the input. */
JNIEXPORT jstring JNICALL Java_com_normedex_abcd_NativeBridge_l(JNIEnv *env, jclass cls, jstring input) {
    (void) cls;
    (void) input;
    return (*env)->NewStringUTF(env, "");
}
