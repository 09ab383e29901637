package com.q1.common.net.okhttp.parser;

import java.nio.charset.StandardCharsets;

/**
 * The body as UTF-8 text.
 */
public class StringParserAdapter implements ParserImp<String> {
    @Override
    public String parse(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
