/*
 * Describes order items, each with a bill of materials, its text descriptions, process steps and
 * attached files, as nested Serializable classes of public fields with no methods. Every nested
 * class implements Serializable because serializing the outer list walks into each of them, and a
 * single non-serializable value fails the whole write. Boxed types are used throughout, so any
 * number or flag may be null.
 */
package com.weltevik.pinbobo_driver.entity;

import java.io.Serializable;
import java.util.List;

public class OrderItemEntity implements Serializable {
    public List<ItemsBean> items;
    public static class ItemsBean implements Serializable {
        /**
         * Object-typed fields accept any value, so a caller must check the runtime type before
         * casting, and serialization succeeds only if that value is serializable.
         */
        public Object factoryId;
        public Object factoryName;
        public Integer orderItemId;
        public Integer orderId;
        public Object orderItemNo;
        public String orderItemName;
        public Integer orderBomId;
        public String orderItemNotes;
        public OrderBomBean orderBom;
        public List<OrderItemFilesBean> orderItemFiles;

        /**
         * Separate from the bill-of-materials class in PayOrderEntity: here the weights are Double
         * and bomInterlayer is Object, so values of one can't be assigned to the other.
         */
        public static class OrderBomBean implements Serializable {
            public Object bomInterlayer;
            public Integer id;
            public Integer glassCategoryId;
            public String glassCategoryName;
            public Integer glassThicknessId;
            public String glassThickness;
            public Integer glassShapeId;
            public String glassShapeName;
            public Integer maxWidth;
            public Integer maxLength;
            /**
             * A Boolean that may be null; unboxing it in a condition while unset throws
             * NullPointerException.
             */
            public Boolean isTempered;
            public String isTemperedStr;
            public Integer quantity;
            public String glassTypeStr;
            public DescribeBean describe;
            public List<BomTechnologiesBean> bomTechnologies;
            public Object otherFee;
            public Object otherFeeRemark;
            public Integer quotePrice;
            public Integer bomTotalPrice;
            public Double totalWeight;
            public Double weight; //重量

            public static class DescribeBean implements Serializable {
                public List<AllDescribeBean> allDescribe;
                public HoleDescribeBean holeDescribe;
                public List<PartDescibeBean> partDescibe;

                /**
                 * Has the same two fields as AllDescribeBean but is a distinct type, so a list of
                 * one can't hold the other.
                 */
                public static class PartDescibeBean implements Serializable {
                    public String name;
                    public String content;
                }
                public static class AllDescribeBean implements Serializable {
                    public String name;
                    public String content;
                }

                public static class HoleDescribeBean implements Serializable {
                    public String name;
                    public List<String> contentList;
                }
            }

            public static class BomTechnologiesBean implements Serializable {
                public Integer glassTechnologyId;
                public String technologyName;
                public Object displayName;
                public Integer glassTechnologyType;
                public String glassTechnologyTypeStr;
                public Object effectDrawingGuid;
                public Integer calculateValue;
                public Integer displayOrder;
                public Integer bomId;
            }
        }

        public static class OrderItemFilesBean implements Serializable {
            public Integer id;
            public Integer orderItemId;
            public String fileName;
            public String fileSize;
            public String fileGuid;
            public String fileUrl;
        }
    }

}
