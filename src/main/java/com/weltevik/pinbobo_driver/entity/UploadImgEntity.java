/*
 * Holds four String fields, fileName, fileSize, fileGuid and fileUrl, so even the size is text.
 */
package com.weltevik.pinbobo_driver.entity;

import java.io.Serializable;

public class UploadImgEntity implements Serializable {
    public String fileName;
    public String fileSize;
    public String fileGuid;
    public String fileUrl;
}
