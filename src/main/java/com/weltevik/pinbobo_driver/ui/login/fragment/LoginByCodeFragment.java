/*
 * Drives SMS-code login through two network steps and a tenant lookup. initData wires the
 * send-code button and the login button, then calls getList, which loads the public tenant list
 * into the spinner; choosing an item stores its value in tenantid. A successful send-code request
 * stores the returned LoginCodeEntity, whose messageId the login request must send back. Login
 * posts a form with the phone, code, messageId and tenantid, saves the token data through SPUtils
 * and starts MainActivity. Login is refused until a code has been sent successfully and a tenant
 * has been chosen.
 */
package com.weltevik.pinbobo_driver.ui.login.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.rxjava.rxlife.RxLife;
import com.weltevik.pinbobo_driver.R;
import com.weltevik.pinbobo_driver.app.base.BaseFragment;
import com.weltevik.pinbobo_driver.data.source.http.service.OnError;
import com.weltevik.pinbobo_driver.databinding.FragmentLoginByCodeBinding;
import com.weltevik.pinbobo_driver.entity.LoginCodeEntity;
import com.weltevik.pinbobo_driver.entity.LoginEntity;
import com.weltevik.pinbobo_driver.entity.TenantEntity;
import com.weltevik.pinbobo_driver.ui.MainActivity;
import com.weltevik.pinbobo_driver.ui.home.adapter.CustomSpinnerAdapter;
import com.weltevik.pinbobo_driver.utils.SPUtils;
import com.weltevik.pinbobo_driver.utils.Tip;
import com.weltevik.pinbobo_driver.utils.ValidatorUtils;

import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.exception.HttpStatusCodeException;
import rxhttp.wrapper.param.RxHttp;

public class LoginByCodeFragment extends BaseFragment<FragmentLoginByCodeBinding> {
    String phone;
    String code;
    /**
     * Set only by a successful send-code response and null until then; login checks it before
     * building its request.
     */
    LoginCodeEntity loginCodeEntity;
    /**
     * Set from the spinner selection in getList; empty until an item is selected.
     */
    String tenantid;
    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_login_by_code;
    }

    @Override
    public void initData() {
        binding.tvCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone is trimmed and checked for emptiness before the format check, so each
                // case shows its own tip and no request is made.
                phone =binding.etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    Tip.show("请输入手机号！");
                    return;
                }
                if (!ValidatorUtils.isMobile(phone)) {
                    Tip.show("请输入正确手机号！");
                    return;
                }
                // Both the success and the error branch call dismissLoading, so the loading state
                // always ends.
                showLoading();
                // The phone becomes the last path segment. RxLife.toMain delivers the result on
                // the main thread and ties the subscription to this fragment's lifecycle.
                RxHttp.get("https://app.ride-service.example/api/identity/account/sendLoginCode/" + phone)
                        .asClass(LoginCodeEntity.class)
                        .to(RxLife.toMain(LoginByCodeFragment.this))
                        .subscribe(loginCodeEntity -> {
                            dismissLoading();
                            Tip.show("发送成功");
                            binding.tvCode.start();
                            // Stored only on success, so a failed resend keeps the earlier entity
                            // and its messageId.
                            LoginByCodeFragment.this.loginCodeEntity=loginCodeEntity;
                        }, error -> {
                            dismissLoading();
                            // Only HTTP status errors with a non-empty body produce a tip; other
                            // failures just end the loading state.
                            if (error instanceof HttpStatusCodeException) {

                                HttpStatusCodeException exception = (HttpStatusCodeException) error;

                                String loginErrorMsg = exception.getResult();
                                if (!TextUtils.isEmpty(loginErrorMsg)) {
                                    String message = null;
                                    // A body that is not JSON or has no error object leaves the
                                    // message empty.
                                    try {
                                        JSONObject jsonObject = JSON.parseObject(loginErrorMsg);
                                        JSONObject errorObject = jsonObject.getJSONObject("error");

                                        message = errorObject.getString("message");
                                    } catch (RuntimeException e) {
                                        e.printStackTrace();
                                    }

                                    // Example: the body {"error":{"message":"X"}} shows the
                                    // failure text with X inserted, while a body with no message
                                    // shows the plain failure text.
                                    if (TextUtils.isEmpty(message)) {
                                        Tip.show("发送失败");
                                    } else {
                                        Tip.show("发送失败," + message + ",请稍后重试");
                                    }
                                }
                            }
                        });
            }
        });
        binding.btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: phone, phone format, code, sent code, tenant. The first one
                // that fails shows its tip and stops before any request.
                phone =binding.etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    Tip.show("请输入手机号！");
                    return;
                }
                if (!ValidatorUtils.isMobile(phone)) {
                    Tip.show("请输入正确手机号！");
                    return;
                }
                code =binding.etPwd.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    Tip.show("请输入验证码！");
                    return;
                }
                if(loginCodeEntity==null){
                    Tip.show("验证码有误,请重试");
                    return;
                }
                if(TextUtils.isEmpty(tenantid)){
                    Tip.show("数据有误,请重试");
                    return;
                }
                showLoading();
                // exchange the SMS code for an access token
                Map<String, String> params = new HashMap<>();
                // The client credentials and the sms grant type are fixed. Only phone, code, msgid
                // and tenant vary.
                params.put("client_id", "YOUR_CLIENT_ID");
                params.put("client_secret", "YOUR_CLIENT_SECRET");
                params.put("grant_type", "sms");
                params.put("phone", phone);
                params.put("code", code);
                // The msgid links the typed code to the earlier send-code response.
                params.put("msgid", loginCodeEntity.messageId);
                params.put("__tenantid", tenantid);

                // postForm sends the map as a form-encoded body, and addAll adds every entry.
                RxHttp.postForm("https://login.ride-service.example/connect/token")
                        .addAll(params)
                        .asClass(LoginEntity.class)
                        .to(RxLife.toMain(LoginByCodeFragment.this))
                        .subscribe(loginEntity -> {
                            dismissLoading();
                            // The token, its type, the whole LoginEntity as JSON and the tenant id
                            // are saved under fixed keys before MainActivity starts.
                            SPUtils.getInstance().put("access_token",loginEntity.access_token);
                            SPUtils.getInstance().put("token_type",loginEntity.token_type);
                            SPUtils.getInstance().put("loginJson", JSON.toJSONString(loginEntity));
                            SPUtils.getInstance().put("__tenantid",tenantid);
                            getActivity().startActivity(new Intent(getActivity(), MainActivity.class));
                        }, (OnError) error -> {
                            dismissLoading();
                            // An exact invalid_sms_code error gets a wrong-code tip. A message
                            // containing the null-value text is reported as a missing account
                            // under the chosen company. Anything else falls back to error.show().
                            if (TextUtils.equals(error.getErrorMsg(),"invalid_sms_code")){
                                Tip.show("请输入正确的验证码!");
                            }else if(error.getErrorMsg().contains("Value cannot be null")){
                                Tip.show("所选公司下用户账号不存在，请检查重试!");
                            }else{
                                error.show();
                            }

                        });
            }
        });
        getList();
    }
    /**
     * Loads the public tenant list. A null or empty result leaves the spinner without an adapter,
     * so tenantid stays empty and login stays blocked.
     */
    public void getList() {
            RxHttp.get("https://app.ride-service.example/api/identity/tenant/public")
                    .asList(TenantEntity.class)
                    .to(RxLife.toMain(this))
                    .subscribe(result -> {
                        if (result != null && result.size() > 0) {
                            // The listener reads from adapter.getList(), so the selected position
                            // indexes the same list the spinner displays.
                            CustomSpinnerAdapter adapter = new CustomSpinnerAdapter(requireActivity(), result);
                            binding.spinner.setAdapter(adapter);
                            binding.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    // remember the tenant of the selected company
                                    tenantid= adapter.getList().get(position).value;
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });
                        }
                    }, (OnError) error -> {
                        // Any failure shows one fixed message through error.show.
                        error.show("发送失败,请稍后再试!");
                    });
    }
}
