// Stand-in for the native scanning core "anylineCore", a scanning engine that cannot be had here.
// It implements only the JNI natives that the Java classes in io.anyline2.core call. Its licence
// check refuses every key: LicenseCheck_init throws a LicenseException whatever the key, and the
// licence stays inactive. Only LicenseActivationForTests (stubs/java), called by a test's or a
// try's own code, marks the licence active for the process; after that, LicenseCheck_init
// answers as for that active licence. Behind the check its scan controller
// runs no OCR: a barcode plugin hands the image on to ZXing core (through BarcodeDecoding in
// stubs/java, with the formats that its barcodeFormats lists) and reports what it finds; other
// plugin types report run skipped.
#include <jni.h>

#include <cstdint>
#include <ctime>
#include <mutex>
#include <string>
#include <unordered_map>
#include <vector>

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

// The text of an array value, brackets included, or an empty string when the key is missing.
std::string jsonArray(const std::string &json, const std::string &key) {
  size_t pos = json.find("\"" + key + "\"");
  if (pos == std::string::npos || (pos = json.find('[', pos)) == std::string::npos) return std::string();
  size_t end = json.find(']', pos);
  return end == std::string::npos ? std::string() : json.substr(pos, end - pos + 1);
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

// The stand-in cannot verify any licence key: while the licence is inactive it refuses every one.
// Once a test's own call to LicenseActivationForTests has marked the licence active, it answers as
// for that active licence.
JNI_FN(void, license_1checkJNI, LicenseCheck_1init)(JNIEnv *env, jclass, jlong, jobject, jstring, jstring,
                                                    jstring, jstring, jlong, jstring) {
  std::lock_guard<std::mutex> lock(coreMutex);
  if (!licenseState.active)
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

// ---------------------------------------------------------------- anyline_imageJNI

namespace {
enum ColorFormat { RGB, BGR, BGRA, RGBA, YUV, GRAY };

int channelsOf(int format) {
  switch (format) {
    case RGB:
    case BGR: return 3;
    case BGRA:
    case RGBA: return 4;
    default: return 1;
  }
}

// Rows of an image in a format, counting the interleaved chroma rows of NV21.
int rowsOf(int format, int height) { return format == YUV ? height + (height + 1) / 2 : height; }

// An image in one colour format, stored without row padding, with rotation and flips that
// materialize applies.
struct Image {
  std::vector<uint8_t> data;
  int format = RGBA, width = 0, height = 0;
  int rotation = 0;
  bool flipH = false, flipV = false;
};

Image *image(jlong ptr) { return (Image *)(intptr_t) ptr; }

jlong newImage(const uint8_t *bytes, size_t size, int format, jlong width, jlong height, jlong bytesPerRow) {
  Image *img = new Image();
  img->format = format;
  img->width = (int) width;
  img->height = (int) height;
  size_t row = (size_t) width * channelsOf(format);
  size_t stride = bytesPerRow > 0 ? (size_t) bytesPerRow : row;
  int rows = rowsOf(format, img->height);
  img->data.resize(row * rows);
  for (int y = 0; y < rows && (size_t) y * stride < size; y++) {
    size_t n = std::min(row, size - (size_t) y * stride);
    std::copy(bytes + (size_t) y * stride, bytes + (size_t) y * stride + n, img->data.begin() + (size_t) y * row);
  }
  return (jlong)(intptr_t) img;
}

uint8_t clamp(int v) { return (uint8_t)(v < 0 ? 0 : (v > 255 ? 255 : v)); }

// The image's pixels as RGBA.
std::vector<uint8_t> toRgba(const Image &img) {
  size_t n = (size_t) img.width * img.height;
  std::vector<uint8_t> out(n * 4, 255);
  const uint8_t *d = img.data.data();
  for (size_t i = 0; i < n; i++) {
    uint8_t *o = &out[i * 4];
    switch (img.format) {
      case RGB: o[0] = d[i * 3]; o[1] = d[i * 3 + 1]; o[2] = d[i * 3 + 2]; break;
      case BGR: o[0] = d[i * 3 + 2]; o[1] = d[i * 3 + 1]; o[2] = d[i * 3]; break;
      case RGBA: o[0] = d[i * 4]; o[1] = d[i * 4 + 1]; o[2] = d[i * 4 + 2]; o[3] = d[i * 4 + 3]; break;
      case BGRA: o[0] = d[i * 4 + 2]; o[1] = d[i * 4 + 1]; o[2] = d[i * 4]; o[3] = d[i * 4 + 3]; break;
      case GRAY: o[0] = o[1] = o[2] = d[i]; break;
      case YUV: {
        size_t x = i % img.width, y = i / img.width;
        size_t uv = (size_t) img.width * img.height + (y / 2) * img.width + (x & ~(size_t) 1);
        int Y = d[i] - 16, V = d[uv] - 128, U = d[uv + 1] - 128;
        Y = Y < 0 ? 0 : Y;
        o[0] = clamp((1192 * Y + 1634 * V) >> 10);
        o[1] = clamp((1192 * Y - 833 * V - 400 * U) >> 10);
        o[2] = clamp((1192 * Y + 2066 * U) >> 10);
        break;
      }
    }
  }
  return out;
}

std::vector<uint8_t> fromRgba(const std::vector<uint8_t> &rgba, int width, int height, int format) {
  size_t n = (size_t) width * height;
  std::vector<uint8_t> out(format == YUV ? n + 2 * ((width + 1) / 2) * ((height + 1) / 2) : n * channelsOf(format));
  for (size_t i = 0; i < n; i++) {
    const uint8_t *p = &rgba[i * 4];
    int luma = (p[0] * 299 + p[1] * 587 + p[2] * 114) / 1000;
    switch (format) {
      case RGB: out[i * 3] = p[0]; out[i * 3 + 1] = p[1]; out[i * 3 + 2] = p[2]; break;
      case BGR: out[i * 3] = p[2]; out[i * 3 + 1] = p[1]; out[i * 3 + 2] = p[0]; break;
      case RGBA: std::copy(p, p + 4, &out[i * 4]); break;
      case BGRA: out[i * 4] = p[2]; out[i * 4 + 1] = p[1]; out[i * 4 + 2] = p[0]; out[i * 4 + 3] = p[3]; break;
      case GRAY: out[i] = (uint8_t) luma; break;
      case YUV: {
        size_t x = i % width, y = i / width;
        out[i] = clamp(((66 * p[0] + 129 * p[1] + 25 * p[2] + 128) >> 8) + 16);
        if (x % 2 == 0 && y % 2 == 0) {
          size_t uv = n + (y / 2) * width + x;
          out[uv] = clamp(((112 * p[0] - 94 * p[1] - 18 * p[2] + 128) >> 8) + 128);
          out[uv + 1] = clamp(((-38 * p[0] - 74 * p[1] + 112 * p[2] + 128) >> 8) + 128);
        }
        break;
      }
    }
  }
  return out;
}

// Applies the pending rotation (clockwise, in quarter turns) and flips. A YUV image with a pending
// transform is turned into RGBA first.
void materialize(Image &img) {
  if (img.rotation == 0 && !img.flipH && !img.flipV) return;
  if (img.format == YUV) {
    img.data = toRgba(img);
    img.format = RGBA;
  }
  int c = channelsOf(img.format);
  int quarterTurns = ((img.rotation % 360) + 360) % 360 / 90;
  int w = img.width, h = img.height;
  int nw = quarterTurns % 2 ? h : w, nh = quarterTurns % 2 ? w : h;
  std::vector<uint8_t> out(img.data.size());
  for (int y = 0; y < h; y++) {
    for (int x = 0; x < w; x++) {
      int nx = x, ny = y;
      switch (quarterTurns) {
        case 1: nx = h - 1 - y; ny = x; break;
        case 2: nx = w - 1 - x; ny = h - 1 - y; break;
        case 3: nx = y; ny = w - 1 - x; break;
      }
      if (img.flipH) nx = nw - 1 - nx;
      if (img.flipV) ny = nh - 1 - ny;
      std::copy(&img.data[((size_t) y * w + x) * c], &img.data[((size_t) y * w + x) * c] + c, &out[((size_t) ny * nw + nx) * c]);
    }
  }
  img.data.swap(out);
  img.width = nw;
  img.height = nh;
  img.rotation = 0;
  img.flipH = img.flipV = false;
}

jbyteArray toJava(JNIEnv *env, const std::vector<uint8_t> &bytes) {
  jbyteArray out = env->NewByteArray((jsize) bytes.size());
  env->SetByteArrayRegion(out, 0, (jsize) bytes.size(), (const jbyte *) bytes.data());
  return out;
}

void throwAnylineException(JNIEnv *env, const std::string &message) {
  env->ThrowNew(env->FindClass("io/anyline2/core/AnylineException"), message.c_str());
}

jlong imageFromArray(JNIEnv *env, jbyteArray bytes, int format, jlong width, jlong height, jlong bytesPerRow) {
  jsize size = env->GetArrayLength(bytes);
  jbyte *data = env->GetByteArrayElements(bytes, nullptr);
  jlong img = newImage((const uint8_t *) data, (size_t) size, format, width, height, bytesPerRow);
  env->ReleaseByteArrayElements(bytes, data, JNI_ABORT);
  return img;
}

jlong imageFromBuffer(JNIEnv *env, jobject buffer, int format, jlong width, jlong height, jlong bytesPerRow) {
  void *address = env->GetDirectBufferAddress(buffer);
  if (address != nullptr) {
    return newImage((const uint8_t *) address, (size_t) env->GetDirectBufferCapacity(buffer), format, width, height,
                    bytesPerRow);
  }
  jclass cls = env->GetObjectClass(buffer);
  jbyteArray array = (jbyteArray) env->CallObjectMethod(buffer, env->GetMethodID(cls, "array", "()[B"));
  if (env->ExceptionCheck()) return 0;
  jint offset = env->CallIntMethod(buffer, env->GetMethodID(cls, "arrayOffset", "()I"));
  jsize size = env->GetArrayLength(array) - offset;
  jbyte *data = env->GetByteArrayElements(array, nullptr);
  jlong img = newImage((const uint8_t *) data + offset, (size_t) size, format, width, height, bytesPerRow);
  env->ReleaseByteArrayElements(array, data, JNI_ABORT);
  return img;
}
}  // namespace

JNI_FN(jlong, anyline_1imageJNI, new_1AnylineImage_1_1SWIG_10)(JNIEnv *, jclass) {
  return (jlong)(intptr_t) new Image();
}

JNI_FN(jlong, anyline_1imageJNI, new_1AnylineImage_1_1SWIG_11)(JNIEnv *env, jclass, jbyteArray bytes, jint format,
                                                                jlong width, jlong height, jlong bytesPerRow) {
  return imageFromArray(env, bytes, format, width, height, bytesPerRow);
}

JNI_FN(jlong, anyline_1imageJNI, new_1AnylineImage_1_1SWIG_12)(JNIEnv *env, jclass, jbyteArray bytes, jint format,
                                                                jlong width, jlong height) {
  return imageFromArray(env, bytes, format, width, height, 0);
}

JNI_FN(jlong, anyline_1imageJNI, new_1AnylineImage_1_1SWIG_15)(JNIEnv *env, jclass, jobject buffer, jint format,
                                                                jlong width, jlong height, jlong bytesPerRow) {
  return imageFromBuffer(env, buffer, format, width, height, bytesPerRow);
}

JNI_FN(jlong, anyline_1imageJNI, new_1AnylineImage_1_1SWIG_16)(JNIEnv *env, jclass, jobject buffer, jint format,
                                                                jlong width, jlong height) {
  return imageFromBuffer(env, buffer, format, width, height, 0);
}

JNI_FN(void, anyline_1imageJNI, delete_1AnylineImage)(JNIEnv *, jclass, jlong ptr) { delete image(ptr); }

JNI_FN(jint, anyline_1imageJNI, AnylineImage_1getColorFormat)(JNIEnv *, jclass, jlong ptr, jobject) {
  return image(ptr)->format;
}

JNI_FN(jlong, anyline_1imageJNI, AnylineImage_1getWidth)(JNIEnv *, jclass, jlong ptr, jobject) { return image(ptr)->width; }

JNI_FN(jlong, anyline_1imageJNI, AnylineImage_1getHeight)(JNIEnv *, jclass, jlong ptr, jobject) {
  return image(ptr)->height;
}

JNI_FN(jlong, anyline_1imageJNI, AnylineImage_1getChannels)(JNIEnv *, jclass, jlong ptr, jobject) {
  return channelsOf(image(ptr)->format);
}

JNI_FN(jbyteArray, anyline_1imageJNI, AnylineImage_1getBuffer_1_1SWIG_10)(JNIEnv *env, jclass, jlong ptr, jobject) {
  return toJava(env, image(ptr)->data);
}

JNI_FN(jbyteArray, anyline_1imageJNI, AnylineImage_1getBuffer_1_1SWIG_11)(JNIEnv *env, jclass, jlong ptr, jobject,
                                                                           jint format) {
  Image *img = image(ptr);
  if (format == img->format) return toJava(env, img->data);
  return toJava(env, fromRgba(toRgba(*img), img->width, img->height, format));
}

JNI_FN(void, anyline_1imageJNI, AnylineImage_1rotate)(JNIEnv *, jclass, jlong ptr, jobject, jint degrees) {
  image(ptr)->rotation = (image(ptr)->rotation + degrees) % 360;
}

JNI_FN(void, anyline_1imageJNI, AnylineImage_1flip)(JNIEnv *, jclass, jlong ptr, jobject, jboolean h, jboolean v) {
  if (h) image(ptr)->flipH = !image(ptr)->flipH;
  if (v) image(ptr)->flipV = !image(ptr)->flipV;
}

JNI_FN(void, anyline_1imageJNI, AnylineImage_1materialize)(JNIEnv *, jclass, jlong ptr, jobject) { materialize(*image(ptr)); }

JNI_FN(jlong, anyline_1imageJNI, AnylineImage_1crop)(JNIEnv *env, jclass, jlong ptr, jobject, jint x, jint y, jint w,
                                                      jint h) {
  Image source = *image(ptr);
  materialize(source);
  if (x < 0 || y < 0 || w <= 0 || h <= 0 || x + w > source.width || y + h > source.height) {
    throwAnylineException(env, "Crop rectangle " + std::to_string(x) + "," + std::to_string(y) + " " + std::to_string(w) +
                                    "x" + std::to_string(h) + " is outside the " + std::to_string(source.width) + "x" +
                                    std::to_string(source.height) + " image");
    return 0;
  }
  if (source.format == YUV) {
    source.data = toRgba(source);
    source.format = RGBA;
  }
  int c = channelsOf(source.format);
  Image *out = new Image();
  out->format = source.format;
  out->width = w;
  out->height = h;
  out->data.resize((size_t) w * h * c);
  for (int row = 0; row < h; row++) {
    auto from = source.data.begin() + (((size_t) (y + row) * source.width + x) * c);
    std::copy(from, from + (size_t) w * c, out->data.begin() + (size_t) row * w * c);
  }
  return (jlong)(intptr_t) out;
}

// ---------------------------------------------------------------- scan_controllerJNI

namespace {
enum PluginType { BARCODE, ID, OCR, METER, LICENSE_PLATE, TIRE };

// Run-skipped codes of the stand-in.
const int NOTHING_FOUND = 1;
const int NO_ENGINE_FOR_PLUGIN_TYPE = 2;

bool hasKey(const std::string &json, const char *key) { return json.find(std::string("\"") + key + "\"") != std::string::npos; }

int pluginTypeOf(const std::string &json) {
  if (hasKey(json, "barcodeConfig")) return BARCODE;
  if (hasKey(json, "mrzConfig") || hasKey(json, "universalIdConfig") || hasKey(json, "japaneseLandingPermissionConfig") ||
      hasKey(json, "vehicleRegistrationCertificateConfig"))
    return ID;
  if (hasKey(json, "meterConfig")) return METER;
  if (hasKey(json, "licensePlateConfig")) return LICENSE_PLATE;
  if (hasKey(json, "tinConfig") || hasKey(json, "tireSizeConfig") || hasKey(json, "commercialTireIdConfig") ||
      hasKey(json, "tireMakeConfig"))
    return TIRE;
  if (hasKey(json, "ocrConfig") || hasKey(json, "vinConfig") || hasKey(json, "containerConfig")) return OCR;
  return BARCODE;
}

struct ScanController {
  std::string id;
  int pluginType = BARCODE;
  ROI roi;
  PluginCallbackDirector *callback = nullptr;
  std::string reportingValues;
  std::string barcodeFormats;
  volatile bool processing = false;
  volatile bool cancelled = false;
};

ScanController *controller(jlong ptr) { return (ScanController *)(intptr_t) ptr; }

void report(JNIEnv *env, ScanController *ctrl, jmethodID method, const std::string &json) {
  if (ctrl->callback == nullptr || ctrl->callback->self == nullptr || method == nullptr) return;
  jobject self = env->NewLocalRef(ctrl->callback->self);
  if (self == nullptr) return;
  jstring text = env->NewStringUTF(json.c_str());
  env->CallVoidMethod(self, method, text);
  env->DeleteLocalRef(text);
  env->DeleteLocalRef(self);
}

std::string escapeJson(const std::string &s) {
  std::string out;
  for (char c : s) {
    if (c == '"' || c == '\\') out += '\\';
    if ((unsigned char) c < 0x20) {
      char hex[8];
      snprintf(hex, sizeof(hex), "\\u%04x", c);
      out += hex;
    } else {
      out += c;
    }
  }
  return out;
}

std::string rectJson(int x, int y, int w, int h) {
  return "{\"x\":" + std::to_string(x) + ",\"y\":" + std::to_string(y) + ",\"width\":" + std::to_string(w) +
         ",\"height\":" + std::to_string(h) + "}";
}

std::string skipped(int code, const std::string &message) {
  return "{\"code\":" + std::to_string(code) + ",\"message\":\"" + escapeJson(message) + "\"}";
}
}  // namespace

JNI_FN(jint, scan_1controllerJNI, ScanController_1getPluginTypeForJsonConfig)(JNIEnv *env, jclass, jstring json) {
  return pluginTypeOf(toStd(env, json));
}

JNI_FN(jlong, scan_1controllerJNI, new_1ScanController_1_1SWIG_11)(JNIEnv *env, jclass, jstring json, jstring, jstring,
                                                                    jlong callback) {
  if (!requireActiveLicense(env)) return 0;
  std::string config = toStd(env, json);
  ScanController *ctrl = new ScanController();
  ctrl->pluginType = pluginTypeOf(config);
  ctrl->id = jsonField(config, "id");
  ctrl->barcodeFormats = jsonArray(config, "barcodeFormats");
  ctrl->callback = (PluginCallbackDirector *)(intptr_t) callback;
  return (jlong)(intptr_t) ctrl;
}

JNI_FN(jlong, scan_1controllerJNI, new_1ScanController_1_1SWIG_10)(JNIEnv *env, jclass cls, jstring json, jstring asset,
                                                                    jstring schema, jlong callback, jboolean) {
  return Java_io_anyline2_core_scan_1controllerJNI_new_1ScanController_1_1SWIG_11(env, cls, json, asset, schema, callback);
}

JNI_FN(void, scan_1controllerJNI, delete_1ScanController)(JNIEnv *, jclass, jlong ptr) { delete controller(ptr); }

JNI_FN(jint, scan_1controllerJNI, ScanController_1getPluginType)(JNIEnv *, jclass, jlong ptr, jobject) {
  return controller(ptr)->pluginType;
}

JNI_FN(jstring, scan_1controllerJNI, ScanController_1getID)(JNIEnv *env, jclass, jlong ptr, jobject) {
  return env->NewStringUTF(controller(ptr)->id.c_str());
}

JNI_FN(void, scan_1controllerJNI, ScanController_1setROI)(JNIEnv *, jclass, jlong ptr, jobject, jlong roiPtr, jobject) {
  controller(ptr)->roi = *roi(roiPtr);
}

// A copy that the Java ROI owns and frees.
JNI_FN(jlong, scan_1controllerJNI, ScanController_1getROI)(JNIEnv *, jclass, jlong ptr, jobject) {
  return (jlong)(intptr_t) new ROI(controller(ptr)->roi);
}

JNI_FN(void, scan_1controllerJNI, ScanController_1addReportingValues)(JNIEnv *env, jclass, jlong ptr, jobject,
                                                                       jstring values) {
  std::string json = toStd(env, values);
  size_t start = json.find_first_not_of(" \t\r\n");
  if (start == std::string::npos || json[start] != '{') {
    env->ThrowNew(env->FindClass("io/anyline2/core/ArgumentException"), "Reporting values must be a JSON object");
    return;
  }
  controller(ptr)->reportingValues = json;
}

// A finalizer may ask a controller that its own finalizer already deleted (address 0).
JNI_FN(jboolean, scan_1controllerJNI, ScanController_1isProcessing)(JNIEnv *, jclass, jlong ptr, jobject) {
  return ptr != 0 && controller(ptr)->processing ? JNI_TRUE : JNI_FALSE;
}

JNI_FN(void, scan_1controllerJNI, ScanController_1cancel)(JNIEnv *, jclass, jlong ptr, jobject) {
  if (ptr != 0) controller(ptr)->cancelled = true;
}

// Scans the part of the image inside the ROI (the whole image when no ROI is set): reports its
// brightness as scan info, then the barcodes that ZXing finds there as the result, or run skipped.
JNI_FN(void, scan_1controllerJNI, ScanController_1process)(JNIEnv *env, jclass, jlong ptr, jobject, jlong imagePtr,
                                                            jboolean) {
  ScanController *ctrl = controller(ptr);
  ctrl->cancelled = false;
  Image *img = image(imagePtr);
  if (img == nullptr || img->width <= 0 || img->height <= 0 || img->data.empty()) {
    throwAnylineException(env, skipped(-1, "The image is empty"));
    return;
  }
  ctrl->processing = true;
  Image frame = *img;
  materialize(frame);
  std::vector<uint8_t> gray = frame.format == GRAY || frame.format == YUV
                                  ? std::vector<uint8_t>(frame.data.begin(), frame.data.begin() + (size_t) frame.width * frame.height)
                                  : fromRgba(toRgba(frame), frame.width, frame.height, GRAY);
  int rx = 0, ry = 0, rw = frame.width, rh = frame.height;
  const ROI &r = ctrl->roi;
  if (r.width > 0 && r.height > 0) {
    rx = std::max(0, r.x);
    ry = std::max(0, r.y);
    rw = std::min(frame.width, r.x + r.width) - rx;
    rh = std::min(frame.height, r.y + r.height) - ry;
  }
  if (rw <= 0 || rh <= 0) {
    ctrl->processing = false;
    report(env, ctrl, ctrl->callback ? ctrl->callback->onError : nullptr,
           skipped(-1, "The region of interest lies outside the image"));
    return;
  }
  std::vector<uint8_t> region((size_t) rw * rh);
  long sum = 0;
  for (int y = 0; y < rh; y++) {
    std::copy(&gray[(size_t) (ry + y) * frame.width + rx], &gray[(size_t) (ry + y) * frame.width + rx] + rw, &region[(size_t) y * rw]);
  }
  for (uint8_t v : region) sum += v;
  PluginCallbackDirector *cb = ctrl->callback;
  report(env, ctrl, cb ? cb->onInfo : nullptr,
         "{\"name\":\"$brightness\",\"value\":" + std::to_string(sum / (long) region.size()) + "}");
  if (ctrl->pluginType != BARCODE) {
    ctrl->processing = false;
    report(env, ctrl, cb ? cb->onRunSkipped : nullptr,
           skipped(NO_ENGINE_FOR_PLUGIN_TYPE, "The stand-in core has no engine for this plugin type"));
    return;
  }
  jclass decoding = env->FindClass("io/anyline2/stub/BarcodeDecoding");
  jmethodID decode = decoding ? env->GetStaticMethodID(decoding, "decode", "([BIIIILjava/lang/String;)Ljava/lang/String;") : nullptr;
  if (decode == nullptr) {
    ctrl->processing = false;
    return;
  }
  jbyteArray luminance = toJava(env, region);
  jstring formats = ctrl->barcodeFormats.empty() ? nullptr : env->NewStringUTF(ctrl->barcodeFormats.c_str());
  jstring barcodes = (jstring) env->CallStaticObjectMethod(decoding, decode, luminance, rw, rh, rx, ry, formats);
  env->DeleteLocalRef(luminance);
  if (formats != nullptr) env->DeleteLocalRef(formats);
  ctrl->processing = false;
  if (env->ExceptionCheck()) return;
  if (ctrl->cancelled) return;
  if (barcodes == nullptr) {
    report(env, ctrl, cb ? cb->onRunSkipped : nullptr, skipped(NOTHING_FOUND, "No barcode found"));
    return;
  }
  std::string found = toStd(env, barcodes);
  report(env, ctrl, cb ? cb->onVisualFeedback : nullptr, "{\"rect\":" + rectJson(rx, ry, rw, rh) + "}");
  report(env, ctrl, cb ? cb->onResult : nullptr,
         "{\"pluginID\":\"" + escapeJson(ctrl->id) + "\",\"confidence\":100,\"barcodeResult\":{\"barcodes\":" + found +
             "},\"cropRect\":" + rectJson(rx, ry, rw, rh) + "}");
}
