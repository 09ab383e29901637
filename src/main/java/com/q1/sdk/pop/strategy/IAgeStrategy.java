package com.q1.sdk.pop.strategy;

/**
 * When the age tip is shown: by the SDK itself on resume, or when the game asks for it.
 */
public interface IAgeStrategy {

    void showAge();

    void hideAge();

    void onResume();
}
