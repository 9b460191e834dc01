package io.anyline2;

import io.anyline2.util.LogUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {

  private static JsonParser parserInstance;

  /**
   * Without an injected instance this returns a fresh parser on every call and never stores it, so
   * callers do not share one object.
   */
  public static JsonParser getInstance() {
    if (parserInstance != null) {
      return parserInstance;
    } else {
      return new JsonParser();
    }
  }

  public static void setInstance(JsonParser instance) {
    parserInstance = instance;
  }

  /**
   * Creates a new JSONObject from a JSON String.
   *
   * <b>Important:</b> Returns an empty object in case of an error
   *
   * @param json JSON String which should be converted to the object
   * @return returns a new JSONObject from a JSON String
   */
  public JSONObject createJSONFromString(String json) {
    JSONObject jsonObject;
    try {
      // Null, malformed input or a top-level value that is not an object all end in the catch
      // below, so callers always get a non-null object.
      jsonObject = new JSONObject(json);
    } catch (JSONException e) {
      LogUtil.printStackTrace(e);
      jsonObject = new JSONObject();
    }
    return jsonObject;
  }

  /**
   * Creates a new JSONObject from a Map.
   *
   * <b>Important:</b> In case of an error the object holds only the entries added before it
   *
   * @param stringMap Map which should be converted to JSONObject
   * @return returns the new JSONObject
   */
  public JSONObject createJSONFromMap(Map<String, ?> stringMap) {
    JSONObject jsonObject = new JSONObject();
    try {
      // The loop stops at the first value JSONObject rejects, so later keys are dropped even when
      // valid.
      for (String key : stringMap.keySet()) {
        jsonObject.put(key, stringMap.get(key));
      }
    } catch (JSONException e) {
      LogUtil.printStackTrace(e);
    }
    return jsonObject;
  }

  /**
   * Creates a new JSONObject from a given AppEnvironment.
   *
   * <b>Important:</b> In case of an error the object holds only the values added before it
   *
   * @param appEnvironment AppEnvironment which should be converted to a JSONObject
   * @return returns a new JSONObject from a given AppEnvironment
   */
  public JSONObject createJSONFromAppEnvironment(AppEnvironment appEnvironment) {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("osVersion", appEnvironment.getOsVersion());
      jsonObject.put("deviceType", appEnvironment.getDeviceType());
      jsonObject.put("uuid", appEnvironment.getUuid());
      jsonObject.put("anylineBuildNumber", appEnvironment.getAnylineBuildNumber());
      jsonObject.put("anylineVersionNumber", appEnvironment.getAnylineVersionNumber());
      jsonObject.put("appBuildNumber", appEnvironment.getAppBuildNumber());
      jsonObject.put("appVersionNumber", appEnvironment.getAppVersionNumber());
      jsonObject.put("appBundleId", appEnvironment.getAppBundleId());
      jsonObject.put("platform", appEnvironment.getPlatform());
      // This key is fixed here and does not come from the environment, unlike the values around
      // it.
      jsonObject.put("apiUrl", "https://trainer-api-staging.example");
      jsonObject.put("envPath", appEnvironment.getEnvPath());
      jsonObject.put("maxRunMetricCollectionSize", appEnvironment.getMaxRunMetricCollectionSize());
      jsonObject.put("offlineLicenseCachingEnabled", appEnvironment.getCacheConfig().getOfflineLicenseCachingEnabled());
      WrapperConfig wrapperConfig = appEnvironment.getWrapperConfig();
      // Only wrapped builds carry a "wrapper" entry; other configs leave the key out entirely.
      if (wrapperConfig instanceof WrapperConfig.Wrapper) {
        jsonObject.put("wrapper", ((WrapperConfig.Wrapper) wrapperConfig).getWrapperInfo().toJSONObject());
      }
    } catch (JSONException e) {
      // The exception is not printed, so the failing key is not visible in the log.
      LogUtil.e("JsonParser", "Error serializing AppEnvironment.");
    }
    return jsonObject;
  }
}
