/*
 * One pending purchase delivery that is posted to the server up to MAX_RESUPPLY_TIME times.
 * execute is both the entry point and the re-check after each reply. A succeeded task deletes its
 * saved file, leaves the queue and reports success. A task that has used all attempts saves its
 * record, leaves the queue and reports failure. Otherwise the task submits itself to the thread
 * pool, where its Runnable counts an attempt and sends the request, and the network callback
 * records the outcome and re-enters execute through afterExecute. destory nulls the state, after
 * which the getters fall back to 0, false and null.
 */
package com.lanrato.riversdk.core.resupply.model;

import android.app.Activity;

import com.lanrato.riversdk.common.log.LogHelper;
import com.lanrato.riversdk.common.utils.CommonUtils;
import com.lanrato.riversdk.common.utils.StringVerifyUtil;
import com.lanrato.riversdk.core.callback.NetCallback;
import com.lanrato.riversdk.core.net.DoRequestUtil;
import com.lanrato.riversdk.core.resupply.callback.ResupplyCallback;
import com.lanrato.riversdk.core.resupply.manager.QueueManager;
import com.lanrato.riversdk.core.resupply.manager.ThreadPoolManager;
import com.lanrato.riversdk.core.resupply.util.PurchaseFileUtils;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class ResupplyTask {

    public static final String TAG = "ResupplyTask";

    /**
     * The run position sets the purchase flag on the request: PURCHASE tasks send true and
     * REINGAME tasks send false.
     */
    public static final int REINGAME = 1;   // 游戏内补单
    public static final int PURCHASE = 2;    // 支付补单

    /**
     * Compared with == in execute, so a task sends at most three requests. Example: attempts 1 and
     * 2 fail and re-enter execute with counts 1 and 2, so the task runs again. After the third
     * failure the count is 3, the record is saved and failure is reported.
     */
    public static final int MAX_RESUPPLY_TIME = 3;  // 支付补单最大重试次数

    /**
     * Incremented on the pool thread inside mTask and read in execute, which runs again from the
     * network callback.
     */
    private AtomicInteger mSupplyTimes;  // 支付补单次数
    private AtomicBoolean mIsRunning;  // 是否正在执行
    private AtomicBoolean mIsSuccess;  // 是否执行成功
    private Runnable mTask;   // 执行任务
    private ThreadPoolManager mThreadPoolManager;  // 支付线程池管理器
    private QueueManager mQueueManager;  // 补单队列管理器
    private int mRunPos;   // 运行地点 1:游戏内补单 2:支付补单
    private ResupplyPurchaseInfo mPurchaseInfo;  // 补单信息
    /**
     * Kept from the latest execute call so that afterExecute can re-run with the same Activity,
     * pool, queue and callback.
     */
    private Activity mActivity;
    private ResupplyCallback mCallback;

    public ResupplyTask(int pos, ResupplyPurchaseInfo info) {
        this.mSupplyTimes = new AtomicInteger(0);
        this.mIsRunning = new AtomicBoolean(false);
        this.mIsSuccess = new AtomicBoolean(false);
        this.mTask = null;
        this.mThreadPoolManager = null;
        this.mQueueManager = null;
        this.mRunPos = pos;
        this.mPurchaseInfo = info;
    }

    public void execute(Activity activity, ThreadPoolManager manager, QueueManager queue) {
        execute(activity, manager, queue, null);
    }

    public void execute(final Activity activity, ThreadPoolManager manager, QueueManager queue, ResupplyCallback resupplyCallback) {
        // A finished Activity or a missing pool or queue makes the call a no-op: no attempt is
        // counted and no callback fires.
        if (!CommonUtils.isValidActivity(activity) || manager == null || queue == null) {
            return;
        }
        LogHelper.i(TAG, "execute task isSuccess = " + isSuccess() + " times = " + getSupplyTimes());
        this.mActivity = activity;
        this.mCallback = resupplyCallback;
        this.mThreadPoolManager = manager;
        this.mQueueManager = queue;

        // Checked before the retry limit, so a success on the third attempt still counts as
        // success.
        if (isSuccess()) {
            // The file name is read before destory clears mPurchaseInfo; swapping these two lines
            // would lose the name.
            PurchaseFileUtils.deleteFile(activity.getApplicationContext(), getPurchaseInfo().getFileName());
            destory();
            mQueueManager.remove(this);
            if (null != resupplyCallback) {
                resupplyCallback.onResupplySuccess();
            }
            return;
        }

        if (getSupplyTimes() == MAX_RESUPPLY_TIME) {
            // The record is written back rather than deleted, so the next init can load it as an
            // in-game task.
            PurchaseFileUtils.saveDataInFile(activity.getApplicationContext(), getPurchaseInfo());
            destory();
            mQueueManager.remove(this);
            if (null != resupplyCallback) {
                resupplyCallback.onResupplyFailure();
            }
            return;
        }
        runTask();
    }

    private void runTask() {
        if (mTask == null) {
            // The Runnable is built once and reused for every attempt; the pool is handed this
            // task object, and getTask exposes the Runnable.
            mTask = new Runnable() {
                @Override
                public void run() {
                    // The null checks cover a task whose state destory already cleared before the
                    // pool ran it.
                    if (null != mIsRunning) {
                        mIsRunning.set(true);
                    }
                    if (null != mSupplyTimes) {
                        mSupplyTimes.getAndIncrement();
                    }
                    if (null != mPurchaseInfo) {
                        mPurchaseInfo.setRetry();
                    }
                    doRequest();
                }
            };
        }
        mThreadPoolManager.runTask(this);
    }

    private void doRequest() {
        // Without a URL or request entity nothing is sent, so neither callback runs and execute is
        // not re-entered.
        if (null != mPurchaseInfo && StringVerifyUtil.isNotEmpty(mPurchaseInfo.getUrl())
                && null != mPurchaseInfo.getPurchaseRequestEntity()) {
            boolean isPurchase = (getRunPosition() == PURCHASE);
            NetCallback<JSONObject> callback = new NetCallback<JSONObject>() {
                @Override
                public void callbackSuccess(JSONObject object) {
                    if (null != mIsSuccess) mIsSuccess.set(true);
                    if (null != mIsRunning) mIsRunning.set(false);
                    LogHelper.d(TAG, "doRequest callbackSuccess result = " + (object == null ? "" : object.toString()));
                    afterExecute();
                }

                @Override
                public void callbackError(String error) {
                    if (null != mIsSuccess) mIsSuccess.set(false);
                    if (null != mIsRunning) mIsRunning.set(false);
                    LogHelper.d(TAG, "doRequest callbackError error = " + error);
                    afterExecute();
                }
            };
            // The retry value sent to the server is the info's own count after setRetry, not
            // mSupplyTimes.
            mPurchaseInfo.getPurchaseRequestEntity().put("retry", String.valueOf(mPurchaseInfo.getRetryTime()));
            DoRequestUtil.getInstance().doPostRequest(mActivity, mPurchaseInfo.getUrl(), mPurchaseInfo.getPurchaseRequestEntity(), isPurchase, callback);
        }
    }

    private void loop() {
        // 游戏内补单队列循环执行
        if (getRunPosition() == REINGAME && null != mQueueManager && mQueueManager.getQueueSize() > 0 && mThreadPoolManager != null) {
            execute(mActivity, mThreadPoolManager, mQueueManager);
        } else {
            destory();
        }
    }

    /**
     * 未成功则重新入队，然后再次执行
     */
    private void afterExecute() {
        // A failed task is re-added so it stays in the queue while it retries; execute then runs
        // it again or, at the limit, removes it.
        if (!isSuccess()) {
            mQueueManager.add(this);
        }
        execute(mActivity, mThreadPoolManager, mQueueManager, mCallback);
    }

    public Runnable getTask() {
        return mTask;
    }

    public int getSupplyTimes() {
        if (null == mSupplyTimes) {
            return 0;
        }
        return mSupplyTimes.get();
    }

    public boolean isRunning() {
        if (null == mIsRunning) {
            return false;
        }
        return mIsRunning.get();
    }

    public boolean isSuccess() {
        if (null == mIsSuccess) {
            return false;
        }
        return mIsSuccess.get();
    }

    /**
     * 运行地点 1:游戏内补单 2:支付补单
     */
    public int getRunPosition() {
        return mRunPos;
    }

    public ResupplyPurchaseInfo getPurchaseInfo() {
        return mPurchaseInfo;
    }

    /**
     * Afterwards the task holds no purchase info and the getters return 0 or false; the Activity,
     * pool, queue and callback references are kept.
     */
    public void destory() {
        mTask = null;
        mPurchaseInfo = null;
        mSupplyTimes = null;
        mIsSuccess = null;
        mIsRunning = null;
    }
}
