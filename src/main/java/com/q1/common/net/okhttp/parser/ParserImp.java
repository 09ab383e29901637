package com.q1.common.net.okhttp.parser;

/**
 * Turns a response body into the value handed to the callback.
 */
public interface ParserImp<T> {
    T parse(byte[] bytes);
}
