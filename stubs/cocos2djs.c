/*
 * Stand-in for the Cocos2d-x engine's native library (libcocos2djs.so): the two natives that
 * joke declares. Each logs what the engine would have done through android.util.Log, tag
 * "cocos2d-x": onExit logs "onExit", runJSFunc(name, params) logs "name(params)".
 */
#include <jni.h>

static void log_line(JNIEnv *env, jstring text)
{
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "cocos2d-x"), text);
}

static jstring concat(JNIEnv *env, jstring a, jstring b)
{
    jclass string = (*env)->GetObjectClass(env, a);
    jmethodID concat = (*env)->GetMethodID(env, string, "concat", "(Ljava/lang/String;)Ljava/lang/String;");
    return (jstring)(*env)->CallObjectMethod(env, a, concat, b);
}

JNIEXPORT void JNICALL Java_com_norvezo_joke_joke_onExit(JNIEnv *env, jclass cls)
{
    log_line(env, (*env)->NewStringUTF(env, "onExit"));
}

JNIEXPORT void JNICALL Java_com_norvezo_joke_joke_runJSFunc(JNIEnv *env, jclass cls, jstring name, jstring params)
{
    jstring call = concat(env, concat(env, name, (*env)->NewStringUTF(env, "(")), params);
    log_line(env, concat(env, call, (*env)->NewStringUTF(env, ")")));
}
