package com.example.wegoal.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrorel.sqllib.bean.AttatchBean;
import com.cyrorel.sqllib.bean.UserBean;
import com.example.wegoal.R;
import com.example.wegoal.bean.ProjectListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The list adapters of the batch, calendar, sign-in and action detail screens: what a row shows and
 * which position a tap on it reports.
 */
@RunWith(RobolectricTestRunner.class)
public class ListAdaptersTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> events = new ArrayList<>();

    private RecyclerView show(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private ListView show(android.widget.ListAdapter adapter) {
        ListView list = new ListView(activity);
        list.setAdapter(adapter);
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private static int shownRes(View image) {
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void calendarRowsShowTheirSwitchOrDeleteAndReportTheTap() {
        List<ProjectListBean> calendars = Arrays.asList(
                new ProjectListBean("工作", R.mipmap.oval, 0xff00ff00, "5", "3"),
                new ProjectListBean("生日", R.mipmap.oval, 0xffff0000, "6", "0"));
        CalendarProjectListAdapter phone = new CalendarProjectListAdapter(calendars);
        phone.setOnChildListener(new CalendarProjectListAdapter.OnChildListener() {
            @Override
            public void onCheck(int position) {
                events.add("switch " + position);
            }
        });
        RecyclerView list = show(phone);
        assertEquals(R.mipmap.switch_on, shownRes(list.getChildAt(0).findViewById(R.id.check)));
        assertEquals(R.mipmap.switch_off, shownRes(list.getChildAt(1).findViewById(R.id.check)));
        list.getChildAt(1).findViewById(R.id.checkR).performClick();

        AddCalendarAdapter subscribed = new AddCalendarAdapter(new ArrayList<ProjectListBean>());
        subscribed.setList(calendars);
        subscribed.setOnChildListener(new AddCalendarAdapter.OnChildListener() {
            @Override
            public void onCheck(int position) {
                events.add("delete " + position);
            }
        });
        list = show(subscribed);
        assertEquals(2, list.getChildCount());
        assertEquals(R.mipmap.baseline_delete_white_24, shownRes(list.getChildAt(0).findViewById(R.id.check)));
        list.getChildAt(0).findViewById(R.id.checkR).performClick();

        assertEquals("[switch 1, delete 0]", events.toString());
    }

    @Test
    public void savedAccountRowFillsTheAccountOrAsksToDeleteIt() {
        UserBean first = new UserBean();
        first.setName("13800000001");
        UserBean second = new UserBean();
        second.setName("13800000002");
        UserAdapter adapter = new UserAdapter(activity, Arrays.asList(first, second));
        adapter.setOnItemClickListener(new UserAdapter.OnItemClickListener() {
            @Override
            public void onItem(int position) {
                events.add("fill " + position);
            }

            @Override
            public void onDelete(int position) {
                events.add("delete " + position);
            }
        });
        ListView list = show(adapter);
        View row = list.getChildAt(1);
        assertEquals("13800000002", ((TextView) row.findViewById(R.id.generaltext)).getText().toString());
        row.performClick();
        row.findViewById(R.id.generalimg).performClick();
        assertEquals("[fill 1, delete 1]", events.toString());
    }

    @Test
    public void attachmentsShowPicturesAsImagesAndOtherFilesByName() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "wegoal");
        dir.mkdirs();
        android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
        FileOutputStream out = new FileOutputStream(new File(dir, "1600000000_00_42.jpg"));
        picture.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        out = new FileOutputStream(new File(dir, "1600000001_01_42.amr"));
        out.write("#!AMR\n".getBytes("UTF-8"));
        out.close();
        AttatchBean image = new AttatchBean();
        image.setName("1600000000_00_42.jpg");
        AttatchBean voice = new AttatchBean();
        voice.setName("1600000001_01_42.amr");

        FjAdapter adapter = new FjAdapter(new ArrayList<AttatchBean>());
        adapter.setAttatchBeanList(Arrays.asList(image, voice));
        ListView list = show(adapter);

        ImageView shown = (ImageView) list.getChildAt(0).findViewById(R.id.img);
        assertNotNull(shown.getDrawable());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.delete).getVisibility());
        assertEquals("1600000001_01_42.amr",
                ((TextView) list.getChildAt(1).findViewById(R.id.generaltext)).getText().toString());
    }
}
