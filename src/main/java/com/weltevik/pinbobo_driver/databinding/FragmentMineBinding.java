package com.weltevik.pinbobo_driver.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltevik.pinbobo_driver.R;

/**
 * Holds the profile views of the "mine" layout. Six views forward their clicks through
 * ClickBinding to one handler, which receives the clicked view and must tell them apart by the
 * view itself.
 */
public class FragmentMineBinding extends ClickBinding {
    public final ImageView ivAva;
    public final TextView tvName;
    public final TextView tvPhone;
    public final TextView tvCompany;

    public FragmentMineBinding(View root) {
        // Callback ids run 1 to 6 in this order, but ClickBinding passes only the view on to the
        // handler.
        super(root, R.id.iv_ava, R.id.rl_agreement, R.id.rl_privacy, R.id.rl_about_us, R.id.rl_ver, R.id.tv_logout);
        ivAva = root.findViewById(R.id.iv_ava);
        tvName = root.findViewById(R.id.tv_name);
        tvPhone = root.findViewById(R.id.tv_phone);
        tvCompany = root.findViewById(R.id.tv_company);
    }
}
