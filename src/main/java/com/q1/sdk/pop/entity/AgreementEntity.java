package com.q1.sdk.pop.entity;

/**
 * One row of the user center's terms list: a title and either a web page (url, page type) or a
 * native page.
 */
public class AgreementEntity {

    /**
     * Native pages an entry can open instead of a web page.
     */
    public enum NativeType {
        PERMISSION_DETAIL
    }

    private String title;
    private String url;
    private int pageType;
    private NativeType nativeType;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getPageType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public NativeType getNativeType() {
        return nativeType;
    }

    public void setNativeType(NativeType nativeType) {
        this.nativeType = nativeType;
    }
}
