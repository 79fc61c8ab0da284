/*
 * A dialog's two-way choice; ResupplyDialog calls onCancel for its cancel button and also when the
 * dialog is backed out of.
 */
package com.lanrato.riversdk.core.callback;

public interface OnBtnClickListener {
    void onConfirm();

    void onCancel();
}
