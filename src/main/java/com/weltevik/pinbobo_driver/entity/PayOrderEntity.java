/*
 * Describes a page of orders: a total count and a list of orders, each holding amounts and status
 * values, a shipment address, the actions offered for the order, and per-item details with their
 * bill of materials and files. Every level is a static nested Serializable class with public
 * fields and no methods, so values are set and read directly. The whole tree serializes only if
 * each List and Object value held at runtime is serializable too.
 */
package com.weltevik.pinbobo_driver.entity;

import java.io.Serializable;
import java.util.List;

public class PayOrderEntity implements Serializable {
      /**
       * Boxed, so null can mark a missing count, which is distinct from a real 0.
       */
      public Integer totalCount;
      public List<ItemsBean> items;

      public static class ItemsBean implements Serializable {
            public String describe;
            public String creatorId;
            public String creatorName;
            public String factoryId;
            public String estimatedDeliveryDate;
            public Integer id;
            public String orderNo;
            public String creationTime;
            public String creationTimeStr;
            /**
             * Money fields mix Integer and Double, so arithmetic across them must convert types,
             * and unboxing any null one throws NullPointerException.
             */
            public Integer productAmount;
            public Integer taxes;
            public Integer totalOtherFee;
            /**
             * Unlike the boxed amounts around it, this is a primitive double: it defaults to 0.0
             * and can never be null, so an absent fee reads as zero.
             */
            public double shippingFee;
            public Double orderAmount;
            public Integer payMethod;
            public String payMethodStr;
            /**
             * Each status comes as a number and a text, and pay and order status also have a code;
             * these are separate fields that are each set independently.
             */
            public Integer payStatus;
            public String payStatusStr;
            public String payStatusCode;
            public Integer orderStatus;
            public String orderStatusStr;
            public String orderStatusCode;
            public Integer downPaymentModeEnum;
            public Integer downpaymentRatio;
            public String downpaymentRatioStr;
            public String tailMoneyPaymentModeOther;
            public Double needPaymentAmount;
            public Integer paidAmount;
            public Integer refundedAmount;
            public Integer tailMoneyPaymentModeEnum;
            public Integer refundAmount;
            public List<OrderDetailsBean> orderDetails;
            public List<OrderLimitedActionsBean> orderLimitedActions;
            public ShipmentBean shipment;

            /**
             * Keeps the original consignee, phone and address alongside modified copies of them,
             * so a reader must choose which set to use.
             */
            public static class ShipmentBean implements Serializable {
                  public Integer id;
                  public Integer orderId;
                  public String telePhoneNo;
                  public String cellPhoneNo;
                  public String consignee;
                  public String shippedDate;
                  public Integer provinceId;
                  public Integer cityId;
                  public Integer areaId;
                  public String addressDetail;
                  public String expressNo;
                  public String modifiedCellPhoneNo;
                  public String modifiedConsignee;
                  public String modifiedAddressDetail;
            }

            /**
             * Describes one action on an order: its display data, the API and redirect it names,
             * the status numbers it applies to and leads to, and whether it needs confirmation.
             * These values are only stored here.
             */
            public static class OrderLimitedActionsBean implements Serializable {
                  public Integer displayOrder;
                  public String id;
                  public String name;
                  public String icon;
                  public String executedAPIUrl;
                  public Integer currentOrderStatus;
                  public Integer currentPayStatus;
                  /**
                   * A list, so one action can name several executer types.
                   */
                  public List<Integer> executerType;
                  public String redirectUrl;
                  public String redirectParms;
                  public Boolean needConfirm;
                  public Integer nextOrderStatus;
                  public Integer orderActionType;
            }

            /**
             * Per-item detail of an order; its nested classes share simple names with those in
             * OrderItemEntity but are separate types.
             */
            public static class OrderDetailsBean implements Serializable {
                  public String factoryName;
                  public String factoryId;
                  public Integer orderItemId;
                  public Integer orderId;
                  public String orderItemNo;
                  public String orderItemName;
                  public Integer orderBomId;
                  public Integer customInt;
                  public String orderItemNotes;
                  public OrderBomBean orderBom;
                  public List<OrderItemFilesBean> orderItemFiles;

                  /**
                   * Compared with OrderItemEntity's version, totalWeight and weight are Integer
                   * here and bomInterlayer has its own typed class, so values can't be copied
                   * between the two without conversion.
                   */
                  public static class OrderBomBean implements Serializable {
                        public Integer id;
                        public Integer glassShapeId;
                        public String glassShapeName;
                        public Integer glassCategoryId;
                        public String glassCategoryName;
                        public Integer maxWidth;
                        public Integer maxLength;
                        /**
                         * A null Boolean throws NullPointerException when unboxed in a condition;
                         * isTemperedStr is a separate text field.
                         */
                        public Boolean isTempered;
                        public String isTemperedStr;
                        public Integer quantity;
                        public Integer glassThicknessId;
                        public String glassThickness;
                        public String glassTypeStr;
                        public Integer totalWeight;
                        public Integer weight;
                        public DescribeBean describe;
                        public BomInterlayerBean bomInterlayer;
                        public String otherFeeRemark;
                        public Integer otherFee;
                        public Integer quotePrice;
                        public Integer bomTotalPrice;
                        public List<BomTechnologiesBean> bomTechnologies;

                        /**
                         * Holds three kinds of description: lists of name–content pairs for all
                         * and part details, and a single hole entry with several content strings.
                         */
                        public static class DescribeBean implements Serializable {
                              public List<AllDescribeBean> allDescribe;
                              public HoleDescribeBean holeDescribe;
                              public List<PartDescibeBean> partDescibe;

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

                        /**
                         * Interlayer type and thickness each appear both as a number and as a text
                         * form.
                         */
                        public static class BomInterlayerBean implements Serializable {
                              public Integer bomId;
                              public String displayName;
                              public Integer glassInterlayerType;
                              public String glassInterlayerTypeStr;
                              public Integer thickness;
                              public String thicknessStr;
                        }

                        /**
                         * displayName and effectDrawingGuid are String here, unlike Object in the
                         * matching OrderItemEntity class.
                         */
                        public static class BomTechnologiesBean implements Serializable {
                              public Integer glassTechnologyId;
                              public String technologyName;
                              public String displayName;
                              public Integer glassTechnologyType;
                              public String glassTechnologyTypeStr;
                              public String effectDrawingGuid;
                              public Integer calculateValue;
                              public Integer displayOrder;
                              public Integer bomId;
                        }
                  }

                  /**
                   * Has the same fields as OrderItemEntity's file class, yet is a distinct type.
                   */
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
}
