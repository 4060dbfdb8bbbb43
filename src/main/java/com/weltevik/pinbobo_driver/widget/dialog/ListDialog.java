/*
 * Builds a title-less dialog around the RecyclerView in R.layout.dialog_list, with one
 * CommonAdapter field that setList fills and setAdapterListener hooks into. Each row is the
 * platform's simple_list_item_1, and its text1 view is bound to the item cast to String.
 */
package com.weltevik.pinbobo_driver.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.weltevik.pinbobo_driver.R;
import com.weltevik.pinbobo_driver.data.source.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

/** A list of choices; a tap closes the dialog and hands the position to the adapter listener. */
public class ListDialog extends Dialog {
    private final CommonAdapter adapter = new CommonAdapter(android.R.layout.simple_list_item_1) {
        @Override
        protected void onBindView(BaseViewHolder helper, Object o) {
            // The cast holds because the adapter is private and setList, the only way items get
            // in, takes a List of String.
            helper.setText(android.R.id.text1, (String) o);
        }
    };

    public ListDialog(Context context, boolean cancelOnTouchOutside) {
        super(context);
        // Window features must be requested before setContentView adds content, otherwise the
        // platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_list);
        setCanceledOnTouchOutside(cancelOnTouchOutside);
        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(adapter);
    }

    public void setList(List<String> list) {
        adapter.setList(new ArrayList<Object>(list));
    }

    public void setAdapterListener(OnItemClickListener listener) {
        adapter.setOnItemClickListener((a, view, position) -> {
            dismiss();
            listener.onItemClick(a, view, position);
        });
    }
}
