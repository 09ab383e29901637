package com.q1.sdk.common.entity;

/**
 * What the update dialog offers: the apk url, its version name and whether the update is mandatory.
 */
public class UpdateApkBuilder {
    private String url;
    private String versionName;
    private boolean mandatoryUpdate;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public boolean isMandatoryUpdate() {
        return mandatoryUpdate;
    }

    public void setMandatoryUpdate(boolean mandatoryUpdate) {
        this.mandatoryUpdate = mandatoryUpdate;
    }
}
