/*
 * Reaches FinishOrderActivity in one of two ways: through MainActivity's in-progress tab, or from
 * an intent built by hand. The photo grid is filled by calling PictureSelector's static result
 * listener with files written to a temporary folder, and then save is tapped. Results are read
 * back from the test backend with the stored token and tenant, and by reflection from the screen's
 * private lists. open must run before cell, pick, save or listed, since they use the screen and
 * grid fields it sets.
 */
package com.weltevik.pinbobo_driver.ui.home.fragment;

import static com.weltevik.pinbobo_driver.TestBackend.tapPicker;
import static com.weltevik.pinbobo_driver.TestBackend.waitUntil;
import static com.weltevik.pinbobo_driver.ui.home.fragment.OrderListFragmentTest.click;
import static com.weltevik.pinbobo_driver.ui.home.fragment.OrderListFragmentTest.confirmDialog;
import static com.weltevik.pinbobo_driver.ui.home.fragment.OrderListFragmentTest.openMain;
import static com.weltevik.pinbobo_driver.ui.home.fragment.OrderListFragmentTest.row;
import static com.weltevik.pinbobo_driver.ui.home.fragment.OrderListFragmentTest.tabs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.PictureExternalPreviewActivity;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.weltevik.pinbobo_driver.R;
import com.weltevik.pinbobo_driver.TestBackend;
import com.weltevik.pinbobo_driver.entity.FactoryOrderEntity;
import com.weltevik.pinbobo_driver.ui.MainActivity;
import com.weltevik.pinbobo_driver.ui.home.FinishOrderActivity;
import com.weltevik.pinbobo_driver.utils.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

/**
 * Confirm receipt with photos. The picker's own screen is the device's part: the test hands
 * the chosen files to the callback that FinishOrderActivity gave PictureSelector.
 */
@RunWith(RobolectricTestRunner.class)
public class FinishOrderActivityTest {
    @Rule
    public TestBackend server = new TestBackend();
    /**
     * Each test gets a fresh folder for its photo files, and the folder is removed afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    FinishOrderActivity screen;
    RecyclerView grid;

    void open(Intent intent) {
        screen = Robolectric.buildActivity(FinishOrderActivity.class, intent).setup().get();
        grid = screen.findViewById(R.id.recycler);
    }

    /**
     * A view holder exists only after a layout pass, which waitUntil lets the main looper run.
     */
    View cell(int position) {
        waitUntil(() -> grid.findViewHolderForAdapterPosition(position) != null);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the add cell and answers the picker with these photo files. */
    void pick(String... names) throws Exception {
        // The add cell is the grid's last position: with two photos shown the count is 3, so the
        // add cell is at 2.
        tapPicker(cell(grid.getAdapter().getItemCount() - 1), R.id.fiv);
        assertEquals(PictureSelectorActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        List<LocalMedia> result = new ArrayList<>();
        for (String name : names) {
            File file = new File(folder.getRoot(), name);
            // A name starting with missing gets no file, so that path's upload fails while the
            // others go through.
            if (!name.startsWith("missing")) {
                // Each file holds its own name as bytes, so a file fetched by its uploaded id
                // reads back as the photo it was.
                Files.write(file.toPath(), name.getBytes());
            }
            LocalMedia media = new LocalMedia();
            media.setPath(file.getPath());
            media.setCompressPath(file.getPath());
            media.setMimeType("image/jpeg");
            result.add(media);
        }
        // This static listener is the one FinishOrderActivity registered when it opened the
        // picker, and calling it acts as the user confirming the selection.
        PictureSelectionConfig.listener.onResult(result);
        // The grid shows one cell per photo plus the add cell, so three names mean four items.
        waitUntil(() -> grid.getAdapter().getItemCount() == names.length + 1);
    }

    void save() {
        screen.findViewById(R.id.tv_save).performClick();
    }

    /** The shipment as the stand-in lists it under that state, or null. */
    JSONObject shipment(String id, int state) {
        String list = RxHttp.get("http://backend/api/Order/factory-orders-shipment/public")
                .addHeader("Authorization", "Bearer " + SPUtils.getInstance().getString("access_token"))
                .addHeader("__tenant", SPUtils.getInstance().getString("__tenantid"))
                .add("TransportState", state).add("SkipCount", 0).add("MaxResultCount", 100)
                .asString().blockingFirst();
        for (Object item : JSON.parseObject(list).getJSONArray("items")) {
            if (id.equals(((JSONObject) item).getString("id"))) {
                return (JSONObject) item;
            }
        }
        return null;
    }

    static Intent withShipment(String id) {
        FactoryOrderEntity.ItemsBean bean = new FactoryOrderEntity.ItemsBean();
        bean.id = id;
        return new Intent().putExtra("data", bean);
    }

    /** Size of one of the screen's private lists: paths to upload, uploaded ids. */
    int listed(String field) {
        try {
            Field list = FinishOrderActivity.class.getDeclaredField(field);
            list.setAccessible(true);
            return ((List<?>) list.get(screen)).size();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void photosUploadThenShipmentIsConfirmedAndListsReload() throws Exception {
        MainActivity main = openMain(server, "13800000001", "t-east");
        OrderListFragment[] tabs = tabs(main);
        // tabs[1] is the in-progress list; its first row's button asks for confirmation before the
        // receipt screen opens.
        click(row(tabs[1], 0), R.id.tv_two);
        confirmDialog("确认本单货物全部已送达?");
        // The screen is built from the very intent MainActivity tried to start, so it carries the
        // shipment exactly as MainActivity passed it.
        open(shadowOf(main).getNextStartedActivity());
        assertEquals("收货确认", screen.getTitle().toString());

        pick("a.jpg", "b.jpg", "c.jpg");
        // A photo cell, unlike the add cell, opens the full-screen preview.
        tapPicker(cell(1), R.id.fiv);
        assertEquals(PictureExternalPreviewActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        click(cell(0), R.id.tv_del);
        // Deleting one of three photos leaves two photos plus the add cell.
        assertEquals(3, grid.getAdapter().getItemCount());
        ((EditText) screen.findViewById(R.id.et_content)).setText("完好签收");
        save();
        waitUntil(screen::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // The confirmed shipment is now listed under TransportState 2, with the remark and the two
        // ids left after the delete.
        JSONObject done = shipment("e1-01", 2);
        assertEquals("完好签收", done.getString("remark"));
        assertEquals(2, done.getJSONArray("imageIds").size());
        // Both lists reload after the confirm: the completed tab goes from 1 to 2 entries and the
        // in-progress tab from 2 to 1.
        waitUntil(() -> tabs[2].adapter.getData().size() == 2 && tabs[1].adapter.getData().size() == 1);
        assertTrue(tabs[2].adapter.getData().stream().anyMatch(o -> "e1-01".equals(((FactoryOrderEntity.ItemsBean) o).id)));
    }

    @Test
    public void saveWithoutPhotoShowsTip() {
        server.login("13800000001", "t-east");
        open(withShipment("e1-01"));
        save();
        // The tip is read right after the click with no looper idling, so it has to appear before
        // any network round trip.
        assertEquals("请选择图片上传下单", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noDataUploadsButDoesNotConfirmAndDeleteTrimsBothLists() throws Exception {
        server.login("13800000001", "t-east");
        // An intent with no data extra gives the screen no shipment to confirm.
        open(new Intent());
        pick("a.jpg", "b.jpg");
        save();
        waitUntil(() -> "数据有误".equals(ShadowToast.getTextOfLatestToast()));
        // Both uploaded ids are kept after the refusal. Deleting a cell then removes one entry
        // from the id list and from the path list alike.
        assertEquals(2, listed("upPicIds"));
        click(cell(0), R.id.tv_del);
        assertEquals(1, listed("upPicIds"));
        assertEquals(1, listed("picPaths"));
    }

    @Test
    public void failedUploadDoesNotConfirm() throws Exception {
        server.login("13800000001", "t-east");
        open(withShipment("e1-01"));
        pick("a.jpg", "missing.jpg");
        save();
        // One file exists and one does not, so the toast names the missing file and only the
        // existing one gets an id.
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("missing.jpg") && listed("upPicIds") == 1);
        assertFalse(screen.isFinishing());
        // After the failed upload the shipment is still listed under TransportState 1.
        assertTrue(shipment("e1-01", 1) != null);
        // The most recent dialog is no longer showing after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Saving again sends only this selection's photos
        pick("c.jpg", "d.jpg");
        // The wait inside pick for three cells shows that the new selection replaced a.jpg and
        // missing.jpg in the grid.
        save();
        waitUntil(screen::isFinishing);
        List<String> sent = new ArrayList<>();
        for (Object id : shipment("e1-01", 2).getJSONArray("imageIds")) {
            sent.add(RxHttp.get("http://backend/api/Common/sitefile/" + id).asString().blockingFirst());
        }
        // Sorting makes the comparison independent of the order in which the ids came back.
        sent.sort(null);
        assertEquals(Arrays.asList("c.jpg", "d.jpg"), sent);
    }
}
