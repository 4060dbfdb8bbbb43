/*
 * Shows the account name and lets the driver replace the avatar. initData fills the screen from
 * the cached "user" JSON. Tapping the head icon opens an image picker. onActivityResult passes the
 * first compressed image to uploadImg, which posts it as a multipart form. The returned url is
 * stored in userInfo.extraProperties.Avatar, and the whole record is saved back under "user",
 * where MineFragment reads it on its next onResume.
 */
package com.weltevik.pinbobo_driver.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.rxjava.rxlife.RxLife;
import com.weltevik.pinbobo_driver.R;
import com.weltevik.pinbobo_driver.app.base.BaseActivity;
import com.weltevik.pinbobo_driver.data.source.http.service.OnError;
import com.weltevik.pinbobo_driver.databinding.ActivityPersonalInfoBinding;
import com.weltevik.pinbobo_driver.entity.UploadEntity;
import com.weltevik.pinbobo_driver.entity.UserInfo;
import com.weltevik.pinbobo_driver.utils.GlideEngine;
import com.weltevik.pinbobo_driver.utils.GlideUtil;
import com.weltevik.pinbobo_driver.utils.SPUtils;
import com.weltevik.pinbobo_driver.utils.Tip;

import java.io.File;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class PersonalInfoActivity extends BaseActivity<ActivityPersonalInfoBinding> implements View.OnClickListener {
    /**
     * Stays null when no profile is cached; uploadImg then creates it on first success.
     */
    UserInfo userInfo;
    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_personal_info;
    }

    @Override
    public void initData() {
        setTitle("账号");
        enableDefaultBack();
        binding.setClick(this);
        // With an empty cache, the name and avatar views keep their layout defaults.
        if (!TextUtils.isEmpty(SPUtils.getInstance().getString("user"))) {
            userInfo = JSON.parseObject(SPUtils.getInstance().getString("user"), UserInfo.class);
            binding.tvRenickname.setText(userInfo.userName);
            if (userInfo.extraProperties != null && userInfo.extraProperties.Avatar != null) {
                GlideUtil.loadPicture(userInfo.extraProperties.Avatar.toString(), binding.ivHeadIcon);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the head icon reacts to clicks here.
        if (v.getId() == R.id.iv_head_icon) {
            // Picks one image from the gallery or camera, cropped to a 1:1 square and compressed
            // at quality 50. The request code must match the check in onActivityResult.
            PictureSelector.create(PersonalInfoActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.createGlideEngine())
                    .theme(R.style.picture_default_style)
                    .maxSelectNum(1)

                    .imageSpanCount(4)

                    .isUseCustomCamera(true)

                    .isCamera(true)

                    .isCompress(true)

                    .compressQuality(50)

                    .minimumCompressSize(100)

                    .showCropFrame(true)

                    .showCropGrid(true)

                    .scaleEnabled(true)

                    .isDragFrame(true)

                    .withAspectRatio(1, 1)

                    .selectionMode(PictureConfig.SINGLE)

                    .isEnableCrop(true)

                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks and other request codes skip the upload and go straight to super.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // The compressed path is used because the picker is configured with isCompress(true);
            // a null list or empty path shows a retry tip instead of uploading.
            if (selectList == null || TextUtils.isEmpty(selectList.get(0).getCompressPath())) {
                Tip.show("数据有误，请重试");
            } else {
                uploadImg(selectList.get(0).getCompressPath());
            }
        }
        // Called in every case, after any upload has been started.
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void uploadImg(String url) {
        // The file goes in a form field named "file", with the same Authorization header scheme as
        // the profile requests.
        RxHttp.postForm("https://app.driver.example/api/Common/sitefile/upload")
                .addHeader("Authorization", SPUtils.getInstance().getString("token_type") + " " + SPUtils.getInstance().getString("access_token"))
                .addFile("file", new File(url))
                .asClass(UploadEntity.class)
                .to(RxLife.toMain(this))
                .subscribe(res -> {
                    // Without a cached profile, a fresh UserInfo is built, so the saved record
                    // holds the new avatar with all other fields at their defaults.
                    if (userInfo == null) userInfo = new UserInfo();
                    if (userInfo.extraProperties == null) userInfo.extraProperties = new UserInfo.ExtraPropertiesBean();
                    userInfo.extraProperties.Avatar = res.url;
                    // Overwriting "user" lets MineFragment show the new avatar from cache on its
                    // next onResume.
                    SPUtils.getInstance().put("user", JSON.toJSONString(userInfo));
                    GlideUtil.loadPicture(res.url, binding.ivHeadIcon);
                }, (OnError) error -> error.show());

    }
}
