package com.q1.sdk.entity;

/**
 * How the game wants a web page opened: window type (0 a fragment over the game, else an activity),
 * full screen, screen direction and the Referer header.
 */
public class OpenH5Entity {
    private int windowType;
    private boolean fullScreen;
    private int direction;
    private String referer;

    public int getWindowType() {
        return windowType;
    }

    public void setWindowType(int windowType) {
        this.windowType = windowType;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public String getReferer() {
        return referer;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }
}
