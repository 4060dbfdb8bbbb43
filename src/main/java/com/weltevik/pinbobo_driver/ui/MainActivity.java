/*
 * Hosts the app's two main pages in a ViewPager and keeps a custom bottom navigation bar in step
 * with it. A tab tap moves the pager, and a page swipe moves the tab highlight. The activity is
 * subscribed to the default EventBus from initData until onDestroy. Closing the app takes a second
 * back press within one second.
 */
package com.weltevik.pinbobo_driver.ui;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.viewpager.widget.ViewPager;

import com.weltevik.pinbobo_driver.R;
import com.weltevik.pinbobo_driver.app.base.BaseActivity;
import com.weltevik.pinbobo_driver.databinding.ActivityMainBinding;
import com.weltevik.pinbobo_driver.ui.home.MainFragementAdapter;
import com.weltevik.pinbobo_driver.utils.StatusBarUtil;
import com.weltevik.pinbobo_driver.utils.Tip;
import com.weltevik.pinbobo_driver.widget.bottomnavigationbar.BottomNavigationBar;
import com.weltevik.pinbobo_driver.widget.bottomnavigationbar.BottomNavigationEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity<ActivityMainBinding> {


    /**
     * Tab entries, kept in the same order as the adapter's pages, because the bar's selected
     * position is used directly as the page index.
     */
    private List<BottomNavigationEntity> entities= new ArrayList<>();

    /**
     * Time of the last back press that showed the exit tip; 0 means none yet, so the first press
     * always shows the tip.
     */
    private long mLastTimePressed = 0;


    @Override
    public void initData() {

        // This registration is undone in onDestroy, and the two calls must stay paired so the bus
        // does not go on delivering events to a destroyed activity.
        EventBus.getDefault().register(this);

        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);

        BottomNavigationEntity entity = new BottomNavigationEntity(R.mipmap.icon_shouye,R.mipmap.icon_sy);
        BottomNavigationEntity entity1 = new BottomNavigationEntity(R.mipmap.icon_wode,R.mipmap.icon_wd);
        entity.setText("首页");
        entity1.setText("我的");
        entities.add(entity);
        entities.add(entity1);

        binding.navView.setEntities(entities);

        binding.navView.setBnbItemSelectListener(new BottomNavigationBar.IBnbItemSelectListener() {
            @Override
            public void onBnbItemSelect(int position) {
            binding.navViewpager.setCurrentItem(position);
            }
        });
        binding.navView.setCurrentPosition(0);

        MainFragementAdapter adapter = new MainFragementAdapter(getSupportFragmentManager());
        binding.navViewpager.setAdapter(adapter);
        // A limit of 2 is more than the page count, so both fragments stay attached once they have
        // been created.
        binding.navViewpager.setOffscreenPageLimit(2);
        binding.navViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Mirrors swipes back onto the bar, the reverse of the tab listener above, so
                // either input leaves both views on the same index.
                binding.navView.setCurrentPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }


    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_main;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object info){
        if (TextUtils.equals(info.toString(),"inquiry_list")){
            binding.navViewpager.setCurrentItem(2,true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // Exits only when the previous tip press was less than 1000 ms ago. For example, presses
        // at 5000 and 5800 ms differ by 800 and exit. A press at 6200 after one at 5000 differs by
        // 1200, so it shows the tip again and restarts the window.
        if (System.currentTimeMillis() - mLastTimePressed < 1000) {
            finish();
            System.exit(0);
        } else {
            mLastTimePressed = System.currentTimeMillis();
            Tip.show("再次点击退出"+getString(R.string.app_name));
        }
    }
}
