/* Stand-in for the U8 framework: one product of a product query. */
package com.u8.sdk;

public class ProductQueryResult {
    private String productId;
    private String price;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
