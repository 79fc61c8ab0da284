package com.lanrato.riversdk.core.resupply.model;

import com.lanrato.riversdk.core.model.RequestEntity;

import java.io.Serializable;
import java.util.UUID;

/**
 * An order whose purchase the server has still to confirm: where to send it, what to send, and
 * how often it was tried. PurchaseFileUtils stores it under its file name.
 */
public class ResupplyPurchaseInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String mFileName;
    private final String mUrl;
    private final RequestEntity mPurchaseRequestEntity;
    private int mRetryTime;

    public ResupplyPurchaseInfo(String url, RequestEntity purchaseRequestEntity) {
        mFileName = "resupply_" + UUID.randomUUID();
        mUrl = url;
        mPurchaseRequestEntity = purchaseRequestEntity;
    }

    public String getFileName() {
        return mFileName;
    }

    public String getUrl() {
        return mUrl;
    }

    public RequestEntity getPurchaseRequestEntity() {
        return mPurchaseRequestEntity;
    }

    /**
     * Counts one more attempt.
     */
    public synchronized void setRetry() {
        mRetryTime++;
    }

    public synchronized int getRetryTime() {
        return mRetryTime;
    }
}
