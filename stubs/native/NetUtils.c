/*
 * libNetUtils.so stand-in: the native side of the TV SDK (the controller server) and the game's
 * C++ side, which cannot be had here. It implements every native of
 * com.lorletec.tv.sdk.core.NetUtils and com.lorletec.tv.sdk.callback.CallBackOnNative; each call
 * logs one line naming itself and its arguments through android.util.Log under the tag
 * "NetUtils". startServer answers a port, registerEventListener keeps its listener, the rest
 * answer success.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <string.h>

#define SERVER_PORT 9527

static jobject listener;

typedef struct {
    char text[4096];
    size_t len;
    int args;
} Line;

static void add(Line *line, const char *format, ...) {
    va_list ap;
    if (line->len >= sizeof line->text - 1) return;
    va_start(ap, format);
    vsnprintf(line->text + line->len, sizeof line->text - line->len, format, ap);
    va_end(ap);
    line->len += strlen(line->text + line->len);
}

static void begin(Line *line, const char *call) {
    line->len = 0;
    line->args = 0;
    add(line, "%s(", call);
}

static void addInt(Line *line, jint value) {
    add(line, line->args++ ? ", %d" : "%d", (int) value);
}

static void addStr(JNIEnv *env, Line *line, jstring value) {
    const char *chars;
    if (value == NULL) {
        add(line, line->args++ ? ", null" : "null");
        return;
    }
    chars = (*env)->GetStringUTFChars(env, value, NULL);
    add(line, line->args++ ? ", %s" : "%s", chars);
    (*env)->ReleaseStringUTFChars(env, value, chars);
}

static void end(JNIEnv *env, Line *line) {
    jclass log;
    jmethodID info;
    jstring tag, message;
    add(line, ")");
    log = (*env)->FindClass(env, "android/util/Log");
    info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    tag = (*env)->NewStringUTF(env, "NetUtils");
    message = (*env)->NewStringUTF(env, line->text);
    (*env)->CallStaticIntMethod(env, log, info, tag, message);
    (*env)->DeleteLocalRef(env, message);
    (*env)->DeleteLocalRef(env, tag);
    (*env)->DeleteLocalRef(env, log);
}

/* com.lorletec.tv.sdk.core.NetUtils */

JNIEXPORT jint JNICALL Java_com_lorletec_tv_sdk_core_NetUtils_startServer(JNIEnv *env, jclass cls, jstring server) {
    Line line;
    begin(&line, "startServer");
    addStr(env, &line, server);
    end(env, &line);
    return SERVER_PORT;
}

JNIEXPORT jint JNICALL Java_com_lorletec_tv_sdk_core_NetUtils_stopServer(JNIEnv *env, jclass cls) {
    Line line;
    begin(&line, "stopServer");
    end(env, &line);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_lorletec_tv_sdk_core_NetUtils_startUdp(JNIEnv *env, jclass cls) {
    Line line;
    begin(&line, "startUdp");
    end(env, &line);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_lorletec_tv_sdk_core_NetUtils_stopUdp(JNIEnv *env, jclass cls) {
    Line line;
    begin(&line, "stopUdp");
    end(env, &line);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_lorletec_tv_sdk_core_NetUtils_setServerInfo(JNIEnv *env, jclass cls,
        jstring imei, jstring appKey, jstring name, jstring socialCircleKey, jstring gps, jstring xcxAppKey,
        jstring xcxAppMchID, jstring xcxApiKey, jstring gzhAppKey, jstring gzhxcxAppMchID) {
    Line line;
    begin(&line, "setServerInfo");
    addStr(env, &line, imei);
    addStr(env, &line, appKey);
    addStr(env, &line, name);
    addStr(env, &line, socialCircleKey);
    addStr(env, &line, gps);
    addStr(env, &line, xcxAppKey);
    addStr(env, &line, xcxAppMchID);
    addStr(env, &line, xcxApiKey);
    addStr(env, &line, gzhAppKey);
    addStr(env, &line, gzhxcxAppMchID);
    end(env, &line);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_lorletec_tv_sdk_core_NetUtils_sendHostInfo(JNIEnv *env, jclass cls,
        jstring totalmemory, jstring availablememory, jstring resolution) {
    Line line;
    begin(&line, "sendHostInfo");
    addStr(env, &line, totalmemory);
    addStr(env, &line, availablememory);
    addStr(env, &line, resolution);
    end(env, &line);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_lorletec_tv_sdk_core_NetUtils_postData(JNIEnv *env, jclass cls, jstring token, jstring msg) {
    Line line;
    begin(&line, "postData");
    addStr(env, &line, token);
    addStr(env, &line, msg);
    end(env, &line);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_lorletec_tv_sdk_core_NetUtils_postPacket(JNIEnv *env, jclass cls, jstring packet) {
    Line line;
    begin(&line, "postPacket");
    addStr(env, &line, packet);
    end(env, &line);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_lorletec_tv_sdk_core_NetUtils_registerEventListener(JNIEnv *env, jclass cls, jobject callback) {
    Line line;
    if (listener != NULL) (*env)->DeleteGlobalRef(env, listener);
    listener = callback == NULL ? NULL : (*env)->NewGlobalRef(env, callback);
    begin(&line, "registerEventListener");
    add(&line, callback == NULL ? "null" : "listener");
    end(env, &line);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_lorletec_tv_sdk_core_NetUtils_operateType(JNIEnv *env, jclass cls, jstring token, jint type) {
    Line line;
    begin(&line, "operateType");
    addStr(env, &line, token);
    addInt(&line, type);
    end(env, &line);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_lorletec_tv_sdk_core_NetUtils_paySuccessNotify(JNIEnv *env, jclass cls, jstring orderId) {
    Line line;
    begin(&line, "paySuccessNotify");
    addStr(env, &line, orderId);
    end(env, &line);
    return 0;
}

JNIEXPORT jboolean JNICALL Java_com_lorletec_tv_sdk_core_NetUtils_sendRequestInput(JNIEnv *env, jclass cls,
        jstring token, jstring data, jstring defaultContent, jint type, jint maxLen, jboolean canBr) {
    Line line;
    begin(&line, "sendRequestInput");
    addStr(env, &line, token);
    addStr(env, &line, data);
    addStr(env, &line, defaultContent);
    addInt(&line, type);
    addInt(&line, maxLen);
    add(&line, canBr ? ", true" : ", false");
    end(env, &line);
    return JNI_TRUE;
}

/* The listener that registerEventListener keeps, so that a test can play the controller's side. */
JNIEXPORT jobject JNICALL Java_com_lorletec_tv_sdk_core_NativeLayer_listener(JNIEnv *env, jclass cls) {
    return listener == NULL ? NULL : (*env)->NewLocalRef(env, listener);
}

/* com.lorletec.tv.sdk.callback.CallBackOnNative: the game's C++ side */

JNIEXPORT void JNICALL Java_com_lorletec_tv_sdk_callback_CallBackOnNative_OnKeyCode(JNIEnv *env, jclass cls, jint keyCode, jint action) {
    Line line;
    begin(&line, "OnKeyCode");
    addInt(&line, keyCode);
    addInt(&line, action);
    end(env, &line);
}

JNIEXPORT void JNICALL Java_com_lorletec_tv_sdk_callback_CallBackOnNative_OnInputRequest(JNIEnv *env, jclass cls, jstring msg, jstring data) {
    Line line;
    begin(&line, "OnInputRequest");
    addStr(env, &line, msg);
    addStr(env, &line, data);
    end(env, &line);
}

JNIEXPORT void JNICALL Java_com_lorletec_tv_sdk_callback_CallBackOnNative_OnLogin(JNIEnv *env, jclass cls, jstring token, jstring uuid) {
    Line line;
    begin(&line, "OnLogin");
    addStr(env, &line, token);
    addStr(env, &line, uuid);
    end(env, &line);
}

JNIEXPORT void JNICALL Java_com_lorletec_tv_sdk_callback_CallBackOnNative_OnLogout(JNIEnv *env, jclass cls, jstring token) {
    Line line;
    begin(&line, "OnLogout");
    addStr(env, &line, token);
    end(env, &line);
}

JNIEXPORT void JNICALL Java_com_lorletec_tv_sdk_callback_CallBackOnNative_OnPayResult(JNIEnv *env, jclass cls,
        jstring userId, jstring productName, jint money, jint productCount, jint unitPrice, jstring orderId,
        jstring callback, jstring custom, jint returnCode, jstring msg) {
    Line line;
    begin(&line, "OnPayResult");
    addStr(env, &line, userId);
    addStr(env, &line, productName);
    addInt(&line, money);
    addInt(&line, productCount);
    addInt(&line, unitPrice);
    addStr(env, &line, orderId);
    addStr(env, &line, callback);
    addStr(env, &line, custom);
    addInt(&line, returnCode);
    addStr(env, &line, msg);
    end(env, &line);
}

JNIEXPORT void JNICALL Java_com_lorletec_tv_sdk_callback_CallBackOnNative_OnConnect(JNIEnv *env, jclass cls, jboolean flag) {
    Line line;
    begin(&line, "OnConnect");
    add(&line, flag ? "true" : "false");
    end(env, &line);
}

JNIEXPORT void JNICALL Java_com_lorletec_tv_sdk_callback_CallBackOnNative_OnError(JNIEnv *env, jclass cls, jstring msg) {
    Line line;
    begin(&line, "OnError");
    addStr(env, &line, msg);
    end(env, &line);
}

JNIEXPORT void JNICALL Java_com_lorletec_tv_sdk_callback_CallBackOnNative_OnPostData(JNIEnv *env, jclass cls, jstring info) {
    Line line;
    begin(&line, "OnPostData");
    addStr(env, &line, info);
    end(env, &line);
}
