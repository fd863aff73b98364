/*
 * Builds a two-button dialog from chained setters whose values reach the views only in onCreate.
 * onCreate inflates dialog_custom, copies the four texts into it and makes this object the click
 * handler of both buttons. onClick tells the buttons apart by view id and calls the matching
 * listener when one was given.
 */
package com.cyterex.employer.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.cyterex.employer.R;

/**
 * A dialog with a title, a message and two buttons. Each button runs its listener and then closes
 * the dialog. The texts are set before show().
 */
public class CustomDialog extends Dialog implements View.OnClickListener {

    private String title;
    private String message;
    private String cancel;
    private String confirm;
    private IOnCancelListener cancelListener;
    private IOnConfirmListener confirmListener;

    public CustomDialog(Context context) {
        super(context);
    }

    /**
     * Each setter returns this, so calls can be chained before show().
     */
    public CustomDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CustomDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public CustomDialog setCancel(String cancel, IOnCancelListener listener) {
        this.cancel = cancel;
        this.cancelListener = listener;
        return this;
    }

    public CustomDialog setConfirm(String confirm, IOnConfirmListener listener) {
        this.confirm = confirm;
        this.confirmListener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because Android rejects it once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_custom);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.tv_message)).setText(message);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        TextView tvConfirm = findViewById(R.id.tv_confirm);
        tvCancel.setText(cancel);
        tvConfirm.setText(confirm);
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any id other than tv_cancel counts as confirm; only the two buttons have this object as
        // their click handler.
        if (v.getId() == R.id.tv_cancel) {
            if (cancelListener != null) {
                cancelListener.onCancel(this);
            }
        } else if (confirmListener != null) {
            confirmListener.onConfirm(this);
        }
        // dismiss runs whether or not a listener was set, and only after the listener, so the
        // listener still sees the dialog open.
        dismiss();
    }

    public interface IOnCancelListener {
        void onCancel(CustomDialog dialog);
    }

    public interface IOnConfirmListener {
        void onConfirm(CustomDialog dialog);
    }
}
