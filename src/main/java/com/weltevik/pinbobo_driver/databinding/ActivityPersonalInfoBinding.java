package com.weltevik.pinbobo_driver.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltevik.pinbobo_driver.R;

/**
 * Holds the head icon and nickname views of the personal-info layout. Clicks on the head icon go
 * through ClickBinding to the handler set with setClick.
 */
public class ActivityPersonalInfoBinding extends ClickBinding {
    public final ImageView ivHeadIcon;
    public final TextView tvRenickname;

    public ActivityPersonalInfoBinding(View root) {
        super(root, R.id.iv_head_icon);
        ivHeadIcon = root.findViewById(R.id.iv_head_icon);
        tvRenickname = root.findViewById(R.id.tv_renickname);
    }
}
