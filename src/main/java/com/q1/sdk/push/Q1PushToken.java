package com.q1.sdk.push;

/**
 * The push token handed to the game: which push service (identifier) and its registration id (token).
 */
public class Q1PushToken {
    private final String identifier;
    private final String token;

    public Q1PushToken(String identifier, String token) {
        this.identifier = identifier;
        this.token = token;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "Q1PushToken{identifier='" + identifier + "', token='" + token + "'}";
    }
}
