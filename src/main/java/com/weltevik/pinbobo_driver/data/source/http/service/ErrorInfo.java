package com.weltevik.pinbobo_driver.data.source.http.service;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.weltevik.pinbobo_driver.utils.Tip;

import rxhttp.wrapper.exception.HttpStatusCodeException;

/**
 * A failed request as OnError hands it on. The message comes from the HTTP error body, either
 * {"error":{"message":...}} or the token endpoint's {"error":...,"error_description":...}; without
 * a readable body it is the exception's own message.
 */
public class ErrorInfo {
    private String errorMsg;

    public ErrorInfo(Throwable throwable) {
        if (throwable instanceof HttpStatusCodeException) {
            errorMsg = bodyMessage(((HttpStatusCodeException) throwable).getResult());
        }
        if (TextUtils.isEmpty(errorMsg)) {
            errorMsg = throwable.getMessage() == null ? "" : throwable.getMessage();
        }
    }

    private static String bodyMessage(String body) {
        try {
            JSONObject json = JSON.parseObject(body);
            Object error = json.get("error");
            if (error instanceof JSONObject) {
                return ((JSONObject) error).getString("message");
            }
            String description = json.getString("error_description");
            return TextUtils.isEmpty(description) ? json.getString("error") : description;
        } catch (RuntimeException e) {
            return null;
        }
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void show() {
        Tip.show(errorMsg);
    }

    public void show(String msg) {
        Tip.show(msg);
    }
}
