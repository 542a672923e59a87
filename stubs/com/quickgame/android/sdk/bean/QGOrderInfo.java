// Stand-in for the QuickGame SDK's order: it keeps what it is given.
package com.quickgame.android.sdk.bean;

public class QGOrderInfo {
	private String subject, productOrderId, extras, goodsId, callbackUrl, currency, skuType;
	private double amount;
	private String payType = "";

	public void setOrderSubject(String subject) { this.subject = subject; }
	public String getOrderSubject() { return subject; }
	public void setProductOrderId(String productOrderId) { this.productOrderId = productOrderId; }
	public void setExtrasParams(String extras) { this.extras = extras; }
	public void setGoodsId(String goodsId) { this.goodsId = goodsId; }
	public void setAmount(double amount) { this.amount = amount; }
	public void setCallbackURL(String callbackUrl) { this.callbackUrl = callbackUrl; }
	public void setSuggestCurrency(String currency) { this.currency = currency; }
	public void setSkuType(String skuType) { this.skuType = skuType; }
	public String getPayType() { return payType; }

	@Override
	public String toString() {
		return "goodsId=" + goodsId + " subject=" + subject + " amount=" + amount + " currency=" + currency
				+ " orderNo=" + productOrderId + " callbackURL=" + callbackUrl + " extras=" + extras + " sku=" + skuType;
	}
}
