/*
 * Turns Handler message codes into calls on a UPSaftyKeyboard's show, hide and editor-change
 * listeners, reading the listener fields fresh for each message.
 */
package com.unionpay.tsmservice.widget;

import android.os.Handler;
import android.os.Message;

final class UPSaftyKeyboard$1 implements Handler.Callback {

	/**
	 * Held so each message can reach the keyboard's listener fields.
	 */
	final UPSaftyKeyboard keyboard;
	
	UPSaftyKeyboard$1(UPSaftyKeyboard keyboard)
	{
		this.keyboard = keyboard;
	}

    // 0: keyboard shown, 1: keyboard hidden, 2: active editor changed (arg1)
    @Override
    public final boolean handleMessage(Message msg)
    {
        boolean handled = true;
        switch (msg.what) {
            case 0:
                if (this.keyboard.showListener != null) {
                    this.keyboard.showListener.onShow();
                }
                break;
            case 1:
                if (this.keyboard.hideListener != null) {
                    this.keyboard.hideListener.onHide();
                }
                // Called even when no hide listener is set.
                UPSaftyKeyboard.access$11600(this.keyboard);
                break;
            case 2:
                if (this.keyboard.editorChangeListener != null) {
                    // With no editor-change listener, arg1 is dropped and currentEditor keeps its
                    // old value.
                    this.keyboard.currentEditor = msg.arg1;
                    this.keyboard.editorChangeListener.onEditorChanged(this.keyboard.currentEditor);
                }
                break;
            default:
                handled = false;
        }
        // False lets the Handler fall back to its own handleMessage.
        return handled;
    }
}
