package com.lanrato.riversdk.core.purchase.model;

import java.io.Serializable;

/**
 * The order a purchase screen works on, handed to it in its bundle.
 */
public class PurchaseInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String mProductId;

    public PurchaseInfo(String productId) {
        mProductId = productId;
    }

    public String getProductId() {
        return mProductId;
    }
}
