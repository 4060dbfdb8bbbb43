/*
 * Shows one tab of a driver's shipment orders as a paged pull-to-refresh list, where the tab index
 * given to newInstance picks the transport state sent to the server. initData wires the refresh
 * layout, builds a two-level list in which each shipment row holds its own nested list of order
 * items, and starts the first refresh. Refresh resets the page counter and load-more continues
 * from it, both through getList. A row button opens a confirmation dialog that either sends a
 * delivery request and reloads, or opens FinishOrderActivity with the shipment. Each item's map
 * button opens a bottom sheet that passes the address to an installed map app, and a
 * "refresh_list" event on the EventBus reloads the list.
 */
package com.weltevik.pinbobo_driver.ui.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rxjava.rxlife.RxLife;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.weltevik.pinbobo_driver.R;
import com.weltevik.pinbobo_driver.app.base.BaseFragment;
import com.weltevik.pinbobo_driver.data.source.CommonAdapter;
import com.weltevik.pinbobo_driver.data.source.http.service.OnError;
import com.weltevik.pinbobo_driver.databinding.ActivityRefreshRecycleviewBinding;
import com.weltevik.pinbobo_driver.entity.FactoryOrderEntity;
import com.weltevik.pinbobo_driver.ui.home.FinishOrderActivity;
import com.weltevik.pinbobo_driver.utils.SPUtils;
import com.weltevik.pinbobo_driver.utils.Tip;
import com.weltevik.pinbobo_driver.widget.dialog.CommonDialog;
import com.weltevik.pinbobo_driver.widget.dialog.ListDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

/**
 * @Description: 订单列表
 * @Package com.weltevik.pinbobo_driver.ui.home.fragment
 */
public class OrderListFragment extends BaseFragment<ActivityRefreshRecycleviewBinding> implements OnRefreshListener, OnLoadMoreListener {
    /**
     * Outer list adapter holding FactoryOrderEntity.ItemsBean rows; getList replaces or appends
     * its data.
     */
    CommonAdapter adapter;
    /**
     * Zero-based index of the next page to request; onRefresh resets it to 0 and each successful
     * response advances it, so the request skips page * 10 items.
     */
    int page = 0;
    /**
     * Tab index read back from the "position" argument.
     */
    int which = 0;
    /**
     * Sent as TransportState and read when binding rows to pick the action button: 0 shows "去送货",
     * 1 shows "收货确认", and 2 shows neither.
     */
    int orderStatus = 0;
    /**
     * Replaced by a new dialog on each click of tv_two.
     */
    CommonDialog commonDialog;
    /**
     * Built lazily by showDialog and reused on later calls.
     */
    ListDialog dialog;
    /**
     * Address from the latest showDialog call, read by the dialog's item listener when an entry is
     * picked.
     */
    String mapAddress;

    /**
     * Stores the tab index under "position", which initData reads to derive orderStatus.
     */
    public static OrderListFragment newInstance(int which) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", which);
        OrderListFragment fragment = new OrderListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.activity_refresh_recycleview;
    }

    @Override
    public void initData() {
        // Registered with the view and unregistered in onDestroyView, so "refresh_list" reloads
        // the list only while its view exists.
        EventBus.getDefault().register(this);
        // Without arguments, which and orderStatus keep 0; otherwise index 1 gives status 1, 2
        // gives 2, and any other value (for example 0 or 5) gives 0.
        if (getArguments() != null) {
            which = getArguments().getInt("position");
            switch (which) {
                case 1:
                    orderStatus = 1;
                    break;
                case 2:
                    orderStatus = 2;
                    break;
                default:
                    orderStatus = 0;
            }
        }
        // The fragment handles both gestures: pull-down reaches onRefresh and pull-up reaches
        // onLoadMore.
        binding.refreshLayout.setOnRefreshListener(this);
        binding.refreshLayout.setOnLoadMoreListener(this);
        adapter = new CommonAdapter(R.layout.item_order) {
            @Override
            protected void onBindView(BaseViewHolder helper, Object o) {
                FactoryOrderEntity.ItemsBean item = (FactoryOrderEntity.ItemsBean) o;
                helper.setText(R.id.tv_shipment_no, "发货单号：" + item.shipmentNo);
                helper.setText(R.id.tv_time, "发出时间：" + item.deliveryTime);
                helper.setText(R.id.tv_price_1, item.quantity + "");
                helper.setText(R.id.tv_price_2, item.sentedQuantity + "");
                helper.setText(R.id.tv_price_3, item.sentedQuantity + "");
                // Both buttons are hidden first because view holders are recycled; without this, a
                // status-2 row could keep a button shown for an earlier row.
                helper.setVisible(R.id.tv_one, false);
                helper.setVisible(R.id.tv_two, false);
                if (orderStatus == 0) { //待发货
                    helper.setVisible(R.id.tv_two, true);
                    helper.setText(R.id.tv_two, "去送货");
                } else if (orderStatus == 1) { //待收货
                    helper.setVisible(R.id.tv_two, true);
                    helper.setText(R.id.tv_two, "收货确认");
                }
                // A fresh inner adapter is built on every bind and filled with this shipment's
                // orderItemDtos, so its tv_map click reads an address from this row's own items.
                CommonAdapter adapter = new CommonAdapter(R.layout.item_cart_product_info) {
                    @Override
                    protected void onBindView(BaseViewHolder helper, Object o) {
                        FactoryOrderEntity.ItemsBean.OrderItemDtosBean item = (FactoryOrderEntity.ItemsBean.OrderItemDtosBean) o;
                        // A null item entry sets only tv_info, to "-", and leaves the other texts
                        // as they were.
                        if (item != null) {
                            helper.setText(R.id.tv_info, "零件编号:" + item.partNo);
                            helper.setText(R.id.tv_consignee, "玻璃类型:" + item.glassInterlayerTypeName);
                            helper.setText(R.id.tv_address, "玻璃数量:" + item.quantity);
                            helper.setText(R.id.tv_address2, item.consignee + "    " + item.cellPhoneNo + "\n" + item.addressDetail);
                        } else {
                            helper.setText(R.id.tv_info, "-");
                        }
                    }
                };
                adapter.addChildClickViewIds(R.id.tv_map);
                adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        if (view.getId() == R.id.tv_map) {
                            FactoryOrderEntity.ItemsBean.OrderItemDtosBean bean = (FactoryOrderEntity.ItemsBean.OrderItemDtosBean) adapter.getData().get(position);
                            showDialog(bean.addressDetail);
                        }
                    }
                });
                RecyclerView mRecyclerView = helper.getView(R.id.rv2);
                // The nested RecyclerView gets a new layout manager and adapter each time the
                // outer row is bound.
                mRecyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
                mRecyclerView.setAdapter(adapter);
                adapter.setList(item.orderItemDtos);
            }
        };
        binding.rv.setLayoutManager(new LinearLayoutManager(requireActivity()));
        binding.rv.setAdapter(adapter);
        // Only these three child ids raise onItemChildClick; cl_root and tv_one fall into empty
        // cases below.
        adapter.addChildClickViewIds(R.id.tv_one, R.id.tv_two, R.id.cl_root);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                FactoryOrderEntity.ItemsBean bean = (FactoryOrderEntity.ItemsBean) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.cl_root:
                        break;
                    case R.id.tv_one:
                        break;
                    case R.id.tv_two:
                        // The action is chosen by the button's label, not by orderStatus, so these
                        // strings must stay identical to the ones set in onBindView or the click
                        // does nothing.
                        String str_fh = ((TextView) view).getText().toString().trim();
                        if (TextUtils.equals(str_fh, "去送货")) { //待发货
                            commonDialog = new CommonDialog(requireActivity());
                            commonDialog.setOnclickListener(new CommonDialog.OnclickListener() {
                                @Override
                                public void onClick(View view) {
                                    // deliver sends the request for this shipment's id and reloads
                                    // the list on success.
                                    deliver(bean.id);
                                }
                            });
                            commonDialog.setContent("司机大哥辛苦啦，送货完成后请到进行中进行操作哦！");
                            commonDialog.show();
                        } else if (TextUtils.equals(str_fh, "收货确认")) {//待收货
                            commonDialog = new CommonDialog(requireActivity());
                            commonDialog.setOnclickListener(new CommonDialog.OnclickListener() {
                                @Override
                                public void onClick(View view) {
                                    Bundle bundle = new Bundle();
                                    // The whole shipment is handed to FinishOrderActivity under
                                    // the key "data".
                                    bundle.putSerializable("data", bean);
                                    startActivity(FinishOrderActivity.class, bundle);
                                }
                            });
                            commonDialog.setContent("确认本单货物全部已送达?");
                            commonDialog.show();
                        }
                        break;
                    default:
                        Tip.show("正在开发中...");
                }
            }
        });
        // autoRefresh runs onRefresh, which resets page to 0 and loads the first page.
        binding.refreshLayout.autoRefresh();
    }

    /**
     * 获取列表
     */
    public void getList() {
        // Requests one page of up to 10 shipments filtered by TransportState = orderStatus and
        // skipping page * 10 items; for page 2 that is SkipCount 20, so items 20 through 29.
        // Authorization joins the stored token_type and access_token with a space, the tenant
        // header comes from "__tenantid", and the parsed FactoryOrderEntity is delivered on the
        // main thread bound to this fragment's lifecycle through RxLife.
        RxHttp.get("https://api.app.example/api/Order/factory-orders-shipment/public")
                .addHeader("Authorization", SPUtils.getInstance().getString("token_type") + " " + SPUtils.getInstance().getString("access_token"))
                .addHeader("__tenant", SPUtils.getInstance().getString("__tenantid"))
                .add("TransportState", orderStatus)
                .add("SkipCount", page * 10)
                .add("MaxResultCount", 10)
                .asClass(FactoryOrderEntity.class)
                .to(RxLife.toMain(this))
                .subscribe(response -> {
                    // Both indicators are stopped because the same callback serves refresh and
                    // load-more.
                    binding.refreshLayout.finishRefresh();
                    binding.refreshLayout.finishLoadMore();
                    // Page 0 replaces the list, and a null or empty result clears it; later pages
                    // append only non-empty results and leave the list unchanged otherwise.
                    if (page == 0) {
                        if (response.items != null && response.items.size() > 0) {
                            adapter.setList(response.items);
                        } else {
                            adapter.setList(null);
                        }
                    } else {
                        if (response.items != null && response.items.size() > 0) {
                            adapter.addData(response.items);
                        }
                    }
                    // Advanced after every successful response, empty ones included; the error
                    // path leaves page unchanged, so the next load-more asks for the same page
                    // again.
                    page++;
                }, (OnError) info -> {
                    // On failure, both indicators are stopped and OnError shows the message.
                    binding.refreshLayout.finishRefresh();
                    binding.refreshLayout.finishLoadMore();
                    info.show("发送失败,请稍后再试!");
                });
    }

    /**
     * 发货
     */
    public void deliver(String id) {
        // The loading indicator is dismissed in both the success and the error callback.
        showLoading();
        // PUTs a form to the shipment's own path; the response is read as a plain string and only
        // its success is used.
        RxHttp.putForm("https://api.app.example/api/Order/factory-orders-shipment/public/" + id)
                .addHeader("Authorization", SPUtils.getInstance().getString("token_type") + " " + SPUtils.getInstance().getString("access_token"))
                .addHeader("__tenant", SPUtils.getInstance().getString("__tenantid"))
                .asString()
                .to(RxLife.toMain(this))
                .subscribe(response -> {
                    // Reloading from page 0 shows the server's updated list after the delivery.
                    binding.refreshLayout.autoRefresh();
                    dismissLoading();
                    Tip.show("操作成功");
                }, (OnError) info -> {
                    dismissLoading();
                    info.show("发送失败,请稍后再试!");
                });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Uses the current page, already advanced by the previous successful response.
        getList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The reset makes getList treat the response as the first page and replace the list
        // instead of appending.
        page = 0;
        getList();
    }

    /**
     * 显示地图弹框
     */
    public void showDialog(String address) {
        // The dialog and its item listener are built on the first call only and reused afterwards;
        // the listener reads the address of the latest call.
        mapAddress = address;
        if (dialog == null) {
            dialog = new ListDialog(requireActivity(), true);
            dialog.setAdapterListener((adapter, view, position) -> {
                // Positions follow the list order below: 0 opens Tencent, 1 opens Baidu, and any
                // other position opens Gaode.
                if (position == 0) {
                    openTencent(mapAddress);
                } else if (position == 1) {
                    openBaiduMap(mapAddress);
                } else {
                    openGaoDeMap(mapAddress);
                }
            });
            List<String> list = new ArrayList<>();
            list.add("腾讯地图");
            list.add("百度地图");
            list.add("高德地图");
            dialog.setList(list);
        }
        //获取dialog的window对象
        Window dialogWindow = dialog.getWindow();
        // The window's gravity, animation and size are set on every call, not only when the dialog
        // is first built.
        dialogWindow.setGravity(Gravity.BOTTOM);
        //设置窗口的动画
        dialogWindow.setWindowAnimations(R.style.main_menu_animStyle);
        //宽度充满屏幕，高度包裹内容
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    /**
     * 跳转 高德地图
     */
    private void openGaoDeMap(String address) {
        // Each map helper checks first that the app's package is installed and shows a toast
        // otherwise.
        if (checkMapAppsIsExist(requireActivity(), "com.autonavi.minimap")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setPackage("com.autonavi.minimap");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // The address is passed through Uri.encode so that characters such as spaces or "&"
            // stay inside the keyword parameter.
            intent.setData(Uri.parse("androidamap://keywordNavi?sourceApplication=2131755035&keyword=" + Uri.encode(address) + "&style=2"));
            startActivity(intent);
        } else {
            Tip.show("高德地图未安装");
        }
    }

    /**
     * 跳转 百度地图
     */
    private void openBaiduMap(String address) {
        if (checkMapAppsIsExist(requireActivity(), "com.baidu.BaiduMap")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // Builds a driving-route URI from the current location ("我的位置") to the encoded address
            // as a named destination; no package is set, so the system resolves the baidumap
            // scheme.
            StringBuffer stringBuffer = new StringBuffer().append("baidumap://")
                    .append("map/")
                    .append("direction")
                    .append("?origin=")
                    .append("我的位置")
                    .append("&destination=")
                    .append("name:" + Uri.encode(address))
                    .append("&mode=")
                    .append("driving")
                    .append("&src=")
                    .append("com.weltevik.pinbobo_driver")
                    .append("&sy=")
                    .append("3")
                    .append("&index=")
                    .append("0")
                    .append("&target=")
                    .append("1");
            intent.setData(Uri.parse(stringBuffer.toString()));
            startActivity(intent);
        } else {
            Tip.show("百度地图未安装");
        }
    }

    /**
     * 跳转 腾讯地图
     */
    private void openTencent(String address) {
        //1.判断是否安装腾讯地图
        if (checkMapAppsIsExist(requireActivity(), "com.tencent.map")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Asks for a route plan from "我的位置" to the encoded address.
            intent.setData(Uri.parse("qqmap://map/routeplan?type=bus&from=我的位置&fromcoord=0,0&to=" + Uri.encode(address) + "&policy=1&referer=com.weltevik.pinbobo_driver"));
            startActivity(intent);
        } else {
            Tip.show("腾讯地图未安装");
        }
    }

    /**
     * 检查该包名的应用是否安装
     */
    public boolean checkMapAppsIsExist(Context context, String packageName) {
        PackageInfo packageInfo = null;
        try {
            // getPackageInfo throws when the package is not installed; the catch leaves
            // packageInfo null, so the method returns false.
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }

    @Override
    public void onDestroyView() {
        // Unregisters before super.onDestroyView, matching the registration in initData.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * 监听EventBus接收的消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object event) {
        // The parameter type Object makes this receive every posted event; only an event whose
        // toString equals "refresh_list", such as that String itself, reloads from page 0.
        if (TextUtils.equals(event.toString(), "refresh_list")) {
            binding.refreshLayout.autoRefresh();
        }
    }
}
