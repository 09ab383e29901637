/* Stand-in for the channel SDK's (WeltaNia) payment request. */
package com.weltania.android.bean;

public class WeltaNiaPay {
    private String extInfo;
    private String productId;
    private String productName;
    private String productDesc;
    private String productCount;
    private String productPrice;
    private String currencyName;
    private String exchangeRate;
    private String roleId;
    private String roleName;
    private String serverId;
    private String serverName;

    public WeltaNiaPay setExtInfo(String extInfo) { this.extInfo = extInfo; return this; }
    public WeltaNiaPay setProductId(String productId) { this.productId = productId; return this; }
    public WeltaNiaPay setProductName(String productName) { this.productName = productName; return this; }
    public WeltaNiaPay setProductDesc(String productDesc) { this.productDesc = productDesc; return this; }
    public WeltaNiaPay setProductCount(String productCount) { this.productCount = productCount; return this; }
    public WeltaNiaPay setProductPrice(String productPrice) { this.productPrice = productPrice; return this; }
    public WeltaNiaPay setCurrencyName(String currencyName) { this.currencyName = currencyName; return this; }
    public WeltaNiaPay setExchangeRate(String exchangeRate) { this.exchangeRate = exchangeRate; return this; }
    public WeltaNiaPay setRoleId(String roleId) { this.roleId = roleId; return this; }
    public WeltaNiaPay setRoleName(String roleName) { this.roleName = roleName; return this; }
    public WeltaNiaPay setServerId(String serverId) { this.serverId = serverId; return this; }
    public WeltaNiaPay setServerName(String serverName) { this.serverName = serverName; return this; }

    public String getExtInfo() { return extInfo; }
    public String getProductId() { return productId; }
    public String getProductPrice() { return productPrice; }
}
