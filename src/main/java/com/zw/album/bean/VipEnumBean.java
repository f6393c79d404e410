/*
 * Describes one purchasable VIP tier: name, type, price and discount price with units, enable
 * flags, product code and display colour.
 */
package com.zw.album.bean;

public class VipEnumBean {
    public int id;
    public String vipName;
    public String vipDesc;
    public int vipType;
    public float price;
    public float discountPrice;
    public boolean discountEnable;
    public boolean vipEnable;
    public String productCode;
    public String vipViewColor;
    public String priceUnit;
    public String discountPriceUnit;
}
