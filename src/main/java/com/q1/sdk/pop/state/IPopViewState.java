package com.q1.sdk.pop.state;

/**
 * One state of the pop views (age tip, keyboard, user center): each decides how a show or hide
 * request changes the states kept by PopViewStateHelper.
 */
public abstract class IPopViewState {

    public abstract void showPopView();

    public abstract void hidePopView();

    public abstract void showKeyboard();

    public abstract void hideKeyboard();

    public abstract void showUserCenter();

    public abstract void hideUserCenter();
}
