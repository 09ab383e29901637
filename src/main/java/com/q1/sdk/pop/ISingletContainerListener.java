package com.q1.sdk.pop;

/**
 * Lets a page inside SingleFragmentContainer close the whole container.
 */
public interface ISingletContainerListener {

    void onClose();
}
