/*
 * Holds the code-login form: phone and code fields, the countdown code button, the login button
 * and the company spinner. Each is looked up by id once, and an id missing from the layout leaves
 * its field null.
 */
package com.weltevik.pinbobo_driver.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.weltevik.pinbobo_driver.R;
import com.weltevik.pinbobo_driver.widget.CountDownTextView;

public class FragmentLoginByCodeBinding {
    public final EditText etPhone;
    public final EditText etPwd;
    public final CountDownTextView tvCode;
    public final Button btnLogin;
    public final Spinner spinner;

    public FragmentLoginByCodeBinding(View root) {
        etPhone = root.findViewById(R.id.et_phone);
        etPwd = root.findViewById(R.id.et_pwd);
        tvCode = root.findViewById(R.id.tv_code);
        btnLogin = root.findViewById(R.id.btn_login);
        spinner = root.findViewById(R.id.spinner);
    }
}
