/*
 * Holds user profile values, all as Strings, including the verification flags; renaming any field
 * changes its serialized name.
 */
package com.weltevik.pinbobo_driver.entity;

import java.io.Serializable;

public class LoginUserInfo implements Serializable {
    public String phone_number_verified;
    public String email_verified;
    public String phone_number;
    public String tenantId;
    public String preferred_username;
    public String tenantName;
    public String role;
    public String given_name;
    public String family_name;
    public String usertype;
    public String name;
    public String sub;
    public String email;
}
