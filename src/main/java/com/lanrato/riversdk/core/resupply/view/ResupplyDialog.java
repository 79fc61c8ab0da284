/*
 * A fluent wrapper around AlertDialog.Builder. Its setters record the text, the buttons and the
 * outside-touch behaviour, and show() creates and shows a new dialog from the builder as it stands
 * at that moment. Every setting must therefore be made before show is called.
 */
package com.lanrato.riversdk.core.resupply.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.lanrato.riversdk.core.callback.OnBtnClickListener;

/**
 * The resupply prompt: a text and a confirm button, with a cancel button unless its text id is -1.
 * Backing out of it cancels it like the cancel button.
 */
public class ResupplyDialog {
    private final AlertDialog.Builder mBuilder;
    /**
     * This defaults to true, so unless setCanceled(false) is called, a touch outside cancels the
     * dialog and reaches onCancel.
     */
    private boolean mCanceledOnTouchOutside = true;

    public ResupplyDialog(Activity activity) {
        mBuilder = new AlertDialog.Builder(activity);
    }

    /**
     * Whether a touch outside the dialog cancels it.
     */
    public ResupplyDialog setCanceled(boolean canceledOnTouchOutside) {
        mCanceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    public ResupplyDialog setContent(int stringId) {
        mBuilder.setMessage(stringId);
        return this;
    }

    /**
     * confirmId and cancelId are string resource ids; passing -1 as cancelId gives a dialog with
     * only the confirm button.
     */
    public ResupplyDialog setClickListener(int confirmId, int cancelId, final OnBtnClickListener listener) {
        mBuilder.setPositiveButton(confirmId, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onConfirm();
            }
        });
        // Back or an outside touch cancels the dialog and lands here. A button click only
        // dismisses it without cancelling, so onCancel runs once per close.
        mBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.onCancel();
            }
        });
        if (cancelId != -1) {
            mBuilder.setNegativeButton(cancelId, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listener.onCancel();
                }
            });
        }
        return this;
    }

    public void show() {
        AlertDialog dialog = mBuilder.create();
        // This is set on the created dialog, because the builder itself offers only setCancelable.
        dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
        dialog.show();
    }
}
