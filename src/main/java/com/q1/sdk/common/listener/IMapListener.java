package com.q1.sdk.common.listener;

/**
 * Outcome of MapUserCase.jsonMapInfo: no map app installed, the map info read, or not readable.
 */
public interface IMapListener {

    void onNoInstallMap(String message);

    void onJsonMapSuc(String message);

    void onJsonMapFail();
}
