/*
 * Holds a store item's texts and prices, with each price given both as a string and as a long
 * amount.
 */
package com.u17173.gamehub.model;

public class SkuDetail {

    public String goodsId;
    public String title;
    public String description;
    public String price;
    public long priceAmountMicros;
    public String priceCurrencyCode;
    public String originalPrice;
    public long originalPriceAmountMicros;

}
