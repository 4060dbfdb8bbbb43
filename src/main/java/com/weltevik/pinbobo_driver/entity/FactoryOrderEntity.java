/*
 * Holds a total count and a list of shipment items, each with its own list of per-part lines, as
 * nested Serializable classes with public fields and no methods.
 */
package com.weltevik.pinbobo_driver.entity;

import java.io.Serializable;
import java.util.List;

public class FactoryOrderEntity implements Serializable {
      /**
       * A primitive int, so it reads 0 both when it was never set and when there are truly no
       * items.
       */
      public int totalCount;
      public List<ItemsBean> items;

      public static class ItemsBean implements Serializable {
            public String id;
            public String shipmentNo;
            /**
             * Typed Object, so it accepts any value, and the whole object serializes only if that
             * value is itself serializable.
             */
            public Object orderNo;
            public String deliveryTime;
            public int transportState;
            public String transportStateName;
            public int quantity;
            public int sentedQuantity;
            public String deliveryDriverInfo;
            public List<OrderItemDtosBean> orderItemDtos;

            public static class OrderItemDtosBean implements Serializable {
                  public int quantity;
                  public int sentedQuantity;
                  public String partNo;
                  public int glassInterlayerType;
                  public String glassInterlayerTypeName;
                  public String consignee;
                  public String cellPhoneNo;
                  public String addressDetail;
                  public String remark;
            }
      }
}
