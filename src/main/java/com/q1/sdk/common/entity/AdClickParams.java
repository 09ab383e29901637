package com.q1.sdk.common.entity;

/**
 * Where the player touched an ad (down and up points, in px) and the ad view's size; StringUtil.getAdUrl puts them into the ad's click url.
 */
public class AdClickParams {
    private int downX;
    private int downY;
    private int upX;
    private int upY;
    private int width;
    private int height;

    public int getDownX() {
        return downX;
    }

    public void setDownX(int downX) {
        this.downX = downX;
    }

    public int getDownY() {
        return downY;
    }

    public void setDownY(int downY) {
        this.downY = downY;
    }

    public int getUpX() {
        return upX;
    }

    public void setUpX(int upX) {
        this.upX = upX;
    }

    public int getUpY() {
        return upY;
    }

    public void setUpY(int upY) {
        this.upY = upY;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
