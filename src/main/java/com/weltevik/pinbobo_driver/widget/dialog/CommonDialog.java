/*
 * Dialog with a message and cancel and confirm buttons, using the dialog_common layout without a
 * title bar. Both buttons close the dialog; only confirm calls the listener, after the dismiss.
 */
package com.weltevik.pinbobo_driver.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.weltevik.pinbobo_driver.R;

/** A message with cancel and confirm; only confirm calls the listener. Both close the dialog. */
public class CommonDialog extends Dialog {
    private final TextView tvContent;
    private OnclickListener onclickListener;

    public CommonDialog(Context context) {
        super(context);
        // Must come before setContentView, because the platform rejects window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_common);
        tvContent = findViewById(R.id.tv_content);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            // The dialog is dismissed first, so the listener can open other UI with this dialog
            // already closing; the listener receives the confirm view.
            dismiss();
            if (onclickListener != null) {
                onclickListener.onClick(v);
            }
        });
    }

    public void setContent(String content) {
        tvContent.setText(content);
    }

    public void setOnclickListener(OnclickListener onclickListener) {
        this.onclickListener = onclickListener;
    }

    public interface OnclickListener {
        void onClick(View view);
    }
}
