package com.q1.sdk.common.usecase.interf;

/**
 * Marks a use case that CacheFactory.obtainUseCase builds and keeps, one instance per class.
 */
public interface IUseCase {
}
