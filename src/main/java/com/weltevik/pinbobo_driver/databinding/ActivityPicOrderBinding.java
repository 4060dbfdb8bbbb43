package com.weltevik.pinbobo_driver.databinding;

import android.view.View;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;

import com.weltevik.pinbobo_driver.R;

/**
 * Holds the photo list and text field of the photo-order layout. Clicks on the save view reach the
 * handler given to setClick.
 */
public class ActivityPicOrderBinding extends ClickBinding {
    public final RecyclerView recycler;
    public final EditText etContent;

    public ActivityPicOrderBinding(View root) {
        super(root, R.id.tv_save);
        recycler = root.findViewById(R.id.recycler);
        etContent = root.findViewById(R.id.et_content);
    }
}
