/*
 * A plain holder of 43 text fields, each with a getter that returns it and a setter that
 * overwrites it; nothing is computed, checked or linked between fields. A caller sets the facts it
 * knows and then hands the object on to become JSON, so any field never set stays null.
 */
package com.q1.sdk.common.entity;

/**
 * Key facts of the app, user, role, device and config scheme shown on the helper (debug) panel; turned into JSON as is.
 */
public class SdkKeyInfo {
    /**
     * The fields, and the accessor pairs below, run in ASCII order of their names, upper case
     * before lower, which is why appUpdateDate comes before appbuild and isSimulator comes before
     * isbind.
     */
    private String appUpdateDate;
    /**
     * The casing of names is uneven (appUpdateDate beside appbuild and apponlinetime); since the
     * object becomes JSON as is, these names are the keys the panel sees, and renaming a field
     * changes its key.
     */
    private String appbuild;
    private String apponlinetime;
    private String appversion;
    /**
     * Numeric facts such as batteryLevel, cpuCore, cpuUsage, freeRam and ram are kept as strings,
     * so no unit, rounding or range is fixed here; the text that is set is the text that is shown.
     */
    private String batteryLevel;
    private String bundlename;
    private String cpuCore;
    private String cpuUsage;
    private String deviceModel;
    /**
     * The time fields (endTime, installtime, startTime, updateTime, appUpdateDate) are plain
     * strings too; this class reads no clock and enforces no format.
     */
    private String endTime;
    private String freeRam;
    private String gameonlinetime;
    private String gyroscopeMotion;
    /**
     * id, uuid and userid are separate fields; setting one neither fills nor checks another.
     */
    private String id;
    private String installtime;
    /**
     * The yes/no facts (isOpenCustomKeyboard, isOpenServiceFeedback, isSimulator, isbind,
     * isnewuser) are strings, not booleans, so any text is accepted, and an unset one is null
     * rather than false.
     */
    private String isOpenCustomKeyboard;
    private String isOpenServiceFeedback;
    private String isSimulator;
    private String isbind;
    private String isnewuser;
    private String name;
    /**
     * navigationBarHeight and statusBarHeight are text as given and carry no unit of their own.
     */
    private String navigationBarHeight;
    private String netconnName;
    private String packagename;
    /**
     * The two q1helper paths are only strings; this class neither checks that they exist nor opens
     * them.
     */
    private String q1helperAccessPath;
    private String q1helperSdkConfigPath;
    private String ram;
    private String realNameStatus;
    /**
     * The role fields stay null until a caller sets them, and nothing here clears them again.
     */
    private String roleid;
    private String rolelevel;
    private String rolename;
    private String screenOrientation;
    private String screenResolution;
    private String sdkversion;
    private String serverId;
    /**
     * startNum is text as well, so counting it up means parsing it and setting it back from
     * outside this class.
     */
    private String startNum;
    private String startTime;
    private String statusBarHeight;
    private String ua;
    private String updateTime;
    private String userid;
    private String username;
    private String uuid;

    public String getAppUpdateDate() {
        return appUpdateDate;
    }

    /**
     * Each setter stores its argument as is, null included, and a second call replaces the earlier
     * value.
     */
    public void setAppUpdateDate(String appUpdateDate) {
        this.appUpdateDate = appUpdateDate;
    }

    public String getAppbuild() {
        return appbuild;
    }

    public void setAppbuild(String appbuild) {
        this.appbuild = appbuild;
    }

    public String getApponlinetime() {
        return apponlinetime;
    }

    public void setApponlinetime(String apponlinetime) {
        this.apponlinetime = apponlinetime;
    }

    public String getAppversion() {
        return appversion;
    }

    public void setAppversion(String appversion) {
        this.appversion = appversion;
    }

    public String getBatteryLevel() {
        return batteryLevel;
    }

    public void setBatteryLevel(String batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public String getBundlename() {
        return bundlename;
    }

    public void setBundlename(String bundlename) {
        this.bundlename = bundlename;
    }

    public String getCpuCore() {
        return cpuCore;
    }

    public void setCpuCore(String cpuCore) {
        this.cpuCore = cpuCore;
    }

    public String getCpuUsage() {
        return cpuUsage;
    }

    public void setCpuUsage(String cpuUsage) {
        this.cpuUsage = cpuUsage;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getFreeRam() {
        return freeRam;
    }

    public void setFreeRam(String freeRam) {
        this.freeRam = freeRam;
    }

    public String getGameonlinetime() {
        return gameonlinetime;
    }

    public void setGameonlinetime(String gameonlinetime) {
        this.gameonlinetime = gameonlinetime;
    }

    public String getGyroscopeMotion() {
        return gyroscopeMotion;
    }

    public void setGyroscopeMotion(String gyroscopeMotion) {
        this.gyroscopeMotion = gyroscopeMotion;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInstalltime() {
        return installtime;
    }

    public void setInstalltime(String installtime) {
        this.installtime = installtime;
    }

    /**
     * Because these is-prefixed fields are Strings, their getters are named
     * getIsOpenCustomKeyboard and so on; there is no boolean-style isX() accessor.
     */
    public String getIsOpenCustomKeyboard() {
        return isOpenCustomKeyboard;
    }

    public void setIsOpenCustomKeyboard(String isOpenCustomKeyboard) {
        this.isOpenCustomKeyboard = isOpenCustomKeyboard;
    }

    public String getIsOpenServiceFeedback() {
        return isOpenServiceFeedback;
    }

    public void setIsOpenServiceFeedback(String isOpenServiceFeedback) {
        this.isOpenServiceFeedback = isOpenServiceFeedback;
    }

    public String getIsSimulator() {
        return isSimulator;
    }

    public void setIsSimulator(String isSimulator) {
        this.isSimulator = isSimulator;
    }

    public String getIsbind() {
        return isbind;
    }

    public void setIsbind(String isbind) {
        this.isbind = isbind;
    }

    public String getIsnewuser() {
        return isnewuser;
    }

    public void setIsnewuser(String isnewuser) {
        this.isnewuser = isnewuser;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNavigationBarHeight() {
        return navigationBarHeight;
    }

    public void setNavigationBarHeight(String navigationBarHeight) {
        this.navigationBarHeight = navigationBarHeight;
    }

    public String getNetconnName() {
        return netconnName;
    }

    public void setNetconnName(String netconnName) {
        this.netconnName = netconnName;
    }

    public String getPackagename() {
        return packagename;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public String getQ1helperAccessPath() {
        return q1helperAccessPath;
    }

    public void setQ1helperAccessPath(String q1helperAccessPath) {
        this.q1helperAccessPath = q1helperAccessPath;
    }

    public String getQ1helperSdkConfigPath() {
        return q1helperSdkConfigPath;
    }

    public void setQ1helperSdkConfigPath(String q1helperSdkConfigPath) {
        this.q1helperSdkConfigPath = q1helperSdkConfigPath;
    }

    public String getRam() {
        return ram;
    }

    public void setRam(String ram) {
        this.ram = ram;
    }

    public String getRealNameStatus() {
        return realNameStatus;
    }

    public void setRealNameStatus(String realNameStatus) {
        this.realNameStatus = realNameStatus;
    }

    public String getRoleid() {
        return roleid;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public String getRolelevel() {
        return rolelevel;
    }

    public void setRolelevel(String rolelevel) {
        this.rolelevel = rolelevel;
    }

    public String getRolename() {
        return rolename;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public String getScreenOrientation() {
        return screenOrientation;
    }

    public void setScreenOrientation(String screenOrientation) {
        this.screenOrientation = screenOrientation;
    }

    public String getScreenResolution() {
        return screenResolution;
    }

    public void setScreenResolution(String screenResolution) {
        this.screenResolution = screenResolution;
    }

    public String getSdkversion() {
        return sdkversion;
    }

    public void setSdkversion(String sdkversion) {
        this.sdkversion = sdkversion;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getStartNum() {
        return startNum;
    }

    public void setStartNum(String startNum) {
        this.startNum = startNum;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStatusBarHeight() {
        return statusBarHeight;
    }

    public void setStatusBarHeight(String statusBarHeight) {
        this.statusBarHeight = statusBarHeight;
    }

    public String getUa() {
        return ua;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
