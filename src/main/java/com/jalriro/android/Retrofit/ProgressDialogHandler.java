/*
 * Shows and hides one loading dialog in response to messages posted to this Handler, so code on
 * any thread can control the dialog by sending what 1 or 2. Showing creates the dialog on first
 * use and reuses it while it exists, and its cancel is wired to the listener only when cancelable
 * is set. Dismissing closes the dialog and forgets it, so the next show builds a new one.
 */
package com.jalriro.android.Retrofit;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.jalriro.android.view.MyProcessDialog;

/**
 * 加载框的Handler: message 1 shows a MyProcessDialog, message 2 dismisses it. A cancelable
 * dialog reports its cancel to the ProgressCancelListener.
 */
public class ProgressDialogHandler extends Handler {

    private static final int SHOW_PROGRESS_DIALOG = 1;
    private static final int DISMISS_PROGRESS_DIALOG = 2;

    private MyProcessDialog pd;
    private final Context context;
    private final boolean cancelable;
    private final ProgressCancelListener mProgressCancelListener;

    public ProgressDialogHandler(Context context, ProgressCancelListener mProgressCancelListener,
                                 boolean cancelable) {
        // Bound to the main looper, so handleMessage runs on the UI thread whichever thread
        // created the handler.
        super(Looper.getMainLooper());
        this.context = context;
        this.mProgressCancelListener = mProgressCancelListener;
        this.cancelable = cancelable;
    }

    private void initProgressDialog() {
        // Nothing is shown once the hosting activity is finishing.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (pd == null) {
            pd = new MyProcessDialog(context);
            pd.setCancelable(cancelable);
            pd.setCanceledOnTouchOutside(false);
            if (cancelable) {
                pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        if (mProgressCancelListener != null) {
                            mProgressCancelListener.onCancelProgress();
                        }
                    }
                });
            }
        }
        // Further show messages while the dialog is already visible do nothing.
        if (!pd.isShowing()) {
            pd.show();
        }
    }

    private void dismissProgressDialog() {
        if (pd != null) {
            if (pd.isShowing()) {
                pd.dismiss();
            }
            // Dropping the reference means the next show applies the current cancelable setting
            // and listener to a fresh dialog.
            pd = null;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case SHOW_PROGRESS_DIALOG:
                initProgressDialog();
                break;
            case DISMISS_PROGRESS_DIALOG:
                dismissProgressDialog();
                break;
            default:
                break;
        }
    }
}
