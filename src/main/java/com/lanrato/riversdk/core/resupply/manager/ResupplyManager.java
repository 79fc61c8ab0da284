/*
 * Process-wide singleton that replays unfinished purchase deliveries behind confirmation dialogs.
 * init loads every saved purchase record into a shared queue as in-game tasks, which
 * showReInGameResupplyDialog later offers to run. showPurchaseResupplyDialog instead empties the
 * queue, puts the given record first and saves it. On confirm it drains the queue and routes each
 * task's outcome to the stored OnContactServiceAction, or finishes the Activity when none is set.
 * Dialogs are built on the UI thread through runOnUiThread, tasks run on the thread pool, and a
 * final failure leads to a contact-service prompt.
 */
package com.lanrato.riversdk.core.resupply.manager;

import android.app.Activity;
import android.content.Context;

import com.lanrato.riversdk.common.log.LogHelper;
import com.lanrato.riversdk.common.utils.CommonUtils;
import com.lanrato.riversdk.common.utils.ResourceUtils;
import com.lanrato.riversdk.core.callback.OnBtnClickListener;
import com.lanrato.riversdk.core.resupply.callback.OnContactServiceAction;
import com.lanrato.riversdk.core.resupply.callback.ResupplyCallback;
import com.lanrato.riversdk.core.resupply.model.ResupplyPurchaseInfo;
import com.lanrato.riversdk.core.resupply.model.ResupplyTask;
import com.lanrato.riversdk.core.resupply.util.PurchaseFileUtils;
import com.lanrato.riversdk.core.resupply.view.ResupplyDialog;

import java.util.List;

public class ResupplyManager {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed
     * instance.
     */
    private static volatile ResupplyManager instance;

    public static final String TAG = "ResupplyManager";

    private QueueManager mQueueManager;  // 线程队列
    private ThreadPoolManager mThreadPoolManager;  // 线程池
    /**
     * Listener for the current purchase flow. Each showPurchaseResupplyDialog call replaces it,
     * and every dialog and task callback reads it later, so a newer call redirects the outcomes of
     * an earlier one.
     */
    private OnContactServiceAction mAction;

    private ResupplyManager() {
        this.mQueueManager = new QueueManager();
        this.mThreadPoolManager = new ThreadPoolManager();
    }

    public static ResupplyManager getInstance() {
        if (instance == null) {
            synchronized (ResupplyManager.class) {
                if (instance == null)
                    instance = new ResupplyManager();
            }
        }
        return instance;
    }

    /**
     * 初始化支付补单队列
     */
    public synchronized void init(Context context) {
        // Each saved record becomes a REINGAME task, so its request is later sent with the
        // purchase flag false; a null or empty list leaves the queue unchanged.
        List<ResupplyPurchaseInfo> list = PurchaseFileUtils.getAllPurchaseInfo(context);
        if (null != list && list.size() > 0) {
            for (ResupplyPurchaseInfo info : list) {
                ResupplyTask task = new ResupplyTask(ResupplyTask.REINGAME, info);
                mQueueManager.add(task);
            }
        }
    }

    /**
     * 重新插入补单信息
     */
    private synchronized void insertResupplyInfo(Context context, ResupplyPurchaseInfo info) {
        if (null != info && null != mQueueManager) {
            // Index 0 puts the current purchase ahead of anything else in the queue, and the saved
            // file keeps the record if the Activity or process goes away first.
            ResupplyTask task = new ResupplyTask(ResupplyTask.PURCHASE, info);
            // 存入队列及本地
            mQueueManager.insert(task, 0);
            PurchaseFileUtils.saveDataInFile(context.getApplicationContext(), info);
        }
    }

    /**
     * 游戏内补单
     */
    public void showReInGameResupplyDialog(final Activity activity) {
        // An invalid Activity drops the request silently; otherwise the dialog is built on the UI
        // thread and any exception there is only printed.
        if (CommonUtils.isValidActivity(activity)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        showReInGameDialog(activity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private void showReInGameDialog(final Activity activity) {
        // No dialog appears when the queue is empty, for example when init found no saved records.
        if (null != mQueueManager && mQueueManager.getQueueSize() > 0 && CommonUtils.isValidActivity(activity)) {
            LogHelper.e(TAG, "show dialog");
            new ResupplyDialog(activity)
                    .setCanceled(false)
                    .setContent(ResourceUtils.getStringId(activity, "r1_sdk_ingame_resupply_tips"))
                    .setClickListener(ResourceUtils.getStringId(activity, "r1_sdk_confirm"), -1, new OnBtnClickListener() {

                        @Override
                        public void onConfirm() {
                            doReInGameResupply(activity);
                        }

                        // Cancel does nothing, so the tasks stay queued for a later call.
                        @Override
                        public void onCancel() {

                        }
                    }).show();
        }
    }

    private void doReInGameResupply(Activity activity) {
        if (null != mThreadPoolManager && null != mQueueManager) {
            // pop removes each task before it starts, so the loop ends once every task present now
            // has been handed to the thread pool. A task that fails re-adds itself and retries on
            // its own from its network callback.
            while (mQueueManager.getQueueSize() > 0) {
                LogHelper.i(TAG, "doReInGameResupply queue size = " + mQueueManager.getQueueSize());
                mQueueManager.pop().execute(activity, mThreadPoolManager, mQueueManager);
            }
        }
    }

    /**
     * 支付补单接口
     *
     * @param activity
     * @param purchaseInfo
     * @param action
     */
    public void showPurchaseResupplyDialog(final Activity activity, final ResupplyPurchaseInfo purchaseInfo, final OnContactServiceAction action) {
        // Stored before the Activity check, so it replaces the previous listener even when no
        // dialog is shown.
        mAction = action;
        if (CommonUtils.isValidActivity(activity)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        showPurchaseDialog(activity, purchaseInfo);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // If building the dialog throws, the game is told the resupply failed
                        // instead of being left waiting.
                        if (mAction != null) {
                            mAction.onResupplyFailure();
                        }
                    }
                }
            });
        }

    }

    private void showPurchaseDialog(final Activity activity, final ResupplyPurchaseInfo info) {
        // 重新把补单信息加入队列
        mQueueManager.clear();
        insertResupplyInfo(activity, info);
        if (CommonUtils.isValidActivity(activity)) {
            new ResupplyDialog(activity)
                    .setCanceled(false)
                    .setContent(ResourceUtils.getStringId(activity, "r1_sdk_purchase_resupply_tips"))
                    .setClickListener(ResourceUtils.getStringId(activity, "r1_sdk_confirm"), -1, new OnBtnClickListener() {

                        @Override
                        public void onConfirm() {
                            doPurchaseResupply(activity);
                        }

                        @Override
                        public void onCancel() {
                            // With PurchaseView as the listener, a cancel also ends as error
                            // 10001.
                            if (mAction != null) {
                                mAction.onResupplyCancel();
                            }
                        }
                    }).show();
        }
    }

    private void doPurchaseResupply(final Activity activity) {
        if (null != mThreadPoolManager && null != mQueueManager) {
            // Normally only the task inserted by showPurchaseDialog is queued, so these callbacks
            // fire once that task succeeds or reaches its retry limit.
            while (mQueueManager.getQueueSize() > 0) {
                LogHelper.i(TAG, "doPurchaseResupply queue size = " + mQueueManager.getQueueSize());
                mQueueManager.pop().execute(activity, mThreadPoolManager, mQueueManager, new ResupplyCallback() {
                    @Override
                    public void onResupplySuccess() {
                        // Without a listener, the Activity is simply closed.
                        if (mAction != null) {
                            mAction.onResupplySuccess();
                        } else {
                            if (null != activity) {
                                activity.finish();
                            }
                        }
                    }

                    @Override
                    public void onResupplyFailure() {
                        // After the last failed attempt (three, per ResupplyTask), the user is
                        // asked whether to contact support instead of the failure being reported
                        // at once.
                        showRemindDialog(activity);
                    }

                    @Override
                    public void onResupplyCancel() {
                        if (mAction != null) {
                            mAction.onResupplyCancel();
                        } else {
                            if (null != activity) {
                                activity.finish();
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * 补单失败或用户取消补单时弹出询问联系客服弹窗
     */
    public void showRemindDialog(final Activity activity) {
        // Posting through runOnUiThread lets this be called from any thread, such as a task
        // callback.
        if (CommonUtils.isValidActivity(activity)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        showRemind(activity);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (mAction != null) {
                            mAction.onResupplyFailure();
                        }
                    }
                }
            });
        }
    }

    private void showRemind(final Activity activity) {
        if (CommonUtils.isValidActivity(activity)) {
            new ResupplyDialog(activity)
                    .setCanceled(false)
                    .setContent(ResourceUtils.getStringId(activity, "r1_sdk_contact_service_tips"))
                    .setClickListener(ResourceUtils.getStringId(activity, "r1_sdk_contact_service"), ResourceUtils.getStringId(activity, "r1_sdk_retry_later"), new OnBtnClickListener() {

                        @Override
                        public void onConfirm() {
                            if (mAction != null) {
                                // PurchaseView turns this into the same failure report as
                                // onResupplyFailure.
                                mAction.onContactService();
                            } else {
                                if (null != activity) {
                                    activity.finish();
                                }
                            }
                        }

                        @Override
                        public void onCancel() {
                            if (mAction != null) {
                                mAction.onResupplyFailure();
                            } else {
                                if (null != activity) {
                                    activity.finish();
                                }
                            }
                        }
                    }).show();
        }
    }
}
