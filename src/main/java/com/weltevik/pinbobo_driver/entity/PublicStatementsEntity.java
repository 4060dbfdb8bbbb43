/*
 * Holds one content record as flat public fields with no methods; many fields are typed Object and
 * so take any value, which readers must check before casting.
 */
package com.weltevik.pinbobo_driver.entity;

import java.io.Serializable;

public class PublicStatementsEntity implements Serializable {
    /**
     * Numbers and flags are boxed, so each may be null; unboxing a null one, such as isTop in a
     * condition, throws NullPointerException.
     */
    public Integer displayOrder;
    public Integer click;
    public Integer id;
    public String creationTime;
    public Boolean isRecommend;
    public Boolean isTop;
    public Object lastModificationTime;
    public Boolean isSlide;
    public Object source;
    public Object bannerPictureUrl;
    public Object description;
    public Integer status;
    public String content;
    public Object tags;
    public Object templateId;
    public Object bannerPictureId;
    public Boolean creatorEmailConfirmed;
    public Object categoryId;
    public Object pictureId;
    public Object creatorUserName;
    public String categoryCode;
    public Object creatorEmail;
    public Object seoKeywords;
    public Object siteId;
    public Object creatorId;
    public Object seoDescription;
    public Object categoryName;
    public Object seoTitle;
    public Object creatorPhoneNumber;
    public Boolean isMsg;
    public Object title;
    public Object subTitle;
    public Object pictureUrl;
    public Boolean isHot;
    public Boolean creatorPhoneNumberConfirmed;
    public Object author;
}
