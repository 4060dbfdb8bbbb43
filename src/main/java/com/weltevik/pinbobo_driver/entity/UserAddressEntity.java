/*
 * Describes a page of addresses: a total count and a list of entries, each with contact and
 * address fields and nested province, city and area records. All levels are Serializable classes
 * of public fields with no methods. Many fields are Object and many numbers are boxed, so any of
 * them may be null or hold any runtime type, and the objects serialize only if those values are
 * serializable.
 */
package com.weltevik.pinbobo_driver.entity;

import java.io.Serializable;
import java.util.List;

public class UserAddressEntity implements Serializable {
    public Integer totalCount;
    public List<ItemsBean> items;

    public static class ItemsBean implements Serializable {
        public Integer id;
        public String addressDetail;
        /**
         * A boxed Boolean, so it may be null; unboxing it in a condition while null throws
         * NullPointerException.
         */
        public Boolean isDefault;
        public String addressName;
        public Object address1;
        public Object address2;
        public String userId;
        public Object firstName;
        public Object lastName;
        public Object email;
        public Object emailAddress;
        public Object company;
        public Object countryId;
        public Object stateProvinceId;
        /**
         * Region links appear twice, as the numeric provinceId, cityId and areaId and as the
         * nested province, city and area objects, and each set is assigned on its own.
         */
        public Integer provinceId;
        public Object zipPostalCode;
        public Object zipCode;
        public Object district;
        public Object cityStr;
        public Integer cityId;
        public Object districtId;
        public String consignee;
        public String fullInfoForShow;
        public String fullAddressForShow;
        public String fullDetailsAddressForShow;
        public String cellPhoneNo;
        public Object telePhoneNo;
        public Object phoneNumber;
        public Object faxNumber;
        public Integer areaId;
        public ProvinceBean province;
        public CityBean city;
        public AreaBean area;
        /**
         * ProvinceBean, CityBean and AreaBean have identical fields but are distinct types, so a
         * value of one can't be assigned to another.
         */
        public static class ProvinceBean implements Serializable {
            public String position;
            public Integer id;
            public Integer parentNo;
            public Integer no;
            public String regionName;
            public String shortName;
            public Object pinYin;
            /**
             * lng and lat are Strings, so any numeric use needs parsing first.
             */
            public String lng;
            public Object regionCode;
            public String lat;
            public Object zipCode;
            public Integer level;
            public Integer sort;
            public Object children;
        }
        public static class CityBean implements Serializable {
            public String position;
            public Integer id;
            public Integer parentNo;
            public Integer no;
            public String regionName;
            public String shortName;
            public Object pinYin;
            public String lng;
            public Object regionCode;
            public String lat;
            public Object zipCode;
            public Integer level;
            public Integer sort;
            public Object children;
        }
        public static class AreaBean implements Serializable {
            public String position;
            public Integer id;
            public Integer parentNo;
            public Integer no;
            public String regionName;
            public String shortName;
            public Object pinYin;
            public String lng;
            public Object regionCode;
            public String lat;
            public Object zipCode;
            public Integer level;
            public Integer sort;
            public Object children;
        }
    }
}
