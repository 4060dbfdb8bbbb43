/*
 * Logs in through TestBackend.login, builds MainActivity and collects the three OrderListFragment
 * children of HomeFragment. Each list is then worked through its RecyclerView rows, its
 * SmartRefreshLayout and the dialogs its buttons open. The static helpers openMain, tabs, row,
 * click and confirmDialog are shared with FinishOrderActivityTest. Every wait goes through
 * TestBackend.waitUntil, which idles the main looper so backend responses reach the fragments.
 */
package com.weltevik.pinbobo_driver.ui.home.fragment;

import static com.weltevik.pinbobo_driver.TestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.weltevik.pinbobo_driver.R;
import com.weltevik.pinbobo_driver.TestBackend;
import com.weltevik.pinbobo_driver.entity.FactoryOrderEntity;
import com.weltevik.pinbobo_driver.ui.MainActivity;
import com.weltevik.pinbobo_driver.ui.home.FinishOrderActivity;
import com.weltevik.pinbobo_driver.ui.home.HomeFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The three order lists, deliver, and the map choice, from MainActivity's Home tab. */
@RunWith(RobolectricTestRunner.class)
public class OrderListFragmentTest {
    @Rule
    public TestBackend server = new TestBackend();
    MainActivity main;

    /**
     * Also keeps main, which the tab-layout, map and started-activity checks read.
     */
    OrderListFragment[] openHome(String phone, String tenant) {
        main = openMain(server, phone, tenant);
        return tabs(main);
    }

    static MainActivity openMain(TestBackend server, String phone, String tenant) {
        server.login(phone, tenant);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The three order lists by TransportState, once each has its first page. */
    static OrderListFragment[] tabs(MainActivity main) {
        // Slots follow each fragment's orderStatus, not its place in the fragment manager, so
        // tabs[1] holds the state-1 list.
        OrderListFragment[] tabs = new OrderListFragment[3];
        waitUntil(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof HomeFragment) {
                    for (Fragment tab : f.getChildFragmentManager().getFragments()) {
                        // Every child fragment of HomeFragment is cast, so a child of any other
                        // type would throw here.
                        tabs[((OrderListFragment) tab).orderStatus] = (OrderListFragment) tab;
                    }
                }
            }
            return tabs[0] != null && tabs[1] != null && tabs[2] != null;
        });
        for (OrderListFragment tab : tabs) {
            // Each list must reach page 1, its first load, before a test reads its data.
            waitUntil(() -> tab.page == 1);
        }
        return tabs;
    }

    static View row(OrderListFragment tab, int position) {
        RecyclerView rv = tab.requireView().findViewById(R.id.rv);
        // Rows are bound on layout passes, which idling the looper lets happen.
        waitUntil(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static SmartRefreshLayout refresh(OrderListFragment tab) {
        return tab.requireView().findViewById(R.id.refresh_layout);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static View click(View parent, int id) {
        parent.findViewById(id).performClick();
        return parent;
    }

    static void confirmDialog(String content) {
        // Reads the dialog shown last, fails if its message differs from content, and otherwise
        // taps its confirm button.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(content, text(dialog.getWindow().getDecorView(), R.id.tv_content));
        dialog.findViewById(R.id.tv_confirm).performClick();
    }

    static String id(OrderListFragment tab, int position) {
        return ((FactoryOrderEntity.ItemsBean) tab.adapter.getData().get(position)).id;
    }

    @Test
    public void tabsListEachStateWithItemsAndItsButton() {
        OrderListFragment[] tabs = openHome("13800000001", "t-east");
        TabLayout tabLayout = main.findViewById(R.id.tabs);
        assertEquals("待发货", tabLayout.getTabAt(0).getText().toString());
        assertEquals("进行中", tabLayout.getTabAt(1).getText().toString());
        assertEquals("已完成", tabLayout.getTabAt(2).getText().toString());
        // For the east tenant the backend lists 10 pending, 2 in progress and 1 completed. The 10
        // is a full first page, since the load-more test reaches 12.
        assertEquals(10, tabs[0].adapter.getData().size());
        assertEquals(2, tabs[1].adapter.getData().size());
        assertEquals(1, tabs[2].adapter.getData().size());

        View first = row(tabs[0], 0);
        assertEquals("发货单号：FH-E0-01", text(first, R.id.tv_shipment_no));
        assertEquals("10", text(first, R.id.tv_price_1));
        // rv2 holds the order's lines; its first child shows the first part's number, glass type
        // and consignee.
        View item = ((RecyclerView) first.findViewById(R.id.rv2)).getChildAt(0);
        assertEquals("零件编号:P-100", text(item, R.id.tv_info));
        assertEquals("玻璃类型:PVB夹胶", text(item, R.id.tv_consignee));
        assertTrue(text(item, R.id.tv_address2).startsWith("张伟    13700000001\n上海市"));

        assertEquals("去送货", text(first, R.id.tv_two));
        assertEquals("收货确认", text(row(tabs[1], 0), R.id.tv_two));
        assertEquals(2, ((RecyclerView) row(tabs[1], 0).findViewById(R.id.rv2)).getAdapter().getItemCount());
        // Completed rows hide the action button, as INVISIBLE or GONE.
        assertNotEquals(View.VISIBLE, row(tabs[2], 0).findViewById(R.id.tv_two).getVisibility());
    }

    @Test
    public void loadMoreAppendsPagesAndRefreshStartsOver() {
        OrderListFragment tab = openHome("13800000001", "t-east")[0];
        refresh(tab).autoLoadMore();
        waitUntil(() -> tab.page == 2);
        // Page 2 adds the remaining 2 items to the first 10, so position 10 is the eleventh
        // shipment.
        assertEquals(12, tab.adapter.getData().size());
        assertEquals("e0-11", id(tab, 10));
        // Waiting for RefreshState.None lets the next autoLoadMore start from an idle layout.
        waitUntil(() -> refresh(tab).getState() == RefreshState.None);
        refresh(tab).autoLoadMore();
        waitUntil(() -> tab.page == 3);
        // Page 3 is requested but adds nothing, so the count stays at 12.
        assertEquals(12, tab.adapter.getData().size());
        waitUntil(() -> refresh(tab).getState() == RefreshState.None);
        refresh(tab).autoRefresh();
        waitUntil(() -> tab.page == 1);
        // A refresh sets page back to 1 and replaces the list with the first 10 again.
        assertEquals(10, tab.adapter.getData().size());
    }

    @Test
    public void deliverConfirmedShipsAndReloads() {
        OrderListFragment[] tabs = openHome("13800000002", "t-west");
        click(row(tabs[0], 0), R.id.tv_two);
        confirmDialog("司机大哥辛苦啦，送货完成后请到进行中进行操作哦！");
        // Waits both for the toast and for the pending list to reload to page 1, where it is now
        // empty.
        waitUntil(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()) && tabs[0].page == 1);
        assertEquals(0, tabs[0].adapter.getData().size());
        // The test refreshes the in-progress list itself before expecting the shipped order among
        // its 2 entries.
        refresh(tabs[1]).autoRefresh();
        waitUntil(() -> tabs[1].adapter.getData().size() == 2);
        assertTrue(tabs[1].adapter.getData().stream().anyMatch(o -> "w0-01".equals(((FactoryOrderEntity.ItemsBean) o).id)));
    }

    @Test
    public void receiptButtonOpensFinishOrderWithTheShipment() {
        OrderListFragment tab = openHome("13800000001", "t-east")[1];
        click(row(tab, 0), R.id.tv_two);
        confirmDialog("确认本单货物全部已送达?");
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(FinishOrderActivity.class.getName(), next.getComponent().getClassName());
        // The shipment travels as the serializable data extra, the same key that withShipment
        // builds.
        assertEquals("e1-01", ((FactoryOrderEntity.ItemsBean) next.getSerializableExtra("data")).id);
    }

    @Test
    public void mapDialogOpensInstalledAppsOnly() {
        OrderListFragment tab = openHome("13800000001", "t-east")[1];
        View item = ((RecyclerView) row(tab, 0).findViewById(R.id.rv2)).getChildAt(0);
        // The index is the choice's position in the map dialog. null marks the one app the test
        // installs, which shows no tip.
        String[] tips = {"腾讯地图未安装", null, "高德地图未安装"};
        PackageInfo baidu = new PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        // Only this map package is installed, so only its choice can start an activity.
        shadowOf(main.getPackageManager()).installPackage(baidu);
        // Each tap dismisses the dialog through ListDialog, so the loop opens it again every
        // round.
        for (int position = 0; position < 3; position++) {
            click(item, R.id.tv_map);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(Gravity.BOTTOM, dialog.getWindow().getAttributes().gravity);
            assertEquals(R.style.main_menu_animStyle, dialog.getWindow().getAttributes().windowAnimations);
            RecyclerView choices = dialog.findViewById(R.id.rv);
            // Three choices are listed whether or not each app is installed.
            assertEquals(3, choices.getAdapter().getItemCount());
            int p = position;
            waitUntil(() -> choices.findViewHolderForAdapterPosition(p) != null);
            choices.findViewHolderForAdapterPosition(p).itemView.performClick();
            if (tips[position] != null) {
                assertEquals(tips[position], ShadowToast.getTextOfLatestToast());
            }
        }
        // The first started activity is the installed app's navigation intent, because the taps on
        // the two missing apps only showed tips.
        Intent baiduIntent = shadowOf(main).getNextStartedActivity();
        // The destination is the first order's address, URI-encoded after the name: prefix.
        assertTrue(baiduIntent.getDataString().startsWith("baidumap://map/direction?origin=我的位置&destination=name:" + Uri.encode("杭州市西湖区文三路8号")));

        // Another order's entry navigates to its own address
        ((RecyclerView) tab.requireView().findViewById(R.id.rv)).scrollToPosition(1);
        // After scrolling, the first line of row 1 opens a new dialog, and position 1 is again the
        // installed app.
        click(((RecyclerView) row(tab, 1).findViewById(R.id.rv2)).getChildAt(0), R.id.tv_map);
        RecyclerView choices = ShadowDialog.getLatestDialog().findViewById(R.id.rv);
        waitUntil(() -> choices.findViewHolderForAdapterPosition(1) != null);
        choices.findViewHolderForAdapterPosition(1).itemView.performClick();
        // getQueryParameter decodes the value, so it is compared with the plain address.
        assertEquals("name:苏州市工业园区星湖街5号", Uri.parse(shadowOf(main).getNextStartedActivity().getDataString()).getQueryParameter("destination"));
    }
}
