// Stand-in for the native scanning core "anylineCore", a scanning engine that cannot be had here.
// It implements only the JNI natives that the Java classes in io.anyline2.core call. Its licence
// check always refuses: LicenseCheck_init throws a LicenseException whatever the key, and the
// licence stays inactive. Only LicenseActivationForTests (stubs/java), called by a test's or a
// try's own code, marks the licence active for the process.
#include <jni.h>

#include <cstdint>
#include <ctime>
#include <mutex>
#include <string>
#include <unordered_map>

#define JNI_FN(ret, cls, name) extern "C" JNIEXPORT ret JNICALL Java_io_anyline2_core_##cls##_##name

namespace {

// Licence error codes, numbered 0..8 in the order that license_error_codes declares them.
enum LicenseError {
  LicenseKeyInvalid,
  LicenseKeyExpired,
  LicenseNotInitialized,
  LicenseOfflineLimitExceeded,
  LicenseNotAuthorized,
  LicenseCallNotVerified,
  LicenseInvalid,
  LicenseBarbarianInvalid,
  LicenseOnlineCheckFailed
};

struct LicenseState {
  bool active = false;
  std::string validDate;
};

LicenseState licenseState;
std::mutex coreMutex;

std::string toStd(JNIEnv *env, jstring s) {
  if (s == nullptr) return std::string();
  const char *chars = env->GetStringUTFChars(s, nullptr);
  std::string out(chars);
  env->ReleaseStringUTFChars(s, chars);
  return out;
}

void throwLicenseException(JNIEnv *env, int code, const char *reason) {
  jclass cls = env->FindClass("io/anyline2/core/LicenseException");
  if (cls == nullptr) return;
  jmethodID ctor = env->GetMethodID(cls, "<init>", "(ILjava/lang/String;)V");
  jobject ex = env->NewObject(cls, ctor, (jint) code, env->NewStringUTF(reason));
  env->Throw((jthrowable) ex);
}

bool requireActiveLicense(JNIEnv *env) {
  if (!licenseState.active) {
    throwLicenseException(env, LicenseNotInitialized, "LicenseNotInitialized");
    return false;
  }
  return true;
}

// Value of a top-level "key": "string" or "key": number entry of a flat JSON object, or "".
std::string jsonField(const std::string &json, const std::string &key) {
  const std::string quoted = "\"" + key + "\"";
  size_t pos = json.find(quoted);
  if (pos == std::string::npos) return std::string();
  pos = json.find(':', pos + quoted.size());
  if (pos == std::string::npos) return std::string();
  pos = json.find_first_not_of(" \t\r\n", pos + 1);
  if (pos == std::string::npos) return std::string();
  if (json[pos] == '"') {
    std::string out;
    for (size_t i = pos + 1; i < json.size() && json[i] != '"'; i++) {
      if (json[i] == '\\' && i + 1 < json.size()) i++;
      out += json[i];
    }
    return out;
  }
  size_t end = json.find_first_of(",}\r\n", pos);
  std::string out = json.substr(pos, end == std::string::npos ? std::string::npos : end - pos);
  while (!out.empty() && (out.back() == ' ' || out.back() == '\t')) out.pop_back();
  return out;
}

}  // namespace

// ---------------------------------------------------------------- licence activation for tests

extern "C" JNIEXPORT void JNICALL
Java_io_anyline2_stub_LicenseActivationForTests_markLicenseActiveForThisProcess(JNIEnv *, jclass) {
  std::lock_guard<std::mutex> lock(coreMutex);
  time_t inOneYear = time(nullptr) + 365L * 24 * 60 * 60;
  char date[16];
  strftime(date, sizeof(date), "%Y-%m-%d", gmtime(&inOneYear));
  licenseState.active = true;
  licenseState.validDate = date;
}

// ---------------------------------------------------------------- license_exceptionJNI

JNI_FN(jint, license_1exceptionJNI, LicenseKeyInvalid_1get)(JNIEnv *, jclass) { return LicenseKeyInvalid; }
JNI_FN(jint, license_1exceptionJNI, LicenseKeyExpired_1get)(JNIEnv *, jclass) { return LicenseKeyExpired; }
JNI_FN(jint, license_1exceptionJNI, LicenseNotInitialized_1get)(JNIEnv *, jclass) { return LicenseNotInitialized; }
JNI_FN(jint, license_1exceptionJNI, LicenseOfflineLimitExceeded_1get)(JNIEnv *, jclass) { return LicenseOfflineLimitExceeded; }
JNI_FN(jint, license_1exceptionJNI, LicenseNotAuthorized_1get)(JNIEnv *, jclass) { return LicenseNotAuthorized; }
JNI_FN(jint, license_1exceptionJNI, LicenseCallNotVerified_1get)(JNIEnv *, jclass) { return LicenseCallNotVerified; }
JNI_FN(jint, license_1exceptionJNI, LicenseInvalid_1get)(JNIEnv *, jclass) { return LicenseInvalid; }
JNI_FN(jint, license_1exceptionJNI, LicenseBarbarianInvalid_1get)(JNIEnv *, jclass) { return LicenseBarbarianInvalid; }
JNI_FN(jint, license_1exceptionJNI, LicenseOnlineCheckFailed_1get)(JNIEnv *, jclass) { return LicenseOnlineCheckFailed; }

// ---------------------------------------------------------------- license_checkJNI

namespace {
struct LicenseCheck {};
LicenseCheck licenseCheck;
struct LicenseInfo {};
}  // namespace

JNI_FN(jlong, license_1checkJNI, LicenseCheck_1getInstance)(JNIEnv *, jclass) {
  return (jlong)(intptr_t) &licenseCheck;
}

JNI_FN(jstring, license_1checkJNI, LicenseCheck_1getVersionString)(JNIEnv *env, jclass) {
  return env->NewStringUTF("stand-in core");
}

// The stand-in cannot verify any licence key: it refuses every one and the licence stays inactive.
JNI_FN(void, license_1checkJNI, LicenseCheck_1init)(JNIEnv *env, jclass, jlong, jobject, jstring, jstring,
                                                    jstring, jstring, jlong, jstring) {
  throwLicenseException(env, LicenseKeyInvalid, "LicenseKeyInvalid: the licence key cannot be verified");
}

JNI_FN(jboolean, license_1checkJNI, LicenseCheck_1isInitialized)(JNIEnv *, jclass, jlong, jobject) {
  return licenseState.active ? JNI_TRUE : JNI_FALSE;
}

JNI_FN(void, license_1checkJNI, LicenseCheck_1reset)(JNIEnv *, jclass, jlong, jobject) {}

JNI_FN(void, license_1checkJNI, LicenseCheck_1isValid)(JNIEnv *env, jclass, jlong, jobject, jstring) {
  requireActiveLicense(env);
}

JNI_FN(jstring, license_1checkJNI, LicenseCheck_1getLicenseString)(JNIEnv *env, jclass, jlong, jobject) {
  if (!requireActiveLicense(env)) return nullptr;
  std::string json = "{\"valid\":\"" + licenseState.validDate + "\",\"platform\":[\"Android\"]}";
  return env->NewStringUTF(json.c_str());
}

JNI_FN(jlong, license_1checkJNI, LicenseCheck_1getLicenseInfo)(JNIEnv *env, jclass, jlong, jobject) {
  if (!requireActiveLicense(env)) return 0;
  return (jlong)(intptr_t) new LicenseInfo();
}

JNI_FN(void, license_1checkJNI, delete_1LicenseInfo)(JNIEnv *, jclass, jlong ptr) {
  delete (LicenseInfo *)(intptr_t) ptr;
}

JNI_FN(jboolean, license_1checkJNI, LicenseCheck_1showWatermark)(JNIEnv *env, jclass, jlong, jobject) {
  requireActiveLicense(env);
  return JNI_FALSE;
}

JNI_FN(jboolean, license_1checkJNI, LicenseCheck_1showPopup)(JNIEnv *env, jclass, jlong, jobject) {
  requireActiveLicense(env);
  return JNI_FALSE;
}

JNI_FN(jint, license_1checkJNI, UNINITIALIZED_1get)(JNIEnv *, jclass) { return 0; }
JNI_FN(jint, license_1checkJNI, OFF_1get)(JNIEnv *, jclass) { return 1; }
JNI_FN(jint, license_1checkJNI, PING_1get)(JNIEnv *, jclass) { return 2; }
JNI_FN(jint, license_1checkJNI, ON_1get)(JNIEnv *, jclass) { return 3; }

// ---------------------------------------------------------------- app_environmentJNI

namespace {
std::string appEnvironmentJson;
jstring envField(JNIEnv *env, const char *key) {
  std::lock_guard<std::mutex> lock(coreMutex);
  return env->NewStringUTF(jsonField(appEnvironmentJson, key).c_str());
}
}  // namespace

JNI_FN(void, app_1environmentJNI, AppEnvironment_1initWithJsonString)(JNIEnv *env, jclass, jstring json) {
  std::string value = toStd(env, json);
  std::lock_guard<std::mutex> lock(coreMutex);
  appEnvironmentJson = value;
}

JNI_FN(void, app_1environmentJNI, AppEnvironment_1reset)(JNIEnv *, jclass) {
  std::lock_guard<std::mutex> lock(coreMutex);
  appEnvironmentJson.clear();
}

#define ENV_GETTER(name) \
  JNI_FN(jstring, app_1environmentJNI, AppEnvironment_1##name)(JNIEnv *env, jclass) { return envField(env, #name); }
ENV_GETTER(osVersion)
ENV_GETTER(deviceType)
ENV_GETTER(uuid)
ENV_GETTER(anylineBuildNumber)
ENV_GETTER(anylineVersionNumber)
ENV_GETTER(appVersionNumber)
ENV_GETTER(appBundleId)
ENV_GETTER(platform)
ENV_GETTER(envPath)

#define WRAPPER_GETTER(name, key)                                                              \
  JNI_FN(jstring, app_1environmentJNI, AppEnvironment_1##name)(JNIEnv *env, jclass) {          \
    std::lock_guard<std::mutex> lock(coreMutex);                                               \
    size_t wrapper = appEnvironmentJson.find("\"wrapper\"");                                   \
    std::string value = wrapper == std::string::npos ? "" : jsonField(appEnvironmentJson.substr(wrapper + 9), key); \
    return env->NewStringUTF(value.c_str());                                                   \
  }
WRAPPER_GETTER(wrapperName, "type")
WRAPPER_GETTER(wrapperPluginVersion, "pluginVersion")
WRAPPER_GETTER(wrapperPluginCodename, "codename")

JNI_FN(jlong, app_1environmentJNI, AppEnvironment_1maxRunMetricCollectionSize)(JNIEnv *, jclass) {
  std::lock_guard<std::mutex> lock(coreMutex);
  std::string value = jsonField(appEnvironmentJson, "maxRunMetricCollectionSize");
  return value.empty() ? 0 : std::stoll(value);
}

// ---------------------------------------------------------------- monitoring_controllerJNI

namespace {
struct MonitoringController {
  jlong network = 0;
  int connectionState = 0;
};
MonitoringController monitoringController;
}  // namespace

JNI_FN(jlong, monitoring_1controllerJNI, MonitoringController_1getInstance)(JNIEnv *, jclass) {
  return (jlong)(intptr_t) &monitoringController;
}

JNI_FN(void, monitoring_1controllerJNI, MonitoringController_1initialize_1_1SWIG_10)(JNIEnv *, jclass, jlong self,
                                                                                      jobject, jlong network, jboolean,
                                                                                      jboolean) {
  ((MonitoringController *)(intptr_t) self)->network = network;
}

JNI_FN(void, monitoring_1controllerJNI, MonitoringController_1initialize_1_1SWIG_11)(JNIEnv *, jclass, jlong self,
                                                                                      jobject, jlong network, jboolean) {
  ((MonitoringController *)(intptr_t) self)->network = network;
}

JNI_FN(void, monitoring_1controllerJNI, MonitoringController_1reset)(JNIEnv *, jclass, jlong self, jobject) {
  ((MonitoringController *)(intptr_t) self)->network = 0;
}

JNI_FN(void, monitoring_1controllerJNI, MonitoringController_1setConnectionState)(JNIEnv *, jclass, jlong self, jobject,
                                                                                   jint state) {
  ((MonitoringController *)(intptr_t) self)->connectionState = state;
}

JNI_FN(jint, monitoring_1controllerJNI, MonitoringController_1getConnectionState)(JNIEnv *, jclass, jlong self, jobject) {
  return ((MonitoringController *)(intptr_t) self)->connectionState;
}

// ---------------------------------------------------------------- network_interfaceJNI

namespace {
// The native side of a Java NetworkInterface: a reference to the Java object that does the calls.
struct NetworkInterfaceDirector {
  jobject self = nullptr;
  bool weak = true;
};

typedef std::unordered_map<std::string, std::string> StringMap;
typedef StringMap::iterator StringMapIterator;

StringMap *stringMap(jlong ptr) { return (StringMap *)(intptr_t) ptr; }
StringMapIterator *stringMapIterator(jlong ptr) { return (StringMapIterator *)(intptr_t) ptr; }
jlong newIterator(StringMapIterator it) { return (jlong)(intptr_t) new StringMapIterator(it); }
}  // namespace

JNI_FN(jlong, network_1interfaceJNI, new_1NetworkInterface)(JNIEnv *, jclass) {
  return (jlong)(intptr_t) new NetworkInterfaceDirector();
}

JNI_FN(void, network_1interfaceJNI, delete_1NetworkInterface)(JNIEnv *env, jclass, jlong ptr) {
  NetworkInterfaceDirector *director = (NetworkInterfaceDirector *)(intptr_t) ptr;
  if (director->self != nullptr) {
    if (director->weak) env->DeleteWeakGlobalRef(director->self);
    else env->DeleteGlobalRef(director->self);
  }
  delete director;
}

JNI_FN(void, network_1interfaceJNI, NetworkInterface_1director_1connect)(JNIEnv *env, jclass, jobject self, jlong ptr,
                                                                          jboolean, jboolean weakGlobal) {
  NetworkInterfaceDirector *director = (NetworkInterfaceDirector *)(intptr_t) ptr;
  director->weak = weakGlobal;
  director->self = weakGlobal ? env->NewWeakGlobalRef(self) : env->NewGlobalRef(self);
}

JNI_FN(void, network_1interfaceJNI, NetworkInterface_1change_1ownership)(JNIEnv *env, jclass, jobject self, jlong ptr,
                                                                          jboolean takeOrRelease) {
  NetworkInterfaceDirector *director = (NetworkInterfaceDirector *)(intptr_t) ptr;
  bool weak = takeOrRelease;
  if (director->self == nullptr || director->weak == weak) return;
  if (director->weak) env->DeleteWeakGlobalRef(director->self);
  else env->DeleteGlobalRef(director->self);
  director->weak = weak;
  director->self = weak ? env->NewWeakGlobalRef(self) : env->NewGlobalRef(self);
}

JNI_FN(jlong, network_1interfaceJNI, new_1UnorderedMapStringString_1_1SWIG_10)(JNIEnv *, jclass) {
  return (jlong)(intptr_t) new StringMap();
}

JNI_FN(jlong, network_1interfaceJNI, new_1UnorderedMapStringString_1_1SWIG_11)(JNIEnv *, jclass, jlong other, jobject) {
  return (jlong)(intptr_t) new StringMap(*stringMap(other));
}

JNI_FN(void, network_1interfaceJNI, delete_1UnorderedMapStringString)(JNIEnv *, jclass, jlong ptr) {
  delete stringMap(ptr);
}

JNI_FN(jint, network_1interfaceJNI, UnorderedMapStringString_1sizeImpl)(JNIEnv *, jclass, jlong ptr, jobject) {
  return (jint) stringMap(ptr)->size();
}

JNI_FN(jboolean, network_1interfaceJNI, UnorderedMapStringString_1isEmpty)(JNIEnv *, jclass, jlong ptr, jobject) {
  return stringMap(ptr)->empty() ? JNI_TRUE : JNI_FALSE;
}

JNI_FN(void, network_1interfaceJNI, UnorderedMapStringString_1clear)(JNIEnv *, jclass, jlong ptr, jobject) {
  stringMap(ptr)->clear();
}

JNI_FN(jboolean, network_1interfaceJNI, UnorderedMapStringString_1containsImpl)(JNIEnv *env, jclass, jlong ptr, jobject,
                                                                                 jstring key) {
  return stringMap(ptr)->count(toStd(env, key)) ? JNI_TRUE : JNI_FALSE;
}

JNI_FN(jlong, network_1interfaceJNI, UnorderedMapStringString_1find)(JNIEnv *env, jclass, jlong ptr, jobject, jstring key) {
  return newIterator(stringMap(ptr)->find(toStd(env, key)));
}

JNI_FN(jlong, network_1interfaceJNI, UnorderedMapStringString_1begin)(JNIEnv *, jclass, jlong ptr, jobject) {
  return newIterator(stringMap(ptr)->begin());
}

JNI_FN(jlong, network_1interfaceJNI, UnorderedMapStringString_1end)(JNIEnv *, jclass, jlong ptr, jobject) {
  return newIterator(stringMap(ptr)->end());
}

JNI_FN(void, network_1interfaceJNI, UnorderedMapStringString_1putUnchecked)(JNIEnv *env, jclass, jlong ptr, jobject,
                                                                             jstring key, jstring value) {
  (*stringMap(ptr))[toStd(env, key)] = toStd(env, value);
}

JNI_FN(void, network_1interfaceJNI, UnorderedMapStringString_1removeUnchecked)(JNIEnv *, jclass, jlong ptr, jobject,
                                                                                jlong it, jobject) {
  stringMap(ptr)->erase(*stringMapIterator(it));
}

JNI_FN(jlong, network_1interfaceJNI, UnorderedMapStringString_1Iterator_1getNextUnchecked)(JNIEnv *, jclass, jlong it,
                                                                                            jobject) {
  StringMapIterator next = *stringMapIterator(it);
  return newIterator(++next);
}

JNI_FN(jboolean, network_1interfaceJNI, UnorderedMapStringString_1Iterator_1isNot)(JNIEnv *, jclass, jlong it, jobject,
                                                                                    jlong other, jobject) {
  return *stringMapIterator(it) != *stringMapIterator(other) ? JNI_TRUE : JNI_FALSE;
}

JNI_FN(jstring, network_1interfaceJNI, UnorderedMapStringString_1Iterator_1getKey)(JNIEnv *env, jclass, jlong it, jobject) {
  return env->NewStringUTF((*stringMapIterator(it))->first.c_str());
}

JNI_FN(jstring, network_1interfaceJNI, UnorderedMapStringString_1Iterator_1getValue)(JNIEnv *env, jclass, jlong it,
                                                                                      jobject) {
  return env->NewStringUTF((*stringMapIterator(it))->second.c_str());
}

JNI_FN(void, network_1interfaceJNI, UnorderedMapStringString_1Iterator_1setValue)(JNIEnv *env, jclass, jlong it, jobject,
                                                                                   jstring value) {
  (*stringMapIterator(it))->second = toStd(env, value);
}

JNI_FN(void, network_1interfaceJNI, delete_1UnorderedMapStringString_1Iterator)(JNIEnv *, jclass, jlong it) {
  delete stringMapIterator(it);
}

// ---------------------------------------------------------------- anyline_core_customJNI

namespace {
// The native side of a Java PluginCallback, through which a scan controller reports.
struct PluginCallbackDirector {
  jobject self = nullptr;
  jmethodID onVisualFeedback = nullptr, onRunSkipped = nullptr, onError = nullptr, onResult = nullptr, onInfo = nullptr;
};
}  // namespace

JNI_FN(jlong, anyline_1core_1customJNI, new_1PluginCallback)(JNIEnv *, jclass) {
  return (jlong)(intptr_t) new PluginCallbackDirector();
}

JNI_FN(void, anyline_1core_1customJNI, destroy_1PluginCallback)(JNIEnv *env, jclass, jlong ptr) {
  PluginCallbackDirector *callback = (PluginCallbackDirector *)(intptr_t) ptr;
  if (callback->self != nullptr) env->DeleteWeakGlobalRef(callback->self);
  delete callback;
}

JNI_FN(void, anyline_1core_1customJNI, AnylineCoreCallbackConnector_1init_1PluginCallback)(JNIEnv *env, jclass,
                                                                                            jobject self, jlong ptr,
                                                                                            jboolean, jboolean) {
  PluginCallbackDirector *callback = (PluginCallbackDirector *)(intptr_t) ptr;
  callback->self = env->NewWeakGlobalRef(self);
  jclass cls = env->GetObjectClass(self);
  callback->onVisualFeedback = env->GetMethodID(cls, "onVisualFeedback", "(Ljava/lang/String;)V");
  callback->onRunSkipped = env->GetMethodID(cls, "onRunSkipped", "(Ljava/lang/String;)V");
  callback->onError = env->GetMethodID(cls, "onError", "(Ljava/lang/String;)V");
  callback->onResult = env->GetMethodID(cls, "onResult", "(Ljava/lang/String;)V");
  callback->onInfo = env->GetMethodID(cls, "onInfo", "(Ljava/lang/String;)V");
}

// ---------------------------------------------------------------- scan_controllerJNI: ROI

namespace {
struct ROI {
  int x = 0, y = 0, width = 0, height = 0;
};
ROI *roi(jlong ptr) { return (ROI *)(intptr_t) ptr; }
}  // namespace

JNI_FN(jlong, scan_1controllerJNI, new_1ROI)(JNIEnv *, jclass) { return (jlong)(intptr_t) new ROI(); }
JNI_FN(void, scan_1controllerJNI, delete_1ROI)(JNIEnv *, jclass, jlong ptr) { delete roi(ptr); }

#define ROI_FIELD(field)                                                                                         \
  JNI_FN(void, scan_1controllerJNI, ROI_1##field##_1set)(JNIEnv *, jclass, jlong ptr, jobject, jint value) {    \
    roi(ptr)->field = value;                                                                                     \
  }                                                                                                              \
  JNI_FN(jint, scan_1controllerJNI, ROI_1##field##_1get)(JNIEnv *, jclass, jlong ptr, jobject) { return roi(ptr)->field; }
ROI_FIELD(x)
ROI_FIELD(y)
ROI_FIELD(width)
ROI_FIELD(height)
