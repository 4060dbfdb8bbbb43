/*
 * Holds metadata for one file as public fields; size and fileType are boxed Integers and may be
 * null.
 */
package com.weltevik.pinbobo_driver.entity;

import java.io.Serializable;

public class UploadEntity implements Serializable {
    public String id;
    public String userName;
    public String name;
    public Integer size;
    public String ext;
    public String contentType;
    public String creationTime;
    public String url;
    public String aliOssKey;
    public Integer fileType;
}
