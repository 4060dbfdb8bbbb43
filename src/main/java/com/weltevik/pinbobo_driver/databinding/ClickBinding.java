package com.weltevik.pinbobo_driver.databinding;

import android.view.View;

import com.weltevik.pinbobo_driver.generated.callback.OnClickListener;

/**
 * Base of the bindings whose layouts hand clicks to a handler: a click on each listed view goes
 * through generated.callback.OnClickListener to the handler given to setClick.
 */
public abstract class ClickBinding implements OnClickListener.Listener {
    private View.OnClickListener click;

    protected ClickBinding(View root, int... clickIds) {
        for (int i = 0; i < clickIds.length; i++) {
            root.findViewById(clickIds[i]).setOnClickListener(new OnClickListener(this, i + 1));
        }
    }

    public void setClick(View.OnClickListener click) {
        this.click = click;
    }

    @Override
    public void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        if (click != null) {
            click.onClick(callbackArg_0);
        }
    }
}
