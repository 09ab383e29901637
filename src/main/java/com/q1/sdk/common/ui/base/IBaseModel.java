package com.q1.sdk.common.ui.base;

/**
 * Marker for the model side of a dialog presenter.
 */
public interface IBaseModel {
}
