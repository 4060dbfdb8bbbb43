/*
 * Holds account details plus a nested set of extra properties, as public Serializable fields with
 * no methods.
 */
package com.weltevik.pinbobo_driver.entity;

import java.io.Serializable;

public class UserInfo implements Serializable {
    public String userName;
    public String email;
    public String phoneNumber;
    public Object name;
    public Object surname;
    public Boolean hasPassword;
    public ExtraPropertiesBean extraProperties;
    public Boolean isExternal;

    public static class ExtraPropertiesBean implements Serializable {
        /**
         * These field names start with a capital letter as they stand, and renaming one changes
         * its serialized name; only UserType is typed, as Integer.
         */
        public Object Avatar;
        public Object Qq;
        public Object EmailOfFactory;
        public Object Tel;
        public Object FactoryName;
        public Object Weixin;
        public Integer UserType;
    }

}
