/*
 * Shows the signed-in driver's account screen (name, phone, company and avatar) from two JSON
 * records cached in SPUtils under "user" and "loginUser". When a record is missing, it is fetched
 * over HTTP with the stored token_type and access_token as the Authorization header. onResume runs
 * each time the screen returns, so a request is sent only while its cache key is empty, and each
 * fetch writes its result back under that key. The avatar always comes from the "user" record, so
 * getUserInfo re-reads that key after its own fetch. Clicks open the avatar editor, web pages or
 * the version screen, or log out.
 */
package com.weltevik.pinbobo_driver.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.rxjava.rxlife.RxLife;
import com.weltevik.pinbobo_driver.R;
import com.weltevik.pinbobo_driver.app.base.BaseFragment;
import com.weltevik.pinbobo_driver.data.source.http.service.OnError;
import com.weltevik.pinbobo_driver.databinding.FragmentMineBinding;
import com.weltevik.pinbobo_driver.entity.LoginUserInfo;
import com.weltevik.pinbobo_driver.entity.UserInfo;
import com.weltevik.pinbobo_driver.ui.login.LoginActivity;
import com.weltevik.pinbobo_driver.ui.other.WebViewActivity;
import com.weltevik.pinbobo_driver.utils.ActivityUtils;
import com.weltevik.pinbobo_driver.utils.GlideUtil;
import com.weltevik.pinbobo_driver.utils.SPUtils;

import rxhttp.wrapper.param.RxHttp;

public class MineFragment extends BaseFragment<FragmentMineBinding> implements View.OnClickListener {
   
    /**
     * The argument Bundle is empty; nothing in this class reads arguments.
     */
    public static MineFragment newInstance() {
        Bundle args = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_mine;
    }

    @Override
    public void initData() {
        // Routes the click handlers declared in the layout binding to onClick below.
        binding.setClick(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // An empty "user" key means no cached profile, so it is fetched; otherwise the avatar is
        // drawn from the cache without a request.
        if (TextUtils.isEmpty(SPUtils.getInstance().getString("user"))) {
            getUser();
        } else {
            UserInfo userInfo = JSON.parseObject(SPUtils.getInstance().getString("user"), UserInfo.class);
            // The avatar is loaded only when both extraProperties and Avatar are present;
            // otherwise the view keeps its current image.
            if (userInfo.extraProperties != null && userInfo.extraProperties.Avatar != null)
                GlideUtil.loadPicture(userInfo.extraProperties.Avatar.toString(), binding.ivAva);
        }
        // Independent of the "user" check above, so both requests can run on the same resume when
        // the cache is empty.
        if (TextUtils.isEmpty(SPUtils.getInstance().getString("loginUser"))) {
            getUserInfo();
        } else {
            LoginUserInfo loginUserInfo = JSON.parseObject(SPUtils.getInstance().getString("loginUser"), LoginUserInfo.class);
            // Family and given names are joined with no separator, e.g. "Li" + "Ming" gives
            // "LiMing".
            binding.tvName.setText(loginUserInfo.family_name+loginUserInfo.given_name);
            binding.tvPhone.setText(loginUserInfo.phone_number);
            binding.tvCompany.setText(loginUserInfo.tenantName);
            // the cached profile may not be stored yet
            UserInfo userInfo = JSON.parseObject(SPUtils.getInstance().getString("user"), UserInfo.class);
            if (userInfo != null && userInfo.extraProperties != null && userInfo.extraProperties.Avatar != null)
                GlideUtil.loadPicture(userInfo.extraProperties.Avatar.toString(), binding.ivAva);
        }
    }

    public void getUser() {
        // The header value is token_type, a space, then access_token, e.g. "Bearer abc123".
        RxHttp.get("https://app.driver.example/api/identity/my-profile")
                .addHeader("Authorization", SPUtils.getInstance().getString("token_type") + " " + SPUtils.getInstance().getString("access_token"))
                .asClass(UserInfo.class)
                .to(RxLife.toMain( this))
                .subscribe(res -> {
                    // Saving the whole response makes later onResume calls take the cached branch
                    // and skip this request.
                    SPUtils.getInstance().put("user", JSON.toJSONString(res));

                    if (res.extraProperties != null && res.extraProperties.Avatar != null)
                        GlideUtil.loadPicture(res.extraProperties.Avatar.toString(), binding.ivAva);
                }, (OnError) error -> error.show());

    }

    public void getUserInfo() {
        RxHttp.get("https://login.driver.example/connect/userinfo")
                .addHeader("Authorization", SPUtils.getInstance().getString("token_type") + " " + SPUtils.getInstance().getString("access_token"))
                .asClass(LoginUserInfo.class)
                .to(RxLife.toMain( this))
                .subscribe(loginUserInfo -> {
                    // Cached before the views are filled, so a later resume reads the same data
                    // without a request.
                    SPUtils.getInstance().put("loginUser", JSON.toJSONString(loginUserInfo));
                    binding.tvName.setText(loginUserInfo.family_name+loginUserInfo.given_name);
                    binding.tvPhone.setText(loginUserInfo.phone_number);
                    binding.tvCompany.setText(loginUserInfo.tenantName);
                    // the cached profile may not be stored yet
                    UserInfo userInfo = JSON.parseObject(SPUtils.getInstance().getString("user"), UserInfo.class);
                    if (userInfo != null && userInfo.extraProperties != null && userInfo.extraProperties.Avatar != null)
                        GlideUtil.loadPicture(userInfo.extraProperties.Avatar.toString(), binding.ivAva);
                }, (OnError) error -> error.show());

    }

    @Override
    public void onClick(View v) {
        // Each case matches a view id bound to this listener; other ids do nothing.
        switch (v.getId()) {
            case R.id.iv_ava:
                startActivity(PersonalInfoActivity.class);
                break;
            case R.id.rl_agreement:
                // WebViewActivity receives a title and a "url" extra holding a page key.
                Bundle bundle = new Bundle();
                bundle.putString("title", "用户协议");
                bundle.putString("url", "UserAgreement");
                Intent intent = new Intent(requireActivity(), WebViewActivity.class);
                intent.putExtras(bundle);
                ActivityUtils.startActivity(requireActivity(), intent, 0, false);
                break;
            case R.id.rl_privacy:
                Bundle bundle1 = new Bundle();
                bundle1.putString("title", "隐私政策");
                bundle1.putString("url", "PrivacyPolicy");
                Intent intent1 = new Intent(requireActivity(), WebViewActivity.class);
                intent1.putExtras(bundle1);
                ActivityUtils.startActivity(requireActivity(), intent1, 0, false);
                break;
            case R.id.rl_about_us:
                Bundle bundle2 = new Bundle();
                bundle2.putString("title", "关于我们");
                bundle2.putString("url", "AboutUs");
                Intent intent2 = new Intent(requireActivity(), WebViewActivity.class);
                intent2.putExtras(bundle2);
                ActivityUtils.startActivity(requireActivity(), intent2, 0, false);
                break;
            case R.id.rl_ver:
                startActivity(VersionActivity.class);
                break;
            case R.id.tv_logout:
                // Clearing SPUtils removes the token and both cached records. Finishing the host
                // activity keeps back navigation from returning to this screen.
                SPUtils.getInstance().clear();
                startActivity(LoginActivity.class);
                requireActivity().finish();
                break;
        }
    }
}
