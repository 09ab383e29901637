package com.q1.mender.helper;

/** Resources of one menderId's patch. Patches here carry no resources of their own. */
public class ResHelper {
    private final String menderId;

    public ResHelper(String menderId) {
        this.menderId = menderId;
    }
}
