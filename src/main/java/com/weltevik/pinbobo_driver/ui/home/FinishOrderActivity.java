/*
 * Lets a driver confirm a shipment by picking up to nine photos, uploading each one, then sending
 * the collected file ids and a remark to a confirm endpoint. Picker results fill picPaths and the
 * grid adapter. The save click starts one upload per path without waiting, and the upload success
 * that brings upPicIds to the size of picPaths triggers uploadData. The shipment item comes from
 * the launching intent's "data" extra. A successful confirm posts "refresh_list" on EventBus and
 * closes the screen.
 */
package com.weltevik.pinbobo_driver.ui.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnItemClickListener;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.style.PictureParameterStyle;
import com.luck.picture.lib.tools.ScreenUtils;
import com.rxjava.rxlife.RxLife;
import com.weltevik.pinbobo_driver.R;
import com.weltevik.pinbobo_driver.app.base.BaseActivity;
import com.weltevik.pinbobo_driver.data.source.http.service.OnError;
import com.weltevik.pinbobo_driver.databinding.ActivityPicOrderBinding;
import com.weltevik.pinbobo_driver.entity.FactoryOrderEntity;
import com.weltevik.pinbobo_driver.entity.UploadEntity;
import com.weltevik.pinbobo_driver.ui.home.adapter.GridImageAdapter;
import com.weltevik.pinbobo_driver.utils.GlideEngine;
import com.weltevik.pinbobo_driver.utils.SPUtils;
import com.weltevik.pinbobo_driver.utils.Tip;
import com.weltevik.pinbobo_driver.widget.FullyGridLayoutManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rxhttp.wrapper.param.RxHttp;

public class FinishOrderActivity extends BaseActivity<ActivityPicOrderBinding> implements View.OnClickListener {


    private GridImageAdapter mAdapter;
    /**
     * picPaths holds the paths to upload, in selection order. upPicIds collects server file ids as
     * each upload succeeds.
     */
    private ArrayList<String> picPaths = new ArrayList<>();
    private List<String> upPicIds = new ArrayList<>();
    /**
     * Shipment item read from the intent. It stays null when the extra is absent, and uploadData
     * then refuses to submit.
     */
    FactoryOrderEntity.ItemsBean bean;

    /**
     * Grid callbacks. Adding reopens the picker, and deleting drops the same index from both the
     * path list and the id list.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // The adapter's current list is passed as the preselection, so the returned result is
            // the whole new selection and replaces the old one rather than adding to it.
            PictureSelector.create(FinishOrderActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.createGlideEngine())
                    .theme(R.style.picture_default_style)
                    .maxSelectNum(9)
                    .isPreviewImage(false)
                    .isUseCustomCamera(true)
                    .isCamera(true)
                    .isCompress(true)
                    .compressQuality(80)
                    .minimumCompressSize(100)
                    .selectionMode(PictureConfig.MULTIPLE)
                    .isEnableCrop(false)
                    .selectionData(mAdapter.getData())
                    .forResult(new MyResultCallback(mAdapter, 0));
        }

        @Override
        public void onDelPicClick(int position) {
            Log.e("veb", "onAddPicClickListener onDelPicClick" + position);
            // Each removal is guarded by size because upPicIds is often shorter than picPaths or
            // empty. For example, with 3 paths and no ids, deleting position 1 only shrinks
            // picPaths to 2.
            if (upPicIds.size() > position){
                upPicIds.remove(position);
            }
            if (picPaths.size() > position){
                picPaths.remove(position);
            }

        }
    };

    @Override
    public void initData() {
        setTitle("收货确认");
        enableDefaultBack();
        binding.setClick(this);

        binding.recycler.setLayoutManager(new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        binding.recycler.addItemDecoration(new GridSpacingItemDecoration(3, ScreenUtils.dip2px(this, 8), false));
        mAdapter = new GridImageAdapter(this, onAddPicClickListener);
        mAdapter.setSelectMax(9);
        binding.recycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                List<LocalMedia> selectList = mAdapter.getData();
                // Guards against an empty list before indexing it with the tapped position.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    PictureSelector.create(FinishOrderActivity.this)
                            .setPictureStyle(new PictureParameterStyle())
                            .isNotPreviewDownload(true)
                            .imageEngine(GlideEngine.createGlideEngine())
                            .openExternalPreview(position, selectList);
                }
            }
        });

        if (getIntent() != null && getIntent().getSerializableExtra("data") != null) {
            bean = (FactoryOrderEntity.ItemsBean) getIntent().getSerializableExtra("data");
        }
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_pic_order;
    }

    /**
     * Receives the picker's result. The adapter is held weakly, so a pending callback does not on
     * its own keep the adapter reachable.
     */
    private class MyResultCallback implements OnResultCallbackListener<LocalMedia> {
        private WeakReference<GridImageAdapter> mAdapterWeakReference;

        public MyResultCallback(GridImageAdapter adapter, int type) {
            this.mAdapterWeakReference = new WeakReference<>(adapter);
        }

        @Override
        public void onResult(List<LocalMedia> result) {
            Log.e("veb", "PictureSelector" + JSON.toJSONString(result));
            // picPaths is rebuilt from scratch on each result. Each item uses its compressed file
            // if there is one, otherwise a path starting with http as it is, otherwise the real
            // local path.
            picPaths.clear();
            for (int i = 0; i < result.size(); i++) {
                if (!TextUtils.isEmpty(result.get(i).getCompressPath())) {
                    picPaths.add(result.get(i).getCompressPath());
                } else {
                    if (result.get(i).getPath().startsWith("http")) {
                        picPaths.add(result.get(i).getPath());
                    } else {
                        picPaths.add(result.get(i).getRealPath());
                    }
                }
            }
            // The adapter may already have been collected, in which case only picPaths is updated.
            if (mAdapterWeakReference.get() != null) {
                mAdapterWeakReference.get().setList(result);
                mAdapterWeakReference.get().notifyDataSetChanged();
            }
        }


        @Override
        public void onCancel() {
            Log.i("TAG", "PictureSelector Cancel");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_save) {
            if (picPaths.size() <= 0) {
                Tip.show("请选择图片上传下单");
                return;
            }
            if (picPaths != null && picPaths.size() > 0) {
                showLoading();
                // Cleared before any upload starts, so ids left over from an earlier attempt that
                // partly failed do not count toward the size match in uploadImg.
                upPicIds.clear();
                // Uploads run concurrently, so upPicIds fills in the order the responses arrive,
                // not necessarily in selection order.
                for (int i = 0; i < picPaths.size(); i++) {
                    uploadImg(picPaths.get(i));
                }
            }

        }
    }

    public void uploadData() {
        if (bean == null){
            Tip.show("数据有误");
            return;
        }
        showLoading();
        // Authorization is built from the stored token type and access token, and the stored
        // tenant id goes in its own header. The JSON body carries the shipment id, the collected
        // image ids and the trimmed remark.
        RxHttp.putJson("https://app.freight-demo.example/api/Order/factory-orders-shipment/public/confirm")
                .addHeader("Authorization", SPUtils.getInstance().getString("token_type") + " " + SPUtils.getInstance().getString("access_token"))
                .addHeader("__tenant",SPUtils.getInstance().getString("__tenantid"))
                .add("factoryOrderShipmentId",bean.id)
                .add("imageIds",upPicIds)
                .add("remark",binding.etContent.getText().toString().trim())
                .asString()
                .to(RxLife.toMain(this))
                .subscribe(s -> {
                    // Posted before finishing, so bus subscribers that compare the event against
                    // this string can react to the confirmed shipment.
                    EventBus.getDefault().post("refresh_list");
                    dismissLoading();
                    Tip.show("提交成功");
                    finish();
                }, (OnError) info -> {
                    dismissLoading();
                    info.show();
                });
    }

    /**
     * Uploads one file as the multipart field "file" and records the id returned in UploadEntity.
     */
    public void uploadImg(String url) {
        RxHttp.postForm("https://app.freight-demo.example/api/Common/sitefile/upload")
                .addHeader("Authorization", SPUtils.getInstance().getString("token_type") + " " + SPUtils.getInstance().getString("access_token"))
                .addFile("file", new File(url))
                .asClass(UploadEntity.class)
                .to(RxLife.toMain(this))
                .subscribe(entity -> {
                    upPicIds.add(entity.id);
                    // Only the success that makes the counts equal submits the order. For example,
                    // with 3 paths, the third success (ids size 3) calls uploadData, and the first
                    // two return without doing anything.
                    if (picPaths.size() == upPicIds.size()){
                        uploadData();
                    }
                }, (OnError) info -> {
                    // A failed upload adds no id, so the counts stay apart and uploadData is not
                    // reached from here. The loading dialog closes so the driver can save again.
                    dismissLoading();
                    info.show();
                });
    }
}
