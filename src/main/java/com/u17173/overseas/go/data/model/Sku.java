/*
 * Describes a purchasable product with display prices and micro-unit amounts, plus optional
 * subscription and introductory-offer terms.
 */
package com.u17173.overseas.go.data.model;

public class Sku {
    public String productId;
    public String price; // 格式化后的价格（¥6.00）
    /**
     * One currency unit equals 1,000,000 micros, so 6000000 is 6.00 in priceCurrencyCode.
     */
    public long priceAmountMicros; // 微钱（6000000）
    public String priceCurrencyCode; // 货币单位（CNY）
    public String title;
    public String description;
    public String iconUrl;
    public String originalPrice;
    public long originalPriceAmountMicros;
    public String subscriptionPeriod; // 订阅周期（P1M【1个月】|P1Y【1年】|P3M【3个月】|P6M【6个月】|P1W【7天】）
    public String freeTrialPeriod; // 试用期（P3D【3天】等）
    public int introductoryPriceCycles; // 定价周期
    public String introductoryPricePeriod; // 定价期限
    public long introductoryPriceAmountMicros; // 定价的微钱价格（新用户购买1个月，打5折只需支付2500000微钱）
}
