/*
 * Checks the list adapters of several screens by drawing them in a plain Activity and reading or
 * tapping the resulting rows. Two helpers attach a RecyclerView adapter or a ListView adapter to a
 * fresh list, make it the activity's content and run the main looper so the rows are laid out;
 * another reads which resource an ImageView was given. One test instead starts
 * BatchActionActivity2 over two actions inserted into the local database, and another calls
 * getView directly without a list. Tap results are recorded as text in a shared list and compared
 * as one string.
 */
package com.example.wegoal.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ActionBean;
import com.cyrorel.sqllib.bean.AttatchBean;
import com.cyrorel.sqllib.bean.UserBean;
import com.example.wegoal.R;
import com.example.wegoal.bean.CollectActionEditContextListBean;
import com.example.wegoal.bean.ProjectListBean;
import com.example.wegoal.ui.activity.BatchActionActivity2;
import com.ht.baselib.share.UserSharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

    /**
     * A fully set-up Activity so lists put into it get a window, measurement and layout.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Callbacks record "verb position" here; the assertions compare its toString().
     */
    private final List<String> events = new ArrayList<>();

    /**
     * A RecyclerView creates no children without a layout manager, and children appear only after
     * the posted layout runs, which is why the looper is idled before returning.
     */
    private RecyclerView show(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    /**
     * Overload for ListView adapters; which helper runs is chosen by the argument's static type.
     */
    private ListView show(ListAdapter adapter) {
        ListView list = new ListView(activity);
        list.setAdapter(adapter);
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    /**
     * Reads back the resource id Robolectric's drawable shadow recorded at creation, so the test
     * can tell which icon a row shows; the view must be an ImageView.
     */
    private static int shownRes(View image) {
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void batchScreenTicksTheTappedActionAndCountsTheSelection() {
        // The inserted actions belong to user 7, matching the UserId stored here.
        UserSharedPreferences.saveString("UserId", "7");
        // Two actions: ids 1 and 2 with Id_Local 11 and 12, both in context ",3,"; id 1 is 买菜, id
        // 2 is 写周报.
        for (long id = 1; id <= 2; id++) {
            ActionBean action = new ActionBean();
            action.setId(id);
            action.setId_Local(10 + id);
            action.setUserId(7);
            action.setName(id == 1 ? "买菜" : "写周报");
            action.setContextId(",3,");
            action.setCycle("");
            action.setStartTime(0L);
            action.setDueTime(0L);
            SQL.getInstance().insertAction(action);
        }
        // The extras name action 2 (Id_Local 12) and context 3, so the screen opens from 写周报 and
        // lists both actions of that context.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BatchActionActivity2.class);
        intent.putExtra("actionid", "2");
        intent.putExtra("idlocal", "12");
        intent.putExtra("stime", "0");
        intent.putExtra("id", "3");
        intent.putExtra("type", "context");
        BatchActionActivity2 batch = Robolectric.buildActivity(BatchActionActivity2.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = batch.findViewById(R.id.actionlist);
        TextView count = batch.findViewById(R.id.num);
        // the action the screen was opened from starts ticked
        assertEquals("1", count.getText().toString());
        // The first row is 买菜, which is not the opening action, so it starts unticked.
        View first = list.getChildAt(0);
        assertEquals("买菜", ((TextView) first.findViewById(R.id.name)).getText().toString());
        assertEquals(R.mipmap.baseline_radio_button_unchecked_black_18, shownRes(first.findViewById(R.id.icon)));

        // Ticking 买菜 adds it to the selection: the count goes from 1 to 2 and its icon turns to
        // the check circle.
        first.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", count.getText().toString());
        assertEquals(R.mipmap.baseline_check_circle_black_18, shownRes(list.getChildAt(0).findViewById(R.id.icon)));
    }

    @Test
    public void subscribedCalendarRowReportsItsDeleteTap() {
        List<ProjectListBean> calendars = Arrays.asList(
                new ProjectListBean("节假日", R.mipmap.oval, 0xff00ff00, "5", "1"),
                new ProjectListBean("生日", R.mipmap.oval, 0xffff0000, "6", "1"));
        // Starts empty and receives its rows through setList, the path the screen uses to fill it.
        AddCalendarAdapter subscribed = new AddCalendarAdapter(new ArrayList<ProjectListBean>());
        subscribed.setList(calendars);
        subscribed.setOnChildListener(new AddCalendarAdapter.OnChildListener() {
            @Override
            public void onCheck(int position) {
                events.add("delete " + position);
            }
        });
        RecyclerView list = show(subscribed);
        assertEquals(2, list.getChildCount());
        // Each subscribed row shows the delete icon in its check view.
        assertEquals(R.mipmap.baseline_delete_white_24, shownRes(list.getChildAt(1).findViewById(R.id.check)));
        // The tap goes to the row's checkR view, and the listener reports the row's position, 1.
        list.getChildAt(1).findViewById(R.id.checkR).performClick();
        assertEquals("[delete 1]", events.toString());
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
        // A tap on the row reports fill, a tap on its image reports delete, both with position 1.
        row.performClick();
        row.findViewById(R.id.generalimg).performClick();
        assertEquals("[fill 1, delete 1]", events.toString());
    }

    @Test
    public void attachmentsShowPicturesAsImagesAndOtherFilesByName() throws Exception {
        // Writes each attachment's file under external storage in a "wegoal" directory, named
        // exactly as the bean that refers to it.
        File dir = new File(Environment.getExternalStorageDirectory(), "wegoal");
        dir.mkdirs();
        // A real 40×30 bitmap compressed to JPEG, so the picture row has an image file that can be
        // decoded.
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        FileOutputStream out = new FileOutputStream(new File(dir, "1600000000_00_42.jpg"));
        picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        out = new FileOutputStream(new File(dir, "1600000001_01_42.amr"));
        // The second file holds only the AMR header text; the row is expected to show its name,
        // not its content.
        out.write("#!AMR\n".getBytes("UTF-8"));
        out.close();
        AttatchBean image = new AttatchBean();
        image.setName("1600000000_00_42.jpg");
        AttatchBean voice = new AttatchBean();
        voice.setName("1600000001_01_42.amr");

        // Built empty and then given its rows through setAttatchBeanList.
        FjAdapter adapter = new FjAdapter(new ArrayList<AttatchBean>());
        adapter.setAttatchBeanList(Arrays.asList(image, voice));
        ListView list = show(adapter);

        ImageView shown = (ImageView) list.getChildAt(0).findViewById(R.id.img);
        assertNotNull(shown.getDrawable());
        // The picture row shows its image and keeps its delete button hidden.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.delete).getVisibility());
        assertEquals("1600000001_01_42.amr",
                ((TextView) list.getChildAt(1).findViewById(R.id.generaltext)).getText().toString());
    }

    @Test
    public void delegatedContactWithoutAvatarShowsTheFirstCharacterOfItsName() {
        ActionShowContactAdapter adapter = new ActionShowContactAdapter(activity, Arrays.asList(
                new CollectActionEditContextListBean("王小明", "3", "42", 1),
                new CollectActionEditContextListBean("", "4", "", 1)));
        // getView is called with a null convertView, so each call inflates a new cell into this
        // parent without a list.
        FrameLayout parent = new FrameLayout(activity);
        View cell = adapter.getView(0, null, parent);
        assertEquals("王小明", ((TextView) cell.findViewById(R.id.name)).getText().toString());
        // The circle shows the first character of the name, here 王.
        assertEquals("王", ((TextView) cell.findViewById(R.id.text)).getText().toString());
        assertEquals(View.VISIBLE, cell.findViewById(R.id.namef).getVisibility());
        assertEquals(View.GONE, cell.findViewById(R.id.img).getVisibility());
        assertEquals(View.GONE, cell.findViewById(R.id.check).getVisibility());
        // a contact whose name is not known yet shows an empty circle
        View unknown = adapter.getView(1, null, parent);
        assertEquals("", ((TextView) unknown.findViewById(R.id.text)).getText().toString());
    }
}
