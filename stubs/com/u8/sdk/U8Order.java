/* Stand-in for the U8 framework: an order of a single-game purchase. */
package com.u8.sdk;

public class U8Order {
    private String orderID;
    private String productName;
    private int state;

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
