/*
 * Every setting goes through one SharedPreferencesHelper store, and each setting is reached by a
 * static typed getter and setter. getInstance keeps a single SpUtils bound to the application
 * context. Calling init on that instance opens the static store the first time. Every accessor
 * other than getInstance reads or writes through that store, so init must run first or they throw
 * NullPointerException. Each getter passes a default of its own type and casts the result back to
 * that type, so writing a key with any other type makes its getter throw ClassCastException.
 */
package com.tormeno.glt.home.utils;

import android.content.Context;

import com.tormeno.glt.home.constant.Constant;
import com.tormeno.glt.home.constant.SpConstant;
import com.tormeno.glt.home.constant.UrlsConstant;

/**
 * The app's stored settings. Each one is kept in the "personal" store under its own name (or the
 * key that constant/SpConstant or Constant names for it) and read back with the type it was
 * written with; an unset one reads its default.
 */
public class SpUtils {
    /**
     * Static and shared by all the accessors. It stays null until init runs and is set at most
     * once, because init only fills it while it is null.
     */
    private static SharedPreferencesHelper mPersonalSp;
    /**
     * The one SpUtils created by getInstance. Only its init method uses the instance; every other
     * accessor is static.
     */
    private static SpUtils sSpUtils;
    /**
     * The application context from getInstance, kept so that init can open the store.
     */
    private Context mContext;

    private SpUtils(Context context) {
        this.mContext = context;
    }

    /**
     * Only the first call's context is used. Later calls return the same instance, whatever
     * context they pass.
     */
    public static SpUtils getInstance(Context context) {
        if (sSpUtils == null) {
            synchronized (SpUtils.class) {
                if (sSpUtils == null) {
                    // Keeping the application context, not the caller's, stops the singleton from
                    // holding on to an Activity.
                    sSpUtils = new SpUtils(context.getApplicationContext());
                }
            }
        }
        return sSpUtils;
    }

    /**
     * Call this once on the getInstance result before any static accessor. Further calls keep the
     * existing store.
     */
    public void init() {
        if (mPersonalSp == null) {
            mPersonalSp = new SharedPreferencesHelper(mContext, SpConstant.SP_NAME_PERSON);
        }
    }

    /**
     * Stores a String under any key. Using it for a key that a typed getter below reads, such as
     * AppointmentCount, makes that getter's Integer cast fail.
     */
    public static void setVaule(String key, String value) {
        mPersonalSp.put(key, value);
    }

    /**
     * Reads any key as a String and gives an empty string when the key is unset. A key holding an
     * int or boolean makes this cast throw.
     */
    public static String getValue(String key) {
        return (String) mPersonalSp.getSharedPreference(key, "");
    }

    /**
     * Here and below, most keys are the setting's name written as a literal, so a getter and its
     * setter must keep exactly the same text.
     */
    public static String getAcsBookSearchServer() {
        return (String) mPersonalSp.getSharedPreference("AcsBookSearchServer", "");
    }

    public static void setAcsBookSearchServer(String value) {
        mPersonalSp.put("AcsBookSearchServer", value);
    }

    public static String getAdmin() {
        // When unset, this returns JSON with an empty adminBeans array, not an empty string, so
        // code that parses it gets an empty list instead of a parse error.
        return (String) mPersonalSp.getSharedPreference("Admin", "{\"adminBeans\":[]}");
    }

    public static void setAdmin(String value) {
        mPersonalSp.put("Admin", value);
    }

    public static String getAndroidDeviceId() {
        return (String) mPersonalSp.getSharedPreference("AndroidDeviceId", "");
    }

    public static void setAndroidDeviceId(String value) {
        mPersonalSp.put("AndroidDeviceId", value);
    }

    public static String getApplicationVersionName() {
        return (String) mPersonalSp.getSharedPreference("ApplicationVersionName", "");
    }

    public static void setApplicationVersionName(String value) {
        mPersonalSp.put("ApplicationVersionName", value);
    }

    public static int getAppointmentCount() {
        // Unlike most counts here, this defaults to 1, not 0.
        return (Integer) mPersonalSp.getSharedPreference("AppointmentCount", 1);
    }

    public static void setAppointmentCount(int value) {
        mPersonalSp.put("AppointmentCount", value);
    }

    public static String getAppointmentRangeTime() {
        // The whole range is one string holding both ends, for example 08:00-18:00. A reader that
        // needs the two times has to split it.
        return (String) mPersonalSp.getSharedPreference("AppointmentRangeTime", "08:00-18:00");
    }

    public static void setAppointmentRangeTime(String value) {
        mPersonalSp.put("AppointmentRangeTime", value);
    }

    public static boolean getBackCardRFID() {
        return (Boolean) mPersonalSp.getSharedPreference("BackCardRFID", false);
    }

    public static void setBackCardRFID(boolean value) {
        mPersonalSp.put("BackCardRFID", value);
    }

    public static int getBarCodeWriteCount() {
        // Read and written as an Integer; a stored Long or String under this key breaks the cast.
        return (Integer) mPersonalSp.getSharedPreference("BarCodeWriteCount", 0);
    }

    public static void setBarCodeWriteCount(int value) {
        mPersonalSp.put("BarCodeWriteCount", value);
    }

    public static String getBlur() {
        // Kept as text, with "0.7" when unset. A caller that needs a number parses it, so a
        // non-numeric stored value fails in that caller, not here.
        return (String) mPersonalSp.getSharedPreference("Blur", "0.7");
    }

    public static void setBlur(String value) {
        mPersonalSp.put("Blur", value);
    }

    public static String getBookBorrowAFI() {
        // Kept as text: the string 194 when unset, while BookReturnAFI below defaults to the
        // string 7.
        return (String) mPersonalSp.getSharedPreference("BookBorrowAFI", "194");
    }

    public static void setBookBorrowAFI(String value) {
        mPersonalSp.put("BookBorrowAFI", value);
    }

    public static String getBookDeviceUsb() {
        // A device path; each serial-style setting has its own default node, here /dev/ttyS4.
        return (String) mPersonalSp.getSharedPreference("BookDeviceUsb", "/dev/ttyS4");
    }

    public static void setBookDeviceUsb(String value) {
        mPersonalSp.put("BookDeviceUsb", value);
    }

    public static String getBookLibName() {
        return (String) mPersonalSp.getSharedPreference("BookLibName", "");
    }

    public static void setBookLibName(String value) {
        mPersonalSp.put("BookLibName", value);
    }

    public static String getBookName() {
        // Falls back to a fixed non-empty Chinese label instead of an empty string.
        return (String) mPersonalSp.getSharedPreference("BookName", "图书");
    }

    public static void setBookName(String value) {
        mPersonalSp.put("BookName", value);
    }

    public static String getBookReturnAFI() {
        return (String) mPersonalSp.getSharedPreference("BookReturnAFI", "7");
    }

    public static void setBookReturnAFI(String value) {
        mPersonalSp.put("BookReturnAFI", value);
    }

    public static String getBorrowPhb() {
        return (String) mPersonalSp.getSharedPreference("BorrowPhb", "");
    }

    public static void setBorrowPhb(String value) {
        mPersonalSp.put("BorrowPhb", value);
    }

    public static int getBorrowPhbType() {
        // An Integer defaulting to 0, so any value stored under BorrowPhbType must be an Integer.
        return (Integer) mPersonalSp.getSharedPreference("BorrowPhbType", 0);
    }

    public static int getBorrowTipTime() {
        // An Integer defaulting to 3000; a value written through setVaule would break this cast.
        return (Integer) mPersonalSp.getSharedPreference("BorrowTipTime", 3000);
    }

    public static void setBorrowTipTime(int value) {
        mPersonalSp.put("BorrowTipTime", value);
    }

    public static String getBranchLib() {
        // BranchLib, BranchLibID, BranchLibInfo and BranchLibName are four separate keys; writing
        // one leaves the others unchanged.
        return (String) mPersonalSp.getSharedPreference("BranchLib", "");
    }

    public static void setBranchLib(String value) {
        mPersonalSp.put("BranchLib", value);
    }

    public static String getBranchLibID() {
        return (String) mPersonalSp.getSharedPreference("BranchLibID", "");
    }

    public static void setBranchLibID(String value) {
        mPersonalSp.put("BranchLibID", value);
    }

    public static String getBranchLibInfo() {
        return (String) mPersonalSp.getSharedPreference("BranchLibInfo", "");
    }

    public static void setBranchLibInfo(String value) {
        mPersonalSp.put("BranchLibInfo", value);
    }

    public static String getBranchLibName() {
        return (String) mPersonalSp.getSharedPreference("BranchLibName", "");
    }

    public static void setBranchLibName(String value) {
        mPersonalSp.put("BranchLibName", value);
    }

    public static String getCabinetLocationNum() {
        // CabinetLocationNum and CabinetLocationNumId are separate keys and are not kept in step
        // here.
        return (String) mPersonalSp.getSharedPreference("CabinetLocationNum", "");
    }

    public static void setCabinetLocationNum(String value) {
        mPersonalSp.put("CabinetLocationNum", value);
    }

    public static String getCabinetLocationNumId() {
        return (String) mPersonalSp.getSharedPreference("CabinetLocationNumId", "");
    }

    public static void setCabinetLocationNumId(String value) {
        mPersonalSp.put("CabinetLocationNumId", value);
    }

    public static long getCabinetOffTime() {
        // A Long, unlike the String CabinetOnTime below. The default is written 0L so the cast to
        // Long holds; an Integer or String stored under this key would make it throw.
        return (Long) mPersonalSp.getSharedPreference("CabinetOffTime", 0L);
    }

    public static void setCabinetOffTime(long value) {
        mPersonalSp.put("CabinetOffTime", value);
    }

    public static String getCabinetOnTime() {
        // Kept as text, "08:00" when unset, not as a number like CabinetOffTime.
        return (String) mPersonalSp.getSharedPreference("CabinetOnTime", "08:00");
    }

    public static void setCabinetOnTime(String value) {
        mPersonalSp.put("CabinetOnTime", value);
    }

    public static int getCabinetRebootNum() {
        // An Integer defaulting to 0.
        return (Integer) mPersonalSp.getSharedPreference("CabinetRebootNum", 0);
    }

    public static void setCabinetRebootNum(int value) {
        mPersonalSp.put("CabinetRebootNum", value);
    }

    public static boolean getCabinetWeekEndOff() {
        return (Boolean) mPersonalSp.getSharedPreference("CabinetWeekEndOff", false);
    }

    public static void setCabinetWeekEndOff(boolean value) {
        mPersonalSp.put("CabinetWeekEndOff", value);
    }

    public static boolean getCameraMatrix() {
        return (Boolean) mPersonalSp.getSharedPreference("CameraMatrix", false);
    }

    public static void setCameraMatrix(boolean value) {
        mPersonalSp.put("CameraMatrix", value);
    }

    public static int getCameraRotation() {
        // An Integer defaulting to 0.
        return (Integer) mPersonalSp.getSharedPreference("CameraRotation", 0);
    }

    public static void setCameraRotation(int value) {
        mPersonalSp.put("CameraRotation", value);
    }

    public static String getCardDeviceUsb() {
        // Defaults to /dev/ttyS3, the same node that HfDevName defaults to.
        return (String) mPersonalSp.getSharedPreference("CardDeviceUsb", "/dev/ttyS3");
    }

    public static void setCardDeviceUsb(String value) {
        mPersonalSp.put("CardDeviceUsb", value);
    }

    public static String getClientId() {
        // When unset, this falls back to the built-in UrlsConstant.ClientId, and setClientId
        // overrides it in the store.
        return (String) mPersonalSp.getSharedPreference("ClientId", UrlsConstant.ClientId);
    }

    public static void setClientId(String value) {
        mPersonalSp.put("ClientId", value);
    }

    public static String getCode() {
        return (String) mPersonalSp.getSharedPreference("Code", "");
    }

    public static void setCode(String value) {
        mPersonalSp.put("Code", value);
    }

    public static String getCountDevPath() {
        // Defaults to /dev/ttyS1.
        return (String) mPersonalSp.getSharedPreference("CountDevPath", "/dev/ttyS1");
    }

    public static void setCountDevPath(String value) {
        mPersonalSp.put("CountDevPath", value);
    }

    public static int getCountFrequency() {
        // Defaults to 1 when unset.
        return (Integer) mPersonalSp.getSharedPreference("CountFrequency", 1);
    }

    public static void setCountFrequency(int value) {
        mPersonalSp.put("CountFrequency", value);
    }

    public static int getCountPeopleNum() {
        return (Integer) mPersonalSp.getSharedPreference("CountPeopleNum", 0);
    }

    public static void setCountPeopleNum(int value) {
        mPersonalSp.put("CountPeopleNum", value);
    }

    public static int getCounterType() {
        return (Integer) mPersonalSp.getSharedPreference("CounterType", 0);
    }

    public static void setCounterType(int value) {
        mPersonalSp.put("CounterType", value);
    }

    public static String getDisinfectDeviceUsb() {
        // Defaults to /dev/ttyS2.
        return (String) mPersonalSp.getSharedPreference("DisinfectDeviceUsb", "/dev/ttyS2");
    }

    public static void setDisinfectDeviceUsb(String value) {
        mPersonalSp.put("DisinfectDeviceUsb", value);
    }

    public static int getDjjWorkModel() {
        return (Integer) mPersonalSp.getSharedPreference("DjjWorkModel", 0);
    }

    public static void setDjjWorkModel(int value) {
        mPersonalSp.put("DjjWorkModel", value);
    }

    public static boolean getDoorLockSort() {
        return (Boolean) mPersonalSp.getSharedPreference("DoorLockSort", false);
    }

    public static void setDoorLockSort(boolean value) {
        mPersonalSp.put("DoorLockSort", value);
    }

    public static boolean getDriftQuery() {
        return (Boolean) mPersonalSp.getSharedPreference("DriftQuery", false);
    }

    public static void setDriftQuery(boolean value) {
        mPersonalSp.put("DriftQuery", value);
    }

    public static String getEmail() {
        // The key comes from SpConstant.KEY_USER_EMAIL, not a literal, so a value must be written
        // under that same constant, for example with setVaule.
        return (String) mPersonalSp.getSharedPreference(SpConstant.KEY_USER_EMAIL, "");
    }

    public static boolean getEnableAutoOnOff() {
        return (Boolean) mPersonalSp.getSharedPreference("EnableAutoOnOff", false);
    }

    public static void setEnableAutoOnOff(boolean value) {
        mPersonalSp.put("EnableAutoOnOff", value);
    }

    public static int getFaceCameraType() {
        // An Integer defaulting to 1.
        return (Integer) mPersonalSp.getSharedPreference("FaceCameraType", 1);
    }

    public static void setFaceCameraType(int value) {
        mPersonalSp.put("FaceCameraType", value);
    }

    public static int getFacePicQuality() {
        // An Integer defaulting to 5.
        return (Integer) mPersonalSp.getSharedPreference("FacePicQuality", 5);
    }

    public static void setFacePicQuality(int value) {
        mPersonalSp.put("FacePicQuality", value);
    }

    public static String getFaceProbability() {
        // Kept as text, "0.8" when unset. FaceValue has the same default but its own key.
        return (String) mPersonalSp.getSharedPreference("FaceProbability", "0.8");
    }

    public static void setFaceProbability(String value) {
        mPersonalSp.put("FaceProbability", value);
    }

    public static String getFaceValue() {
        return (String) mPersonalSp.getSharedPreference("FaceValue", "0.8");
    }

    public static void setFaceValue(String value) {
        mPersonalSp.put("FaceValue", value);
    }

    public static String getGpyCameraId() {
        // Camera ids are kept as text, with the defaults "0" here, "1" for HdmiCameraId and "2"
        // for PhoneCameraId.
        return (String) mPersonalSp.getSharedPreference("GpyCameraId", "0");
    }

    public static void setGpyCameraId(String value) {
        mPersonalSp.put("GpyCameraId", value);
    }

    public static String getGradeId() {
        return (String) mPersonalSp.getSharedPreference("GradeId", "");
    }

    /**
     * Although the method name ends in ID, it writes "GradeId", the same key that getGradeId
     * reads.
     */
    public static void setGradeID(String value) {
        mPersonalSp.put("GradeId", value);
    }

    public static String getGradeName() {
        return (String) mPersonalSp.getSharedPreference("GradeName", "");
    }

    public static void setGradeName(String value) {
        mPersonalSp.put("GradeName", value);
    }

    public static String getHdmiCameraId() {
        return (String) mPersonalSp.getSharedPreference("HdmiCameraId", "1");
    }

    public static void setHdmiCameraId(String value) {
        mPersonalSp.put("HdmiCameraId", value);
    }

    public static String getHfDevName() {
        // A text path defaulting to /dev/ttyS3.
        return (String) mPersonalSp.getSharedPreference("HfDevName", "/dev/ttyS3");
    }

    public static int getHomeStyle() {
        // HomeStyle and Style are separate Integer keys, and both default to 1.
        return (Integer) mPersonalSp.getSharedPreference("HomeStyle", 1);
    }

    public static void setHomeStyle(int value) {
        mPersonalSp.put("HomeStyle", value);
    }

    public static int getInfraredInterval() {
        return (Integer) mPersonalSp.getSharedPreference("InfraredInterval", 1);
    }

    public static void setInfraredInterval(int value) {
        mPersonalSp.put("InfraredInterval", value);
    }

    public static int getLanguage() {
        // The key comes from Constant.language, and the value is an Integer defaulting to 0.
        return (Integer) mPersonalSp.getSharedPreference(Constant.language, 0);
    }

    public static void setLanguage(int value) {
        mPersonalSp.put(Constant.language, value);
    }

    public static int getLanguageCount() {
        // An Integer defaulting to 1.
        return (Integer) mPersonalSp.getSharedPreference("LanguageCount", 1);
    }

    public static void setLanguageCount(int value) {
        mPersonalSp.put("LanguageCount", value);
    }

    public static int getLightSleepTime() {
        // An Integer defaulting to 60. Whether it applies is kept separately under OpenLightSleep.
        return (Integer) mPersonalSp.getSharedPreference("LightSleepTime", 60);
    }

    public static void setLightSleepTime(int value) {
        mPersonalSp.put("LightSleepTime", value);
    }

    public static int getLoginFinishTime() {
        return (Integer) mPersonalSp.getSharedPreference("LoginFinishTime", 60);
    }

    public static void setLoginFinishTime(int value) {
        mPersonalSp.put("LoginFinishTime", value);
    }

    public static String getLogo() {
        return (String) mPersonalSp.getSharedPreference("Logo", "");
    }

    public static void setLogo(String value) {
        mPersonalSp.put("Logo", value);
    }

    public static String getMCUDevicePath() {
        // Defaults to /dev/ttyS0.
        return (String) mPersonalSp.getSharedPreference("MCUDevicePath", "/dev/ttyS0");
    }

    public static void setMCUDevicePath(String value) {
        mPersonalSp.put("MCUDevicePath", value);
    }

    public static String getMoralOption() {
        return (String) mPersonalSp.getSharedPreference("MoralOption", "");
    }

    public static void setMoralOption(String value) {
        mPersonalSp.put("MoralOption", value);
    }

    public static String getName() {
        return (String) mPersonalSp.getSharedPreference("Name", "");
    }

    public static void setName(String value) {
        mPersonalSp.put("Name", value);
    }

    public static String getOcclusion() {
        // Kept as text, "0.6" when unset.
        return (String) mPersonalSp.getSharedPreference("Occlusion", "0.6");
    }

    public static void setOcclusion(String value) {
        mPersonalSp.put("Occlusion", value);
    }

    public static int getOffDataSyncTime() {
        // An Integer defaulting to 0.
        return (Integer) mPersonalSp.getSharedPreference("OffDataSyncTime", 0);
    }

    public static void setOffDataSyncTime(int value) {
        mPersonalSp.put("OffDataSyncTime", value);
    }

    public static int getOtherFinishTime() {
        // An Integer defaulting to 60, the same default as LoginFinishTime.
        return (Integer) mPersonalSp.getSharedPreference("OtherFinishTime", 60);
    }

    public static void setOtherFinishTime(int value) {
        mPersonalSp.put("OtherFinishTime", value);
    }

    public static int getPBLDevicesStatus() {
        // An Integer defaulting to 0.
        return (Integer) mPersonalSp.getSharedPreference("PBLDevicesStatus", 0);
    }

    public static void setPBLDevicesStatus(int value) {
        mPersonalSp.put("PBLDevicesStatus", value);
    }

    public static String getPBLpubliceTopic() {
        return (String) mPersonalSp.getSharedPreference("PBLpubliceTopic", "");
    }

    public static void setPBLpubliceTopic(String value) {
        mPersonalSp.put("PBLpubliceTopic", value);
    }

    public static String getPERSONAL_BASE_URL() {
        // Both the key and the default come from constants. A stored value overrides
        // UrlsConstant.PERSONAL_BASE_URL, and an unset key gives that constant back.
        return (String) mPersonalSp.getSharedPreference(Constant.PERSONAL_BASE_URL, UrlsConstant.PERSONAL_BASE_URL);
    }

    public static void setPERSONAL_BASE_URL(String value) {
        mPersonalSp.put(Constant.PERSONAL_BASE_URL, value);
    }

    public static String getPermission() {
        return (String) mPersonalSp.getSharedPreference("Permission", "");
    }

    public static void setPermission(String value) {
        mPersonalSp.put("Permission", value);
    }

    public static String getPhoneCameraId() {
        return (String) mPersonalSp.getSharedPreference("PhoneCameraId", "2");
    }

    public static void setPhoneCameraId(String value) {
        mPersonalSp.put("PhoneCameraId", value);
    }

    public static int getPriceDw() {
        // The key comes from SpConstant.KEY_PRICE_DW, and the value is read as an Integer
        // defaulting to 0.
        return (Integer) mPersonalSp.getSharedPreference(SpConstant.KEY_PRICE_DW, 0);
    }

    public static String getProducerNmae() {
        // The key is spelled ProducerNmae, as in the method name, so another spelling reaches a
        // different key.
        return (String) mPersonalSp.getSharedPreference("ProducerNmae", "");
    }

    public static void setProducerNmae(String value) {
        mPersonalSp.put("ProducerNmae", value);
    }

    public static String getRFID2881Default() {
        // Kept as text, "E0" when unset.
        return (String) mPersonalSp.getSharedPreference("RFID2881Default", "E0");
    }

    public static void setRFID2881Default(String value) {
        mPersonalSp.put("RFID2881Default", value);
    }

    public static String getRFID2881Warn() {
        return (String) mPersonalSp.getSharedPreference("RFID2881Warn", "");
    }

    public static void setRFID2881Warn(String value) {
        mPersonalSp.put("RFID2881Warn", value);
    }

    /**
     * -1 until the reader is configured (FirstFragment, MainActivity and DeviceConfigActivity read
     * it so); 0 is a disabled reader.
     */
    public static int getReadBookState() {
        return (Integer) mPersonalSp.getSharedPreference("ReadBookState", -1);
    }

    public static void setReadBookState(int value) {
        mPersonalSp.put("ReadBookState", value);
    }

    public static int getReadCardState() {
        // Defaults to -1, the same as ReadBookState.
        return (Integer) mPersonalSp.getSharedPreference("ReadCardState", -1);
    }

    public static void setReadCardState(int value) {
        mPersonalSp.put("ReadCardState", value);
    }

    public static int getReaderType() {
        // An Integer defaulting to 0.
        return (Integer) mPersonalSp.getSharedPreference("ReaderType", 0);
    }

    public static int getRecommendBookTime() {
        // An Integer defaulting to 10.
        return (Integer) mPersonalSp.getSharedPreference("RecommendBookTime", 10);
    }

    public static void setRecommendBookTime(int value) {
        mPersonalSp.put("RecommendBookTime", value);
    }

    public static int getScanEwmModel() {
        return (Integer) mPersonalSp.getSharedPreference("ScanEwmModel", 0);
    }

    public static void setScanEwmModel(int value) {
        mPersonalSp.put("ScanEwmModel", value);
    }

    public static int getSchoolOrganization() {
        return (Integer) mPersonalSp.getSharedPreference("SchoolOrganization", 0);
    }

    public static void setSchoolOrganization(int value) {
        mPersonalSp.put("SchoolOrganization", value);
    }

    public static String getScreenSaver() {
        // Kept as text, empty when unset.
        return (String) mPersonalSp.getSharedPreference("ScreenSaver", "");
    }

    public static void setScreenSaver(String value) {
        mPersonalSp.put("ScreenSaver", value);
    }

    public static int getScreenSaverChangeTime() {
        // An Integer defaulting to 10.
        return (Integer) mPersonalSp.getSharedPreference("ScreenSaverChangeTime", 10);
    }

    public static void setScreenSaverChangeTime(int value) {
        mPersonalSp.put("ScreenSaverChangeTime", value);
    }

    public static boolean getShowCountPeopleNum() {
        return (Boolean) mPersonalSp.getSharedPreference("ShowCountPeopleNum", false);
    }

    /**
     * Despite the is prefix, this is the setter: it writes ShowCountPeopleNum, which
     * getShowCountPeopleNum reads.
     */
    public static void isShowCountPeopleNum(boolean value) {
        mPersonalSp.put("ShowCountPeopleNum", value);
    }

    public static String getSignRangeTime() {
        // One string holding the whole range, as with AppointmentRangeTime.
        return (String) mPersonalSp.getSharedPreference("SignRangeTime", "08:00-18:00");
    }

    public static void setSignRangeTime(String value) {
        mPersonalSp.put("SignRangeTime", value);
    }

    public static String getSpaceID() {
        return (String) mPersonalSp.getSharedPreference("SpaceID", "");
    }

    public static void setSpaceID(String value) {
        mPersonalSp.put("SpaceID", value);
    }

    public static String getStudentApps() {
        return (String) mPersonalSp.getSharedPreference("StudentApps", "");
    }

    public static void setStudentApps(String value) {
        mPersonalSp.put("StudentApps", value);
    }

    public static String getStudentRights() {
        return (String) mPersonalSp.getSharedPreference("StudentRights", "");
    }

    public static void setStudentRights(String value) {
        mPersonalSp.put("StudentRights", value);
    }

    public static int getStyle() {
        return (Integer) mPersonalSp.getSharedPreference("Style", 1);
    }

    public static void setStyle(int value) {
        mPersonalSp.put("Style", value);
    }

    public static int getSystemOpenStartTime() {
        // An Integer defaulting to 30.
        return (Integer) mPersonalSp.getSharedPreference("SystemOpenStartTime", 30);
    }

    public static void setSystemOpenStartTime(int value) {
        mPersonalSp.put("SystemOpenStartTime", value);
    }

    public static String getToken() {
        // Empty when unset, so a caller can test for no stored token with isEmpty.
        return (String) mPersonalSp.getSharedPreference("Token", "");
    }

    public static void setToken(String value) {
        mPersonalSp.put("Token", value);
    }

    public static int getWidth() {
        // An Integer defaulting to 960.
        return (Integer) mPersonalSp.getSharedPreference("Width", 960);
    }

    public static String getXytAppId() {
        return (String) mPersonalSp.getSharedPreference("XytAppId", "");
    }

    public static void setXytAppId(String value) {
        mPersonalSp.put("XytAppId", value);
    }

    public static String getclientSecret() {
        // The key is spelled in lowercase as clientSecret. When unset, this falls back to
        // UrlsConstant.clientSecret.
        return (String) mPersonalSp.getSharedPreference("clientSecret", UrlsConstant.clientSecret);
    }

    public static void setclientSecret(String value) {
        mPersonalSp.put("clientSecret", value);
    }

    public static boolean isAutoScanBook() {
        // From here on, the boolean getters use an is prefix and the key drops it, so
        // isAutoScanBook reads AutoScanBook. Each one defaults to false.
        return (Boolean) mPersonalSp.getSharedPreference("AutoScanBook", false);
    }

    public static void setAutoScanBook(boolean value) {
        mPersonalSp.put("AutoScanBook", value);
    }

    public static boolean isBorrowModel() {
        return (Boolean) mPersonalSp.getSharedPreference("BorrowModel", false);
    }

    public static void setBorrowModel(boolean value) {
        mPersonalSp.put("BorrowModel", value);
    }

    public static boolean isCanRetryReturn() {
        return (Boolean) mPersonalSp.getSharedPreference("CanRetryReturn", false);
    }

    public static void setCanRetryReturn(boolean value) {
        mPersonalSp.put("CanRetryReturn", value);
    }

    public static boolean isCountingMachine() {
        return (Boolean) mPersonalSp.getSharedPreference("CountingMachine", false);
    }

    public static void setCountingMachine(boolean value) {
        mPersonalSp.put("CountingMachine", value);
    }

    public static boolean isDriftingCabinet() {
        return (Boolean) mPersonalSp.getSharedPreference("DriftingCabinet", false);
    }

    public static void setDriftingCabinet(boolean value) {
        mPersonalSp.put("DriftingCabinet", value);
    }

    public static boolean isFaceAccountBorrow() {
        return (Boolean) mPersonalSp.getSharedPreference("FaceAccountBorrow", false);
    }

    public static void setFaceAccountBorrow(boolean value) {
        mPersonalSp.put("FaceAccountBorrow", value);
    }

    public static boolean isKaijiStart() {
        // The key is KaijiStart, as it stands in the method name.
        return (Boolean) mPersonalSp.getSharedPreference("KaijiStart", false);
    }

    public static void setKaijiStart(boolean value) {
        mPersonalSp.put("KaijiStart", value);
    }

    public static boolean isLearningTable() {
        return (Boolean) mPersonalSp.getSharedPreference("LearningTable", false);
    }

    public static void setLearningTable(boolean value) {
        mPersonalSp.put("LearningTable", value);
    }

    public static boolean isLimitBorrow() {
        return (Boolean) mPersonalSp.getSharedPreference("LimitBorrow", false);
    }

    public static void setLimitBorrow(boolean value) {
        mPersonalSp.put("LimitBorrow", value);
    }

    public static boolean isNetBookDataSync() {
        return (Boolean) mPersonalSp.getSharedPreference("NetBookDataSync", false);
    }

    public static void setNetBookDataSync(boolean value) {
        mPersonalSp.put("NetBookDataSync", value);
    }

    public static boolean isNetBookShelfSync() {
        return (Boolean) mPersonalSp.getSharedPreference("NetBookShelfSync", false);
    }

    public static void setNetBookShelfSync(boolean value) {
        mPersonalSp.put("NetBookShelfSync", value);
    }

    public static boolean isOneApp() {
        return (Boolean) mPersonalSp.getSharedPreference("OneApp", false);
    }

    /**
     * Writes "OneApp", the key that isOneApp reads.
     */
    public static void setIsOneApp(boolean value) {
        mPersonalSp.put("OneApp", value);
    }

    public static boolean isOpenLightSleep() {
        return (Boolean) mPersonalSp.getSharedPreference("OpenLightSleep", false);
    }

    public static void setOpenLightSleep(boolean value) {
        mPersonalSp.put("OpenLightSleep", value);
    }

    public static boolean isOpenSystemPwd() {
        // A Boolean defaulting to false.
        return (Boolean) mPersonalSp.getSharedPreference("OpenSystemPwd", false);
    }

    public static void setOpenSystemPwd(boolean value) {
        mPersonalSp.put("OpenSystemPwd", value);
    }

    public static boolean isShowBackView() {
        return (Boolean) mPersonalSp.getSharedPreference("ShowBackView", false);
    }

    public static void setShowBackView(boolean value) {
        mPersonalSp.put("ShowBackView", value);
    }

    public static boolean isShowBorrowBtn() {
        return (Boolean) mPersonalSp.getSharedPreference("ShowBorrowBtn", false);
    }

    public static void setShowBorrowBtn(boolean value) {
        mPersonalSp.put("ShowBorrowBtn", value);
    }

    public static boolean isShowCounter() {
        return (Boolean) mPersonalSp.getSharedPreference("ShowCounter", false);
    }

    public static void setShowCounter(boolean value) {
        mPersonalSp.put("ShowCounter", value);
    }

    public static boolean isShowScanSjh() {
        return (Boolean) mPersonalSp.getSharedPreference("ShowScanSjh", false);
    }

    public static void setShowScanSjh(boolean value) {
        mPersonalSp.put("ShowScanSjh", value);
    }

    public static boolean isStopScanCode() {
        // A Boolean defaulting to false.
        return (Boolean) mPersonalSp.getSharedPreference("StopScanCode", false);
    }

    public static void setStopScanCode(boolean value) {
        mPersonalSp.put("StopScanCode", value);
    }

    public static boolean isWriteAfi() {
        // A Boolean defaulting to false.
        return (Boolean) mPersonalSp.getSharedPreference("WriteAfi", false);
    }

    public static void setWriteAfi(boolean value) {
        mPersonalSp.put("WriteAfi", value);
    }

    /**
     * ErrorMessage and ServiceTxt are written as Strings. getValue can read them back and gives an
     * empty string when they are unset.
     */
    public static void setErrorMessage(String value) {
        mPersonalSp.put("ErrorMessage", value);
    }

    /**
     * Stored under the literal key ServiceTxt.
     */
    public static void setServiceTxt(String value) {
        mPersonalSp.put("ServiceTxt", value);
    }
}
