package com.weltevik.pinbobo_driver.databinding;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.weltevik.pinbobo_driver.R;

/**
 * Holds the pull-to-refresh container and the list inside it. Both are looked up once by id from
 * the root given to the constructor.
 */
public class ActivityRefreshRecycleviewBinding {
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView rv;

    public ActivityRefreshRecycleviewBinding(View root) {
        refreshLayout = root.findViewById(R.id.refresh_layout);
        rv = root.findViewById(R.id.rv);
    }
}
