/*
 * Holds token values as public fields; expires_in is a boxed Integer, so it may be null.
 */
package com.weltevik.pinbobo_driver.entity;

import java.io.Serializable;

public class LoginEntity implements Serializable {
    public String token_type;
    public String access_token;
    public String refresh_token;
    public Integer expires_in;
    public String scope;
}
