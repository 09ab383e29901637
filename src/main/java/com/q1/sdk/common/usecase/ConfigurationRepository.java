/*
 * Holds one lazily created Q1Configuration: getConfiguration builds an empty one on first use and
 * returns that same instance afterwards, unless the public field is reassigned directly.
 */
package com.q1.sdk.common.usecase;

import com.q1.sdk.common.repository.base.AbsRepository;
import com.q1.sdk.entity.Q1Configuration;

public class ConfigurationRepository extends AbsRepository {
    public Q1Configuration mConfiguration;

    public Q1Configuration getConfiguration() {
        if (mConfiguration == null) {
            mConfiguration = new Q1Configuration();
            return mConfiguration;
        }

        return mConfiguration;
    }
}
