// Stand-in for Xiaomi's game-center SDK order record.
package com.xiaomi.gamecenter.sdk.entry;

public class MiBuyInfo {
	private String cpOrderId;
	private String cpUserInfo;
	private String productCode;
	private int count;
	private int amount;
	
	public void setCpOrderId(String cpOrderId) {
		this.cpOrderId = cpOrderId;
	}
	
	public void setCpUserInfo(String cpUserInfo) {
		this.cpUserInfo = cpUserInfo;
	}
	
	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}
	
	public void setCount(int count) {
		this.count = count;
	}
	
	public void setAmount(int amount) {
		this.amount = amount;
	}
	
	@Override
	public String toString() {
		return "MiBuyInfo{cpOrderId=" + cpOrderId + ", cpUserInfo=" + cpUserInfo + ", productCode=" + productCode
				+ ", count=" + count + ", amount=" + amount + "}";
	}
}
