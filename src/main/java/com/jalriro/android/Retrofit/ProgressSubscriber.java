/*
 * RxJava subscriber that can show a progress dialog while a request runs and hands each emitted
 * item to the listener it was built with. Showing and dismissing are posted as messages 1 and 2 to
 * a ProgressDialogHandler. That handler is also given this object as its ProgressCancelListener,
 * so that cancelling unsubscribes. Errors dismiss the dialog, notify a SubscriberListener with
 * null, log the message and show a toast.
 */
package com.jalriro.android.Retrofit;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import rx.Subscriber;

public class ProgressSubscriber<T> extends Subscriber<T> implements ProgressCancelListener {

    private SubscriberOnNextListener mSubscriberOnNextListener;
    private SubscriberListener mSubscriberListener;

    private ProgressDialogHandler mProgressDialogHandler;
    private boolean isshowProgress;      // 是否一开始就弹出加载框
    private Context context;

    /**
     * Each constructor sets only one listener field and leaves the other null, which is why onNext
     * and onError check both.
     */
    public ProgressSubscriber(SubscriberOnNextListener mSubscriberOnNextListener, Context context, boolean isshowProgress) {
        this.mSubscriberOnNextListener = mSubscriberOnNextListener;
        this.context = context;
        this.isshowProgress = isshowProgress;
        mProgressDialogHandler = new ProgressDialogHandler(context, this, false);
    }

    public ProgressSubscriber(SubscriberListener mSubscriberListener, Context context, boolean isshowProgress) {
        this.mSubscriberListener = mSubscriberListener;
        this.context = context;
        this.isshowProgress = isshowProgress;
        mProgressDialogHandler = new ProgressDialogHandler(context, this, false);
    }

    private void showProgressDialog() {
        if (mProgressDialogHandler != null) {
            mProgressDialogHandler.obtainMessage(1).sendToTarget();
        }
    }

    private void dismissProgressDialog() {
        if (mProgressDialogHandler != null) {
            mProgressDialogHandler.obtainMessage(2).sendToTarget();
            // Clearing the handler means the dialog is dismissed at most once and any later show
            // does nothing, so one instance serves a single subscription.
            mProgressDialogHandler = null;
        }
    }

    /**
     * 订阅开始时调用
     */
    @Override
    public void onStart() {
        if (isshowProgress) {
            showProgressDialog();
        }
    }

    /**
     * 完成，隐藏ProgressDialog
     */
    @Override
    public void onCompleted() {
        if (isshowProgress) {
            dismissProgressDialog();
        }
    }

    /**
     * 对错误进行统一处理
     */
    @Override
    public void onError(Throwable e) {
        if (isshowProgress) {
            dismissProgressDialog();
        }
        if (mSubscriberListener != null) {
            // Always passes null, not the Throwable, so listeners cannot see the cause.
            mSubscriberListener.onError(null);
        }
        Log.i("error", String.valueOf(e.getMessage()));
        // Shown on every error, whether or not the dialog was enabled.
        Toast.makeText(context, "网络繁忙，请稍后再试！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNext(T t) {
        if (mSubscriberOnNextListener != null) {
            mSubscriberOnNextListener.onNext(t);
        }
        if (mSubscriberListener != null) {
            mSubscriberListener.onNext(t);
        }
    }

    /**
     *  取消加载时取消订阅
     */
    @Override
    public void onCancelProgress() {
        if (!this.isUnsubscribed()) {
            this.unsubscribe();
        }
    }
}
