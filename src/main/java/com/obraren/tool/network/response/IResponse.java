package com.obraren.tool.network.response;

/**
 * The answer to a tool-SDK request: the envelope's data as T, or the failure's code and message.
 */
public interface IResponse<T> {

    void onSuccess(T data);

    void onFailure(String code, String message);
}
