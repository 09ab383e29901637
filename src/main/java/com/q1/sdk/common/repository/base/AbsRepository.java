/*
 * Base for repositories, giving empty lifecycle and migration hooks so subclasses override only
 * those they need.
 */
package com.q1.sdk.common.repository.base;

public class AbsRepository<T> implements BaseAbsRepository {
    public void init(T model) {

    }

    public void doMigrate() {

    }

    public void doPreRead() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onDestroy() {

    }
}
