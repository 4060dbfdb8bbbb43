/*
 * Carries a message id and an error text as two public String fields.
 */
package com.weltevik.pinbobo_driver.entity;

import java.io.Serializable;

public class LoginCodeEntity implements Serializable {
    public String messageId;
    public String error;
}
