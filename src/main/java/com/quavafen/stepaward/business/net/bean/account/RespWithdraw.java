/*
 * Plain data for one withdraw result: three fields, each with a getter and setter and no checks.
 */
package com.quavafen.stepaward.business.net.bean.account;

/**
 * A withdraw the server has taken: amount, order number and time.
 */
public class RespWithdraw {

    private float amount;
    private String orderNo;
    /**
     * A long that reads 0 until set; the bean fixes no unit for it.
     */
    private long time;

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
