package com.q1.sdk.common.exception;

/**
 * Receives the SDK's exceptions by kind: SDK developer errors, slow calls, game integration errors,
 * unknown errors by module, config and context errors.
 */
public interface IExceptionListener {
    void onSdkDevException(String message);

    void onSdkInvokeTimeException(String message);

    void onGameDevException(GameErrorEnum error, String message);

    void onSdkUnknownException(UnknownEnum error, String message);

    void onSdkConfigException();

    void onSdkContextException();
}
