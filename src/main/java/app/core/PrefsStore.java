package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import app.ads.core.data.config.AppInfoConfig;
import app.ads.core.data.config.FbConfig;
import app.ads.core.data.config.GgConfig;
import app.ads.core.data.config.MoPubConfig;
import app.ads.core.data.config.MyAssConfig;
import app.ads.core.data.config.UnityConfig;
import app.ads.core.data.config.among.AppAmongConfig;
import app.ads.core.data.config.among.DudeAmongConfig;
import app.ads.core.data.config.among.RewardAmongConfig;
import app.ads.core.data.config.dura.DuduDuraConfig;
import app.ads.core.data.config.dura.InDuraConfig;

import com.zenvevia.data.model.AdType;

import com.google.gson.Gson;

/**
 * Centralized SharedPreferences manager for the application.
 * 
 * Features:
 * - Store and retrieve app configuration
 * - Store ad configurations
 * - JSON serialization for complex objects
 * 
 * Uses Gson for JSON serialization/deserialization.
 */
public class PrefsStore {

    /**
     * These key strings are what is persisted. Renaming one orphans any value already stored under
     * the old name.
     */
    private static final String PREF_TOOP_MAX = "TOOP_MAX";
    private static final String PREF_REFERER = "Referer";
    private static final String PREF_DEVICE_ID = "device_id";
    private static final String PREF_GAME_HEADER = "key_game_data_header";
    private static final String PREF_INSTALL_SUCCESS = "INSTALL_SUCCESS";
    private static final String PREF_LAST_SHOW_ADS = "LAST_TIME_SHOW_ADS";
    private static final String PREF_LAST_INAPP_ADS_TIME = "LastAdsInAppTime";
    /**
     * Prefix keys are joined with AdType.name(), for example "Key_LastAdsLoaded_TYPE_FB". Renaming
     * an enum constant therefore loses its stored values.
     */
    private static final String PREF_PREFIX_LOAD_AD = "Key_LastAdsLoaded_";
    private static final String PREF_PREFIX_FAILED_LOAD_AD = "LAST_TIME_Failed_load_";
    private static final String PREF_MESSAGE_CENTER_DATA = "Key_MessageCenterData";
    private static final String PREF_INIT_DONE = "Key_Init_done";
    private static final String PREF_SIGN = "key_Sign";
    private static final String PREF_APPSFORAPP = "KEY_AppsForApp";
    private static final String PREF_APPAMONG_CONFIG = "KEY_AppAmong_CONFIG";
    private static final String PREF_DUDEAMONG_CONFIG = "KEY_DudeAmong_CONFIG";
    private static final String PREF_REWARDAMONG_CONFIG = "KEY_RewardAmong_CONFIG";
    private static final String PREF_FB_CONFIG = "KEY_FB_CONFIG";
    private static final String PREF_GG_CONFIG = "KEY_GG_CONFIG";
    private static final String PREF_UNITY_CONFIG = "KEY_Unity_CONFIG";
    private static final String PREF_MOPUB_CONFIG = "KEY_MoPub_CONFIG";
    private static final String PREF_APPINFO_CONFIG = "KEY_AppInfo_CONFIG";
    private static final String PREF_MYASS_CONFIG = "KEY_MyAss_CONFIG";
    private static final String PREF_INDURA_CONFIG = "KEY_InDura_CONFIG";
    private static final String PREF_DUDUDURA_CONFIG = "KEY_DuduDura_CONFIG";
    private static final String PREF_COUNT_IN_TYPE_PREFIX = "CountInType_";

    /** Singleton instance */
    private static PrefsStore instance = null;
    
    /** SharedPreferences instance */
    private SharedPreferences preferences;
    
    /** Gson for JSON serialization */
    private Gson gson;

    /**
     * Private constructor for singleton pattern.
     * 
     * @param context Application context
     */
    private PrefsStore(Context context) {
        this.preferences = context.getSharedPreferences("fucking_pref", Context.MODE_PRIVATE);
        this.gson = new Gson();
    }

    /**
     * Get singleton instance of PrefsStore.
     * 
     * @param context Application context
     * @return PrefsStore instance
     */
    public static PrefsStore getInstance(Context context) {
        // Only the first context is used. Later calls ignore their context argument and return the
        // existing store.
        if (instance == null) {
            instance = new PrefsStore(context);
        }
        return instance;
    }

    /**
     * Save a boolean value to SharedPreferences.
     * 
     * @param key Preference key
     * @param value Boolean value to store
     */
    public void setBoolean(String key, Boolean value) {
        SharedPreferences.Editor editor = this.preferences.edit();
        // The Boolean is unboxed here, so a null value throws NullPointerException.
        editor.putBoolean(key, value);
        // commit() writes synchronously before returning. Each setter commits on its own, so a
        // sequence of setters is not written as one atomic update.
        editor.commit();
    }

    /**
     * Save an integer value to SharedPreferences.
     * 
     * @param key Preference key
     * @param value Integer value to store
     */
    public void setInt(String key, int value) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * Save a long value to SharedPreferences.
     * 
     * @param key Preference key
     * @param value Long value to store
     */
    public void setLong(String key, long value) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * Save a string value to SharedPreferences.
     * 
     * @param key Preference key
     * @param value String value to store
     */
    public void setString(String key, String value) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Save AppAmong configuration as JSON.
     * 
     * @param config AppAmongConfig object
     */
    public void setAppAmongConfig(AppAmongConfig config) {
        if (config != null) {
            setString(PREF_APPAMONG_CONFIG, this.gson.toJson(config));
        } else {
            // A null config is stored as an empty string, which the matching getter reads back as
            // null. A cleared config and one never saved look the same.
            setString(PREF_APPAMONG_CONFIG, "");
        }
    }

    /**
     * Save AppInfo configuration as JSON.
     * 
     * @param config AppInfoConfig object
     */
    public void setAppInfoConfig(AppInfoConfig config) {
        if (config != null) {
            setString(PREF_APPINFO_CONFIG, this.gson.toJson(config));
        } else {
            setString(PREF_APPINFO_CONFIG, "");
        }
    }

    /**
     * Save AppsForApp JSON string.
     * 
     * @param json JSON string
     */
    public void setAppsForApp(String json) {
        setString(PREF_APPSFORAPP, json);
    }

    /**
     * Save ad count for a specific ad type.
     * 
     * @param adType Ad type
     * @param count Current count
     */
    public void setCountInType(AdType adType, int count) {
        // The key is built from the enum name, for example "CountInType_TYPE_OWNER".
        setInt(PREF_COUNT_IN_TYPE_PREFIX + adType.name(), count);
    }

    /**
     * Save device ID.
     * 
     * @param deviceId Device identifier
     */
    public void setDeviceId(String deviceId) {
        setString(PREF_DEVICE_ID, deviceId);
    }

    /**
     * Save DudeAmong configuration as JSON.
     * 
     * @param config DudeAmongConfig object
     */
    public void setDudeAmongConfig(DudeAmongConfig config) {
        if (config != null) {
            setString(PREF_DUDEAMONG_CONFIG, this.gson.toJson(config));
        } else {
            setString(PREF_DUDEAMONG_CONFIG, "");
        }
    }

    /**
     * Save DuduDura configuration as JSON.
     * 
     * @param config DuduDuraConfig object
     */
    public void setDuduDuraConfig(DuduDuraConfig config) {
        if (config != null) {
            setString(PREF_DUDUDURA_CONFIG, this.gson.toJson(config));
        } else {
            setString(PREF_DUDUDURA_CONFIG, "");
        }
    }

    /**
     * Save Facebook configuration as JSON.
     * 
     * @param config FbConfig object
     */
    public void setFbConfig(FbConfig config) {
        if (config != null) {
            setString(PREF_FB_CONFIG, this.gson.toJson(config));
        } else {
            setString(PREF_FB_CONFIG, "");
        }
    }

    /**
     * Save Google configuration as JSON.
     * 
     * @param config GgConfig object
     */
    public void setGgConfig(GgConfig config) {
        if (config != null) {
            setString(PREF_GG_CONFIG, this.gson.toJson(config));
        } else {
            setString(PREF_GG_CONFIG, "");
        }
    }

    /**
     * Save game data header.
     * 
     * @param header Header string
     */
    public void setGameDataHeader(String header) {
        setString(PREF_GAME_HEADER, header);
    }

    /**
     * Save InDura configuration as JSON.
     * 
     * @param config InDuraConfig object
     */
    public void setInDuraConfig(InDuraConfig config) {
        if (config != null) {
            setString(PREF_INDURA_CONFIG, this.gson.toJson(config));
        } else {
            setString(PREF_INDURA_CONFIG, "");
        }
    }

    /**
     * Save initialization status.
     * 
     * @param isDone True if initialization complete
     */
    public void setInitDone(boolean isDone) {
        setBoolean(PREF_INIT_DONE, isDone);
    }

    /**
     * Save install success status.
     * 
     * @param isSuccess True if installation successful
     */
    public void setInstallSuccess(boolean isSuccess) {
        setBoolean(PREF_INSTALL_SUCCESS, isSuccess);
    }

    /**
     * Save last in-app ad time.
     * 
     * @param time Timestamp
     */
    public void setLastAdsInAppTime(long time) {
        setLong(PREF_LAST_INAPP_ADS_TIME, time);
    }

    /**
     * Save last ad loaded timestamp for a specific ad type.
     * 
     * @param adType Ad type
     * @param time Timestamp
     */
    public void setLastAdsLoaded(AdType adType, long time) {
        setLong(PREF_PREFIX_LOAD_AD + adType.name(), time);
    }

    /**
     * Save last failed load timestamp for a specific ad type.
     * 
     * @param adType Ad type
     * @param time Timestamp
     */
    public void setLastFailedLoad(AdType adType, long time) {
        setLong(PREF_PREFIX_FAILED_LOAD_AD + adType.name(), time);
    }

    /**
     * Save last ad show time.
     * 
     * @param time Timestamp
     */
    public void setLastShowAdsTime(long time) {
        setLong(PREF_LAST_SHOW_ADS, time);
    }

    /**
     * Save message center data.
     * 
     * @param data Message data string
     */
    public void setMessageCenterData(String data) {
        setString(PREF_MESSAGE_CENTER_DATA, data);
    }

    /**
     * Save MyAss configuration as JSON.
     * 
     * @param config MyAssConfig object
     */
    public void setMyAssConfig(MyAssConfig config) {
        if (config != null) {
            setString(PREF_MYASS_CONFIG, this.gson.toJson(config));
        } else {
            setString(PREF_MYASS_CONFIG, "");
        }
    }

    /**
     * Save MoPub configuration as JSON.
     * 
     * @param config MoPubConfig object
     */
    public void setMoPubConfig(MoPubConfig config) {
        if (config != null) {
            setString(PREF_MOPUB_CONFIG, this.gson.toJson(config));
        } else {
            setString(PREF_MOPUB_CONFIG, "");
        }
    }

    /**
     * Save referer string.
     * 
     * @param referer Referer code
     */
    public void setReferer(String referer) {
        setString(PREF_REFERER, referer);
    }

    /**
     * Save RewardAmong configuration as JSON.
     * 
     * @param config RewardAmongConfig object
     */
    public void setRewardAmongConfig(RewardAmongConfig config) {
        if (config != null) {
            setString(PREF_REWARDAMONG_CONFIG, this.gson.toJson(config));
        } else {
            setString(PREF_REWARDAMONG_CONFIG, "");
        }
    }

    /**
     * Get AppAmong configuration from storage.
     * 
     * @return AppAmongConfig object or null
     */
    public AppAmongConfig getAppAmongConfig() {
        String json = getString(PREF_APPAMONG_CONFIG);
        // getString defaults to "", so an empty value covers both a missing key and a cleared
        // config.
        if (json == null || json.isEmpty()) {
            return null;
        }
        // Gson fills the class fields from the stored JSON. Text that is not valid JSON makes
        // fromJson throw instead of returning null.
        return this.gson.fromJson(json, AppAmongConfig.class);
    }
    
    /**
     * Save sign string.
     * 
     * @param sign Sign string
     */
    public void setSign(String sign) {
        setString(PREF_SIGN, sign);
    }    
    
    /**
     * Get AppInfo configuration from storage.
     * 
     * @return AppInfoConfig object or null
     */
    public AppInfoConfig getAppInfoConfig() {
        String json = getString(PREF_APPINFO_CONFIG);
        if (json == null || json.isEmpty()) {
            return null;
        }
        return this.gson.fromJson(json, AppInfoConfig.class);
    }

    /**
     * Save TOOP_MAX configuration string.
     * 
     * @param config Configuration string
     */
    public void setToopMax(String config) {
        setString(PREF_TOOP_MAX, config);
    }

    /**
     * Get AppsForApp JSON string.
     * 
     * @return JSON string or empty string
     */
    public String getAppsForApp() {
        return getString(PREF_APPSFORAPP);
    }

    /**
     * Save Unity configuration as JSON.
     * 
     * @param config UnityConfig object
     */
    public void setUnityConfig(UnityConfig config) {
        if (config != null) {
            setString(PREF_UNITY_CONFIG, this.gson.toJson(config));
        } else {
            setString(PREF_UNITY_CONFIG, "");
        }
    }

    /**
     * Get boolean value from SharedPreferences.
     * 
     * @param key Preference key
     * @return Boolean value (false if not found)
     */
    public boolean getBoolean(String key) {
        // A missing key reads as false.
        return this.preferences.getBoolean(key, false);
    }

    /**
     * Get ad count for a specific ad type.
     * 
     * @param adType Ad type
     * @return Current count (0 if not found)
     */
    public int getCountInType(AdType adType) {
        // A type with no stored count reads as 0.
        return getInt(PREF_COUNT_IN_TYPE_PREFIX + adType.name(), 0);
    }

    /**
     * Get device ID.
     * 
     * @return Device identifier string
     */
    public String getDeviceId() {
        return getString(PREF_DEVICE_ID);
    }

    /**
     * Get Facebook configuration from storage.
     * 
     * @return FbConfig object or null
     */
    public FbConfig getFbConfig() {
        String json = getString(PREF_FB_CONFIG);
        if (json == null || json.isEmpty()) {
            return null;
        }
        return this.gson.fromJson(json, FbConfig.class);
    }

    /**
     * Get Google configuration from storage.
     * 
     * @return GgConfig object or null
     */
    public GgConfig getGgConfig() {
        String json = getString(PREF_GG_CONFIG);
        if (json == null || json.isEmpty()) {
            return null;
        }
        return this.gson.fromJson(json, GgConfig.class);
    }

    /**
     * Get game data header.
     * 
     * @return Header string
     */
    public String getGameDataHeader() {
        return getString(PREF_GAME_HEADER);
    }

    /**
     * Get InDura configuration from storage.
     * 
     * @return InDuraConfig object or null
     */
    public InDuraConfig getInDuraConfig() {
        String json = getString(PREF_INDURA_CONFIG);
        if (json == null || json.isEmpty()) {
            return null;
        }
        return this.gson.fromJson(json, InDuraConfig.class);
    }

    /**
     * Check if initialization is complete.
     * 
     * @return True if initialization done
     */
    public boolean isInitDone() {
        return getBoolean(PREF_INIT_DONE);
    }

    /**
     * Check if installation was successful.
     * 
     * @return True if installation successful
     */
    public boolean isInstallSuccess() {
        return getBoolean(PREF_INSTALL_SUCCESS);
    }

    /**
     * Get integer value from SharedPreferences.
     * 
     * @param key Preference key
     * @param defaultValue Default value if key not found
     * @return Integer value
     */
    public int getInt(String key, int defaultValue) {
        return this.preferences.getInt(key, defaultValue);
    }

    /**
     * Get last in-app ad time.
     * 
     * @return Timestamp
     */
    public long getLastAdsInAppTime() {
        return getLong(PREF_LAST_INAPP_ADS_TIME);
    }

    /**
     * Get last ad loaded timestamp for a specific ad type.
     * 
     * @param adType Ad type
     * @return Timestamp
     */
    public long getLastAdsLoaded(AdType adType) {
        return getLong(PREF_PREFIX_LOAD_AD + adType.name());
    }

    /**
     * Get last failed load timestamp for a specific ad type.
     * 
     * @param adType Ad type
     * @return Timestamp
     */
    public long getLastFailedLoad(AdType adType) {
        return getLong(PREF_PREFIX_FAILED_LOAD_AD + adType.name());
    }

    /**
     * Get long value from SharedPreferences.
     * 
     * @param key Preference key
     * @return Long value (0 if not found)
     */
    public Long getLong(String key) {
        // The primitive long is boxed into a Long, and a missing key gives 0.
        return this.preferences.getLong(key, 0L);
    }

    /**
     * Get MoPub configuration from storage.
     * 
     * @return MoPubConfig object or null
     */
    public MoPubConfig getMoPubConfig() {
        String json = getString(PREF_MOPUB_CONFIG);
        if (json == null || json.isEmpty()) {
            return null;
        }
        return this.gson.fromJson(json, MoPubConfig.class);
    }

    /**
     * Get MyAss configuration from storage.
     * 
     * @return MyAssConfig object or null
     */
    public MyAssConfig getMyAssConfig() {
        String json = getString(PREF_MYASS_CONFIG);
        if (json == null || json.isEmpty()) {
            return null;
        }
        return this.gson.fromJson(json, MyAssConfig.class);
    }

    /**
     * Get referer string.
     * 
     * @return Referer code
     */
    public String getReferer() {
        return getString(PREF_REFERER);
    }

    /**
     * Get RewardAmong configuration from storage.
     * 
     * @return RewardAmongConfig object or null
     */
    public RewardAmongConfig getRewardAmongConfig() {
        String json = getString(PREF_REWARDAMONG_CONFIG);
        if (json == null || json.isEmpty()) {
            return null;
        }
        return this.gson.fromJson(json, RewardAmongConfig.class);
    }

    /**
     * Get sign string.
     * 
     * @return Sign string
     */
    public String getSign() {
        return getString(PREF_SIGN);
    }    
    
    /**
     * Get string value from SharedPreferences.
     * 
     * @param key Preference key
     * @return String value (empty string if not found)
     */
    public String getString(String key) {
        // A missing key returns "" rather than null.
        return this.preferences.getString(key, "");
    }

    /**
     * Get TOOP_MAX configuration string.
     * 
     * @return Configuration string
     */
    public String getToopMax() {
        return getString(PREF_TOOP_MAX);
    }

    /**
     * Get Unity configuration from storage.
     * 
     * @return UnityConfig object or null
     */
    public UnityConfig getUnityConfig() {
        String json = getString(PREF_UNITY_CONFIG);
        if (json == null || json.isEmpty()) {
            return null;
        }
        return this.gson.fromJson(json, UnityConfig.class);
    }
}
