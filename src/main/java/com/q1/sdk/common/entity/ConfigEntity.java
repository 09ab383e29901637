/*
 * Holds the game's init settings as plain fields, each with a getter and a setter and no other
 * logic, so whatever fills an instance decides every value. Flags and codes are ints; texts, urls
 * and page paths are strings; protocolVersion is a long; and a few settings are lists of integers
 * or of PayEntity entries. Nothing is checked, derived or kept consistent between fields, and list
 * accessors pass the stored reference in and out. The class is Serializable with no declared
 * serialVersionUID, so its Java serialization id follows the class shape, and adding or removing a
 * field makes older copies serialized that way fail to load.
 */
package com.q1.sdk.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The init config the server gives for the game (the config scheme): switches, texts and page paths of the SDK's screens. Cached in SharedPreferences and in a file.
 */
public class ConfigEntity implements Serializable {
    /**
     * Fields without an initializer start at Java's defaults: null for strings and lists, 0 for
     * ints and the long. A setting the data never supplies therefore reads back as that default
     * rather than raising an error.
     */
    private String id;
    private String name;
    /**
     * Start, end and update times are raw strings, and no format is checked or parsed here.
     * Compare them only after parsing, since comparing them as text does not follow time order for
     * every format.
     */
    private String startTime;
    private String endTime;
    private String updateTime;
    /**
     * An int code stored as given; nothing here maps it to a host or checks it against domain.
     */
    private int hostType;
    private String domain;
    private int internalTest;
    /**
     * The only long field, so a version beyond the int range is kept whole.
     */
    private long protocolVersion;
    private int isCheckUpdate;
    // Until the server says otherwise, the privacy policy is shown.
    private int isPrivacyPolicy = 1;
    /**
     * Unlike isPrivacyPolicy above, this flag has no initializer, so a fresh instance reads 0
     * here.
     */
    private int isChildPrivacyPolicy;
    private int isCustomerRegister;
    private int isUserCenterFeature;
    private int isRecommendPay;
    private int isVisitorRegisterUpdate;
    private int floatBtnFlag;
    /**
     * Stored as given, and no range such as 0 to 100 is enforced, so a reader that needs a bounded
     * value must clamp it itself.
     */
    private int floatBtnPercentage;
    private String floatBtnH5Url;
    private String floatBtnSchemeId;
    /**
     * userCenter and extKeys are free text kept verbatim; any structure inside them is not parsed
     * by this class.
     */
    private String userCenter;
    private String extKeys;
    private int cusRegisterBindMoblie;
    private int mobileRegister;
    private int vipIsOpen;
    /**
     * The list is kept exactly as supplied: null when never set, and an empty list stays empty
     * rather than becoming null. Readers must handle both cases.
     */
    private List<Integer> payModeNew;
    /**
     * Entries are PayEntity objects, each a type code and a display name.
     */
    private List<PayEntity> payShow;
    /**
     * payMode and payModeNew are separate fields, and setting one leaves the other untouched, so
     * nothing here keeps them in agreement.
     */
    private int payMode;
    private String payReport;
    /**
     * payAuthenticate and visitorPay are plain ints that read 0 until set; any other value,
     * including a negative one, is stored as is.
     */
    private int payAuthenticate;
    private int visitorPay;
    private int realName;
    private int realNameFailPrompt;
    /**
     * The plain and rich-text forms are independent; this class neither picks one nor falls back
     * from one to the other when one is null.
     */
    private String realNameContent;
    private String realNameContentRichText;
    private String realNamePath;
    /**
     * Raw JSON text that is not parsed here. AuthEntity is the shape of its parsed form, a goods
     * list of name, icon and num entries, and a null string here leaves nothing to parse, so check
     * it first.
     */
    private String rewardSchemes;
    private int mobileBindPopUp;
    /**
     * The four ageAppropriate settings are stored separately, so a position or show moment may be
     * set while the switch or the url is absent.
     */
    private int ageAppropriate;
    private int ageAppropriatePosition;
    private int ageAppropriateShowMoment;
    private String ageAppropriateUrl;
    private String imagesPath;
    private int logoDisplay;
    private int preventionAddiction;
    private int policyAgreementStatus;
    private int fillRandomPassword;
    private int antiFraudPropaganda;
    private String customerServiceContact;
    private String privacyPolicyProtocolText;
    private String privacyPolicyprotocalUrl;
    /**
     * The digest is stored as received; nothing here computes it or checks it against the url or
     * the text.
     */
    private String privacyPolicyprotocalDigest;
    private String childPolicyprotocalUrl;
    private String protocalUrl;
    private int loginQuickSwitchOpen;
    private int userCenterEntrance;
    /**
     * List order is kept as supplied, so any reader that treats position as priority sees the
     * supplied order unchanged.
     */
    private List<Integer> loginLogic;
    private int loginMainPage;
    /**
     * The main-page and second-page lists are independent; the same value may appear in both or in
     * neither.
     */
    private List<Integer> loginMainPageThirdParty;
    private List<Integer> loginSecondPageThirdParty;
    private int loginPageCanBeClose;
    private String personInfoList;
    private String personInfoListShare;
    private String company;
    private int swipeVerify;
    /**
     * Each page path from here down is a string that is null until set, so code that opens one of
     * these pages must check for null or empty first.
     */
    private String changePwdPath;
    private String securityMobilePath;
    private String findPwdPath;
    private String deviceManagerPath;
    private String destroyAccountPath;
    private String customerServicePath;
    /**
     * One string, not a list; no splitting into separate ids is done here.
     */
    private String ruleOutAndroidIds;
    private int sdkLogLevel;
    private int simulatorRegister;
    private int simulatorLogin;
    /**
     * Versions are kept as text, so ordering them needs parsing first. As strings, "10" compares
     * before "9", because '1' sorts before '9'.
     */
    private String simulatorRegisterVersion;
    private String simulatorLoginVersion;
    private int agreementBtnShow;
    private int logoutBtnShow;
    /**
     * The three button settings are ints that read 0 until set, the same as when the data
     * explicitly sends 0.
     */
    private int permissionWithdrawBtnShow;

    public String getId() {
        return id;
    }

    /**
     * Like every setter in this class, this stores the argument with no check, copy or side
     * effect, so null or out-of-range values pass straight through to later getters.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getHostType() {
        return hostType;
    }

    public void setHostType(int hostType) {
        this.hostType = hostType;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public int getInternalTest() {
        return internalTest;
    }

    public void setInternalTest(int internalTest) {
        this.internalTest = internalTest;
    }

    /**
     * Storing the result in an int would lose the high bits of any version above 2147483647, so
     * keep it as a long when comparing.
     */
    public long getProtocolVersion() {
        return protocolVersion;
    }

    public void setProtocolVersion(long protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public int getIsCheckUpdate() {
        return isCheckUpdate;
    }

    public void setIsCheckUpdate(int isCheckUpdate) {
        this.isCheckUpdate = isCheckUpdate;
    }

    /**
     * Reads 1 on a fresh instance because of the field initializer, while every other int getter
     * here reads 0 until set.
     */
    public int getIsPrivacyPolicy() {
        return isPrivacyPolicy;
    }

    /**
     * Any int is accepted, so a value other than 0 or 1 is stored and returned as is; passing 0
     * replaces the initial 1.
     */
    public void setIsPrivacyPolicy(int isPrivacyPolicy) {
        this.isPrivacyPolicy = isPrivacyPolicy;
    }

    public int getIsChildPrivacyPolicy() {
        return isChildPrivacyPolicy;
    }

    public void setIsChildPrivacyPolicy(int isChildPrivacyPolicy) {
        this.isChildPrivacyPolicy = isChildPrivacyPolicy;
    }

    public int getIsCustomerRegister() {
        return isCustomerRegister;
    }

    public void setIsCustomerRegister(int isCustomerRegister) {
        this.isCustomerRegister = isCustomerRegister;
    }

    public int getIsUserCenterFeature() {
        return isUserCenterFeature;
    }

    public void setIsUserCenterFeature(int isUserCenterFeature) {
        this.isUserCenterFeature = isUserCenterFeature;
    }

    public int getIsRecommendPay() {
        return isRecommendPay;
    }

    public void setIsRecommendPay(int isRecommendPay) {
        this.isRecommendPay = isRecommendPay;
    }

    public int getIsVisitorRegisterUpdate() {
        return isVisitorRegisterUpdate;
    }

    public void setIsVisitorRegisterUpdate(int isVisitorRegisterUpdate) {
        this.isVisitorRegisterUpdate = isVisitorRegisterUpdate;
    }

    public int getFloatBtnFlag() {
        return floatBtnFlag;
    }

    public void setFloatBtnFlag(int floatBtnFlag) {
        this.floatBtnFlag = floatBtnFlag;
    }

    public int getFloatBtnPercentage() {
        return floatBtnPercentage;
    }

    public void setFloatBtnPercentage(int floatBtnPercentage) {
        this.floatBtnPercentage = floatBtnPercentage;
    }

    public String getFloatBtnH5Url() {
        return floatBtnH5Url;
    }

    public void setFloatBtnH5Url(String floatBtnH5Url) {
        this.floatBtnH5Url = floatBtnH5Url;
    }

    public String getFloatBtnSchemeId() {
        return floatBtnSchemeId;
    }

    public void setFloatBtnSchemeId(String floatBtnSchemeId) {
        this.floatBtnSchemeId = floatBtnSchemeId;
    }

    public String getUserCenter() {
        return userCenter;
    }

    public void setUserCenter(String userCenter) {
        this.userCenter = userCenter;
    }

    public String getExtKeys() {
        return extKeys;
    }

    public void setExtKeys(String extKeys) {
        this.extKeys = extKeys;
    }

    public int getCusRegisterBindMoblie() {
        return cusRegisterBindMoblie;
    }

    public void setCusRegisterBindMoblie(int cusRegisterBindMoblie) {
        this.cusRegisterBindMoblie = cusRegisterBindMoblie;
    }

    public int getMobileRegister() {
        return mobileRegister;
    }

    public void setMobileRegister(int mobileRegister) {
        this.mobileRegister = mobileRegister;
    }

    public int getVipIsOpen() {
        return vipIsOpen;
    }

    public void setVipIsOpen(int vipIsOpen) {
        this.vipIsOpen = vipIsOpen;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or clearing the result changes this
     * config for every holder of it. Copy it first when a private change is wanted.
     */
    public List<Integer> getPayModeNew() {
        return payModeNew;
    }

    /**
     * Keeps a reference to the caller's list without copying, so later changes the caller makes to
     * that list appear through getPayModeNew.
     */
    public void setPayModeNew(List<Integer> payModeNew) {
        this.payModeNew = payModeNew;
    }

    /**
     * Shares the stored list the same way as getPayModeNew, and its PayEntity elements are shared
     * objects too.
     */
    public List<PayEntity> getPayShow() {
        return payShow;
    }

    /**
     * Stores the list reference; a null argument makes getPayShow return null.
     */
    public void setPayShow(List<PayEntity> payShow) {
        this.payShow = payShow;
    }

    public int getPayMode() {
        return payMode;
    }

    public void setPayMode(int payMode) {
        this.payMode = payMode;
    }

    public String getPayReport() {
        return payReport;
    }

    public void setPayReport(String payReport) {
        this.payReport = payReport;
    }

    public int getPayAuthenticate() {
        return payAuthenticate;
    }

    public void setPayAuthenticate(int payAuthenticate) {
        this.payAuthenticate = payAuthenticate;
    }

    public int getVisitorPay() {
        return visitorPay;
    }

    public void setVisitorPay(int visitorPay) {
        this.visitorPay = visitorPay;
    }

    public int getRealName() {
        return realName;
    }

    public void setRealName(int realName) {
        this.realName = realName;
    }

    public int getRealNameFailPrompt() {
        return realNameFailPrompt;
    }

    public void setRealNameFailPrompt(int realNameFailPrompt) {
        this.realNameFailPrompt = realNameFailPrompt;
    }

    public String getRealNameContent() {
        return realNameContent;
    }

    public void setRealNameContent(String realNameContent) {
        this.realNameContent = realNameContent;
    }

    public String getRealNameContentRichText() {
        return realNameContentRichText;
    }

    public void setRealNameContentRichText(String realNameContentRichText) {
        this.realNameContentRichText = realNameContentRichText;
    }

    public String getRealNamePath() {
        return realNamePath;
    }

    public void setRealNamePath(String realNamePath) {
        this.realNamePath = realNamePath;
    }

    public String getRewardSchemes() {
        return rewardSchemes;
    }

    public void setRewardSchemes(String rewardSchemes) {
        this.rewardSchemes = rewardSchemes;
    }

    public int getMobileBindPopUp() {
        return mobileBindPopUp;
    }

    public void setMobileBindPopUp(int mobileBindPopUp) {
        this.mobileBindPopUp = mobileBindPopUp;
    }

    public int getAgeAppropriate() {
        return ageAppropriate;
    }

    public void setAgeAppropriate(int ageAppropriate) {
        this.ageAppropriate = ageAppropriate;
    }

    public int getAgeAppropriatePosition() {
        return ageAppropriatePosition;
    }

    public void setAgeAppropriatePosition(int ageAppropriatePosition) {
        this.ageAppropriatePosition = ageAppropriatePosition;
    }

    public int getAgeAppropriateShowMoment() {
        return ageAppropriateShowMoment;
    }

    public void setAgeAppropriateShowMoment(int ageAppropriateShowMoment) {
        this.ageAppropriateShowMoment = ageAppropriateShowMoment;
    }

    public String getAgeAppropriateUrl() {
        return ageAppropriateUrl;
    }

    public void setAgeAppropriateUrl(String ageAppropriateUrl) {
        this.ageAppropriateUrl = ageAppropriateUrl;
    }

    public String getImagesPath() {
        return imagesPath;
    }

    public void setImagesPath(String imagesPath) {
        this.imagesPath = imagesPath;
    }

    public int getLogoDisplay() {
        return logoDisplay;
    }

    public void setLogoDisplay(int logoDisplay) {
        this.logoDisplay = logoDisplay;
    }

    public int getPreventionAddiction() {
        return preventionAddiction;
    }

    public void setPreventionAddiction(int preventionAddiction) {
        this.preventionAddiction = preventionAddiction;
    }

    public int getPolicyAgreementStatus() {
        return policyAgreementStatus;
    }

    public void setPolicyAgreementStatus(int policyAgreementStatus) {
        this.policyAgreementStatus = policyAgreementStatus;
    }

    public int getFillRandomPassword() {
        return fillRandomPassword;
    }

    public void setFillRandomPassword(int fillRandomPassword) {
        this.fillRandomPassword = fillRandomPassword;
    }

    public int getAntiFraudPropaganda() {
        return antiFraudPropaganda;
    }

    public void setAntiFraudPropaganda(int antiFraudPropaganda) {
        this.antiFraudPropaganda = antiFraudPropaganda;
    }

    public String getCustomerServiceContact() {
        return customerServiceContact;
    }

    public void setCustomerServiceContact(String customerServiceContact) {
        this.customerServiceContact = customerServiceContact;
    }

    public String getPrivacyPolicyProtocolText() {
        return privacyPolicyProtocolText;
    }

    public void setPrivacyPolicyProtocolText(String privacyPolicyProtocolText) {
        this.privacyPolicyProtocolText = privacyPolicyProtocolText;
    }

    public String getPrivacyPolicyprotocalUrl() {
        return privacyPolicyprotocalUrl;
    }

    public void setPrivacyPolicyprotocalUrl(String privacyPolicyprotocalUrl) {
        this.privacyPolicyprotocalUrl = privacyPolicyprotocalUrl;
    }

    public String getPrivacyPolicyprotocalDigest() {
        return privacyPolicyprotocalDigest;
    }

    public void setPrivacyPolicyprotocalDigest(String privacyPolicyprotocalDigest) {
        this.privacyPolicyprotocalDigest = privacyPolicyprotocalDigest;
    }

    public String getChildPolicyprotocalUrl() {
        return childPolicyprotocalUrl;
    }

    public void setChildPolicyprotocalUrl(String childPolicyprotocalUrl) {
        this.childPolicyprotocalUrl = childPolicyprotocalUrl;
    }

    public String getProtocalUrl() {
        return protocalUrl;
    }

    public void setProtocalUrl(String protocalUrl) {
        this.protocalUrl = protocalUrl;
    }

    public int getLoginQuickSwitchOpen() {
        return loginQuickSwitchOpen;
    }

    public void setLoginQuickSwitchOpen(int loginQuickSwitchOpen) {
        this.loginQuickSwitchOpen = loginQuickSwitchOpen;
    }

    public int getUserCenterEntrance() {
        return userCenterEntrance;
    }

    public void setUserCenterEntrance(int userCenterEntrance) {
        this.userCenterEntrance = userCenterEntrance;
    }

    /**
     * Returns the live stored list, so sorting or filtering the result in place changes the order
     * every later reader sees.
     */
    public List<Integer> getLoginLogic() {
        return loginLogic;
    }

    /**
     * Stores the reference as given; pass a copy if the caller will keep changing its own list.
     */
    public void setLoginLogic(List<Integer> loginLogic) {
        this.loginLogic = loginLogic;
    }

    public int getLoginMainPage() {
        return loginMainPage;
    }

    public void setLoginMainPage(int loginMainPage) {
        this.loginMainPage = loginMainPage;
    }

    public List<Integer> getLoginMainPageThirdParty() {
        return loginMainPageThirdParty;
    }

    public void setLoginMainPageThirdParty(List<Integer> loginMainPageThirdParty) {
        this.loginMainPageThirdParty = loginMainPageThirdParty;
    }

    /**
     * Shares its list with the caller in both directions, like the other list accessors, and is
     * unrelated to the main-page list.
     */
    public List<Integer> getLoginSecondPageThirdParty() {
        return loginSecondPageThirdParty;
    }

    public void setLoginSecondPageThirdParty(List<Integer> loginSecondPageThirdParty) {
        this.loginSecondPageThirdParty = loginSecondPageThirdParty;
    }

    public int getLoginPageCanBeClose() {
        return loginPageCanBeClose;
    }

    public void setLoginPageCanBeClose(int loginPageCanBeClose) {
        this.loginPageCanBeClose = loginPageCanBeClose;
    }

    public String getPersonInfoList() {
        return personInfoList;
    }

    public void setPersonInfoList(String personInfoList) {
        this.personInfoList = personInfoList;
    }

    public String getPersonInfoListShare() {
        return personInfoListShare;
    }

    public void setPersonInfoListShare(String personInfoListShare) {
        this.personInfoListShare = personInfoListShare;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public int getSwipeVerify() {
        return swipeVerify;
    }

    public void setSwipeVerify(int swipeVerify) {
        this.swipeVerify = swipeVerify;
    }

    public String getChangePwdPath() {
        return changePwdPath;
    }

    public void setChangePwdPath(String changePwdPath) {
        this.changePwdPath = changePwdPath;
    }

    public String getSecurityMobilePath() {
        return securityMobilePath;
    }

    public void setSecurityMobilePath(String securityMobilePath) {
        this.securityMobilePath = securityMobilePath;
    }

    public String getFindPwdPath() {
        return findPwdPath;
    }

    public void setFindPwdPath(String findPwdPath) {
        this.findPwdPath = findPwdPath;
    }

    public String getDeviceManagerPath() {
        return deviceManagerPath;
    }

    public void setDeviceManagerPath(String deviceManagerPath) {
        this.deviceManagerPath = deviceManagerPath;
    }

    public String getDestroyAccountPath() {
        return destroyAccountPath;
    }

    public void setDestroyAccountPath(String destroyAccountPath) {
        this.destroyAccountPath = destroyAccountPath;
    }

    public String getCustomerServicePath() {
        return customerServicePath;
    }

    public void setCustomerServicePath(String customerServicePath) {
        this.customerServicePath = customerServicePath;
    }

    public String getRuleOutAndroidIds() {
        return ruleOutAndroidIds;
    }

    public void setRuleOutAndroidIds(String ruleOutAndroidIds) {
        this.ruleOutAndroidIds = ruleOutAndroidIds;
    }

    /**
     * Returns 0 when no level was ever set, so a reader cannot tell an explicit 0 from a missing
     * value.
     */
    public int getSdkLogLevel() {
        return sdkLogLevel;
    }

    public void setSdkLogLevel(int sdkLogLevel) {
        this.sdkLogLevel = sdkLogLevel;
    }

    public int getSimulatorRegister() {
        return simulatorRegister;
    }

    public void setSimulatorRegister(int simulatorRegister) {
        this.simulatorRegister = simulatorRegister;
    }

    public int getSimulatorLogin() {
        return simulatorLogin;
    }

    public void setSimulatorLogin(int simulatorLogin) {
        this.simulatorLogin = simulatorLogin;
    }

    public String getSimulatorRegisterVersion() {
        return simulatorRegisterVersion;
    }

    public void setSimulatorRegisterVersion(String simulatorRegisterVersion) {
        this.simulatorRegisterVersion = simulatorRegisterVersion;
    }

    public String getSimulatorLoginVersion() {
        return simulatorLoginVersion;
    }

    public void setSimulatorLoginVersion(String simulatorLoginVersion) {
        this.simulatorLoginVersion = simulatorLoginVersion;
    }

    public int getAgreementBtnShow() {
        return agreementBtnShow;
    }

    public void setAgreementBtnShow(int agreementBtnShow) {
        this.agreementBtnShow = agreementBtnShow;
    }

    public int getLogoutBtnShow() {
        return logoutBtnShow;
    }

    public void setLogoutBtnShow(int logoutBtnShow) {
        this.logoutBtnShow = logoutBtnShow;
    }

    public int getPermissionWithdrawBtnShow() {
        return permissionWithdrawBtnShow;
    }

    /**
     * Stores the value with no check, like every other setter here, so a full config is only as
     * consistent as the values set into it.
     */
    public void setPermissionWithdrawBtnShow(int permissionWithdrawBtnShow) {
        this.permissionWithdrawBtnShow = permissionWithdrawBtnShow;
    }
}
