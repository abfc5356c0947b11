/*
 * Stand-in for the native app (libverde): it implements each proxy's native performSelector by
 * printing the call as one line on stderr and answering with the argData it got.
 */
#include <jni.h>
#include <stdio.h>

static jstring echo(JNIEnv *env, jstring selector, jstring argData) {
    const char *s = selector ? (*env)->GetStringUTFChars(env, selector, NULL) : NULL;
    const char *a = argData ? (*env)->GetStringUTFChars(env, argData, NULL) : NULL;
    fprintf(stderr, "performSelector %s %s\n", s ? s : "(null)", a ? a : "(null)");
    fflush(stderr);
    if (s) (*env)->ReleaseStringUTFChars(env, selector, s);
    if (a) (*env)->ReleaseStringUTFChars(env, argData, a);
    return argData;
}

#define PERFORM_SELECTOR(name) \
    JNIEXPORT jstring JNICALL name(JNIEnv *env, jobject self, jstring selector, jstring argData, \
                                   jboolean sync) { \
        return echo(env, selector, argData); \
    }

PERFORM_SELECTOR(Java_com_drarovex_ui_AlertDialog_performSelector)
PERFORM_SELECTOR(Java_com_drarovex_ui_FullScreen_performSelector)
PERFORM_SELECTOR(Java_com_drarovex_media_MediaScanner_performSelector)
