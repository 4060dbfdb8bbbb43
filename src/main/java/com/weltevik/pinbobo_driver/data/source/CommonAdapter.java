package com.weltevik.pinbobo_driver.data.source;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * A one-layout list adapter over any item type; subclasses fill each row in onBindView.
 */
public abstract class CommonAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    public CommonAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Object item) {
        onBindView(helper, item);
    }

    protected abstract void onBindView(BaseViewHolder helper, Object o);
}
