/*
 * Holds three public String fields, pinYin, text and value, with no methods.
 */
package com.weltevik.pinbobo_driver.entity;

import java.io.Serializable;

public class TenantEntity implements Serializable {
    public String pinYin;
    public String text;
    public String value;
}
