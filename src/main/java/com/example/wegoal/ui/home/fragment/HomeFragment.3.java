package com.example.wegoal.ui.home.fragment;
import android.support.v4.app.Fragment;
import android.view.View;
import com.example.wegoal.dialog.ContractedTimeSelectDialog2;
import com.example.wegoal.dialog.ContractedTimeSelectDialog3;
import com.example.wegoal.ui.home.activity.HomeActivity;
import com.example.wegoal.ui.home.adapter.HomeAdapter;
import com.example.wegoal.ui.home.util.DataUtil;
import com.example.wegoal.utils.MyLinearLayoutManager;
import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ScheduleItemBean;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps mScheduleItemBeans as a ring of 1000 slots that the list shows around adapter position
 * Integer.MAX_VALUE / 2. Every refresh below rewrites up to 500 slots before and after a centre
 * slot.
 */
public class HomeFragment extends Fragment implements View.OnClickListener, ContractedTimeSelectDialog2.OnItemClick, ContractedTimeSelectDialog3.OnItemClick {

    private static MyLinearLayoutManager linearLayoutManager;
    /**
     * Static, so every instance of this fragment and the worker threads started below write into
     * the same list.
     */
    private static List<ScheduleItemBean> mScheduleItemBeans;
    private static HomeAdapter mHomeAdapter;
    private static HomeActivity mHomeActivity;

    //根据时间将对应的bean设置到listview中心位置，然后刷新dataset
    public void listViewSkipByTime(final long time) {
        List<ScheduleItemBean> actionList = new ArrayList<>();
        long nowTime = DataUtil.timeToNowTime(System.currentTimeMillis());
        long startTime = DataUtil.timeToNowTime(time);
        // When the target day has no action, a filler bean is inserted for it, so the day still
        // has an entry to centre on.
        if (SQL.getInstance().getScheduleItemActionByTime(startTime).size() == 0) {
            actionList.add(DataUtil.createNotActionBeans(startTime));
        }
        SQL.getInstance().insertScheduleItemBeanList(actionList);
        final List<ScheduleItemBean> itemList = SQL.getInstance().getScheduleItemByTime(startTime);
        final List<ScheduleItemBean> allItemList = SQL.getInstance().getScheduleItemList();
        for (int i = 0; i < 20; i++) {
            try {
                // Slot 499 gets allItemList[itemList.size() - 1] and slot 500 gets
                // allItemList[itemList.size()]. This puts the boundary after the first
                // itemList.size() entries in the middle of the ring.
                mScheduleItemBeans.set(500 - i - 1, allItemList.get(itemList.size() - 1 - i));
            } catch (Exception e) {
                // set throws while the list is still shorter than the slot, and the bean is then
                // appended instead. An empty list therefore grows rather than being overwritten.
                mScheduleItemBeans.add(allItemList.get(itemList.size() - 1 - i));
            }

            try {
                mScheduleItemBeans.set(500 + i, allItemList.get(itemList.size() + i));
            } catch (Exception e) {
                mScheduleItemBeans.add(allItemList.get(itemList.size() + i));
            }
        }
        // Only the 20 slots on each side nearest the centre are filled before this refresh. The
        // other 480 per side follow on a worker thread.
        mHomeAdapter.notifyDataSetChanged();
        // In the index formula used by the refresh methods below, position Integer.MAX_VALUE / 2
        // maps to slot 499: (1073741823 + 500 - 1073741823) % 1000 - 1 = 499.
        linearLayoutManager.scrollToPositionWithOffset(Integer.MAX_VALUE / 2, 0);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // No notifyDataSetChanged follows this loop, so these slots reach the screen on
                // the adapter's next refresh.
                for (int i = 20; i < 500; i++) {
                    try {
                        mScheduleItemBeans.set(500 - i - 1, allItemList.get(itemList.size() - 1 - i));
                    } catch (Exception e) {
                        mScheduleItemBeans.add(allItemList.get(itemList.size() - 1 - i));
                    }

                    try {
                        mScheduleItemBeans.set(500 + i, allItemList.get(itemList.size() + i));
                    } catch (Exception e) {
                        mScheduleItemBeans.add(allItemList.get(itemList.size() + i));
                    }
                }
            }
        }).start();
    }

    //根据时间将对应的bean设置到listview中心位置，然后刷新dataset
    public void listViewSkipByTime2(final long time) {
        long nowTime = DataUtil.timeToNowTime(time);
        // Same centring as listViewSkipByTime, but items are looked up with getScheduleItemByTime2
        // and no filler bean is inserted first.
        final List<ScheduleItemBean> itemList = SQL.getInstance().getScheduleItemByTime2(nowTime);
        final List<ScheduleItemBean> allItemList = SQL.getInstance().getScheduleItemList();
        for (int i = 0; i < 20; i++) {
            try {
                mScheduleItemBeans.set(500 - i - 1, allItemList.get(itemList.size() - 1 - i));
            } catch (Exception e) {
                mScheduleItemBeans.add(allItemList.get(itemList.size() - 1 - i));
            }

            try {
                mScheduleItemBeans.set(500 + i, allItemList.get(itemList.size() + i));
            } catch (Exception e) {
                mScheduleItemBeans.add(allItemList.get(itemList.size() + i));
            }
        }
        mHomeAdapter.notifyDataSetChanged();
        linearLayoutManager.scrollToPositionWithOffset(Integer.MAX_VALUE / 2, 0);
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 20; i < 500; i++) {
                    try {
                        mScheduleItemBeans.set(500 - i - 1, allItemList.get(itemList.size() - 1 - i));
                    } catch (Exception e) {
                        mScheduleItemBeans.add(allItemList.get(itemList.size() - 1 - i));
                    }

                    try {
                        mScheduleItemBeans.set(500 + i, allItemList.get(itemList.size() + i));
                    } catch (Exception e) {
                        mScheduleItemBeans.add(allItemList.get(itemList.size() + i));
                    }
                }
            }
        }).start();
    }

    public void listViewNotifyDataSetChanged() {
        try {
            // Old filler beans are removed first, so the loop below adds one only for each day
            // that still lacks an action.
            SQL.getInstance().deleteScheduleItemNotActionList();
            List<ScheduleItemBean> actionList = new ArrayList<>();
            long startTime = DataUtil.timeToNowTime(System.currentTimeMillis());
            // i is a long, so the millisecond offset is computed in long arithmetic. One day is
            // 86,400,000 ms, and i = 6 reaches 518,400,000.
            for (long i = 0; i < 7; i++) {
                long time = startTime + i * 24 * 3600 * 1000;
                if (SQL.getInstance().getScheduleItemActionByTime(time).size() == 0) {
                    actionList.add(DataUtil.createNotActionBeans(time));
                }
            }
            SQL.getInstance().insertScheduleItemBeanList(actionList);
            // Maps the first visible adapter position back to a ring slot. Java's % keeps the
            // sign, so a position 600 below Integer.MAX_VALUE / 2 gives -100 - 1 = -101, which the
            // next step turns into 899.
            int index = (linearLayoutManager.findFirstVisibleItemPosition() + 500 - Integer.MAX_VALUE / 2) % 1000 - 1;
            if (index < 0) {
                index = index + 1000;
            }
            ScheduleItemBean bean = mScheduleItemBeans.get(index);
            final int INDEX = index;
            final ScheduleItemBean action = SQL.getInstance().getScheduleItemById(bean.getId());
            final List<ScheduleItemBean> lastscheduleItemBeanList = SQL.getInstance().getLastScheduleItemListByScheduleItem(bean);//获取当前bean之前的历史bean
            final List<ScheduleItemBean> nextscheduleItemBeanList = SQL.getInstance().getNextScheduleItemListByScheduleItem(bean);//获取当前bean之后的未来bean

            for (int i = 0; i < 20; i++) {
                // Wraps below slot 0: with INDEX = 3 and i = 5, backIndex is -3 and becomes 997.
                int backIndex = INDEX - i - 1;
                if (backIndex < 0) {
                    backIndex = backIndex + 1000;
                }
                try {
                    // The newest history bean goes nearest the centre and older ones further back.
                    mScheduleItemBeans.set(backIndex, lastscheduleItemBeanList.get(lastscheduleItemBeanList.size() - 1 - i));
                } catch (Exception e) {
                    mScheduleItemBeans.add(lastscheduleItemBeanList.get(lastscheduleItemBeanList.size() - 1 - i));
                }
                int nextIndex;
                // If the centre bean's id is no longer found, its own slot is overwritten by the
                // first future bean. Otherwise the centre slot is kept and filling starts one slot
                // after it.
                if (action == null) {
                    nextIndex = INDEX + i;
                } else {
                    nextIndex = INDEX + i + 1;
                }
                if (nextIndex >= 1000) {
                    nextIndex = nextIndex - 1000;
                }
                try {
                    mScheduleItemBeans.set(nextIndex, nextscheduleItemBeanList.get(i));
                } catch (Exception e) {
                    mScheduleItemBeans.add(nextscheduleItemBeanList.get(i));
                }
            }
            mHomeAdapter.notifyDataSetChanged();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for (int i = 20; i < 500; i++) {
                        int backIndex = INDEX - i - 1;
                        if (backIndex < 0) {
                            backIndex = backIndex + 1000;
                        }
                        try {
                            mScheduleItemBeans.set(backIndex, lastscheduleItemBeanList.get(lastscheduleItemBeanList.size() - 1 - i));
                        } catch (Exception e) {
                            mScheduleItemBeans.add(lastscheduleItemBeanList.get(lastscheduleItemBeanList.size() - 1 - i));
                        }
                        int nextIndex;
                        if (action == null) {
                            nextIndex = INDEX + i;
                        } else {
                            nextIndex = INDEX + i + 1;
                        }
                        if (nextIndex >= 1000) {
                            nextIndex = nextIndex - 1000;
                        }
                        try {
                            mScheduleItemBeans.set(nextIndex, nextscheduleItemBeanList.get(i));
                        } catch (Exception e) {
                            mScheduleItemBeans.add(nextscheduleItemBeanList.get(i));
                        }
                    }
                }
            }).start();
        } catch (Exception e) {
            // Any failure here only prints the stack trace, and slots already written stay as they
            // are.
            e.printStackTrace();
        }

    }

    public void listViewNotifyDataSetChanged2() {
        SQL.getInstance().deleteScheduleItemNotActionList();
        List<ScheduleItemBean> actionList = new ArrayList<>();
        long startTime = DataUtil.timeToNowTime(System.currentTimeMillis());
        for (long i = 0; i < 7; i++) {
            long time = startTime + i * 24 * 3600 * 1000;
            if (SQL.getInstance().getScheduleItemActionByTime(time).size() == 0) {
                actionList.add(DataUtil.createNotActionBeans(time));
            }
        }
        SQL.getInstance().insertScheduleItemBeanList(actionList);
        int index = (linearLayoutManager.findFirstVisibleItemPosition() + 500 - Integer.MAX_VALUE / 2) % 1000 - 1;
        if (index < 0) {
            index = index + 1000;
        }
        ScheduleItemBean bean = mScheduleItemBeans.get(index);
        final int INDEX = index;
        final ScheduleItemBean action = SQL.getInstance().getScheduleItemById(bean.getId());
        final List<ScheduleItemBean> lastscheduleItemBeanList = SQL.getInstance().getLastScheduleItemListByScheduleItem(bean);//获取当前bean之前的历史bean
        final List<ScheduleItemBean> nextscheduleItemBeanList = SQL.getInstance().getNextScheduleItemListByScheduleItem(bean);//获取当前bean之后的未来bean

        // Fills all 500 slots per side on the calling thread and never calls notifyDataSetChanged
        // itself.
        for (int i = 0; i < 500; i++) {
            int backIndex = INDEX - i - 1;
            if (backIndex < 0) {
                backIndex = backIndex + 1000;
            }
            try {
                mScheduleItemBeans.set(backIndex, lastscheduleItemBeanList.get(lastscheduleItemBeanList.size() - 1 - i));
            } catch (Exception e) {
                mScheduleItemBeans.add(lastscheduleItemBeanList.get(lastscheduleItemBeanList.size() - 1 - i));
            }
            int nextIndex;
            if (action == null) {
                nextIndex = INDEX + i;
            } else {
                nextIndex = INDEX + i + 1;
            }
            if (nextIndex >= 1000) {
                nextIndex = nextIndex - 1000;
            }
            try {
                mScheduleItemBeans.set(nextIndex, nextscheduleItemBeanList.get(i));
            } catch (Exception e) {
                mScheduleItemBeans.add(nextscheduleItemBeanList.get(i));
            }
        }
    }

    //listview刷新方法3，直接调用HomeActivity的refreshAction方法
    public void listViewNotifyDataSetChanged3() {
        mHomeActivity.refreshAction();
    }

    //listview刷新方法4，以当前最上方的ScheduleItemBean为中心，在mScheduleItemBeans中前后各填入500个bean，
    // 填到第20个时刷新一次列表
    public void listViewNotifyDataSetChanged4() {
        try {
            SQL.getInstance().deleteScheduleItemNotActionList();
            List<ScheduleItemBean> actionList = new ArrayList<>();
            long startTime = DataUtil.timeToNowTime(System.currentTimeMillis());
            for (long i = 0; i < 7; i++) {
                long time = startTime + i * 24 * 3600 * 1000;
                if (SQL.getInstance().getScheduleItemActionByTime(time).size() == 0) {
                    actionList.add(DataUtil.createNotActionBeans(time));
                }
            }
            SQL.getInstance().insertScheduleItemBeanList(actionList);
            int index = (linearLayoutManager.findFirstVisibleItemPosition() + 500 - Integer.MAX_VALUE / 2) % 1000 - 1;
            if (index < 0) {
                index = index + 1000;
            }
            ScheduleItemBean bean = mScheduleItemBeans.get(index);
            final int INDEX = index;
            final ScheduleItemBean action = SQL.getInstance().getScheduleItemById(bean.getId());
            final List<ScheduleItemBean> lastscheduleItemBeanList = SQL.getInstance().getLastScheduleItemListByScheduleItem(bean);//获取当前bean之前的历史bean
            final List<ScheduleItemBean> nextscheduleItemBeanList = SQL.getInstance().getNextScheduleItemListByScheduleItem(bean);//获取当前bean之后的未来bean

            for (int i = 0; i < 500; i++) {
                int backIndex = INDEX - i - 1;
                if (backIndex < 0) {
                    backIndex = backIndex + 1000;
                }
                try {
                    mScheduleItemBeans.set(backIndex, lastscheduleItemBeanList.get(lastscheduleItemBeanList.size() - 1 - i));
                } catch (Exception e) {
                    mScheduleItemBeans.add(lastscheduleItemBeanList.get(lastscheduleItemBeanList.size() - 1 - i));
                }
                int nextIndex;
                if (action == null) {
                    nextIndex = INDEX + i;
                } else {
                    nextIndex = INDEX + i + 1;
                }
                if (nextIndex >= 1000) {
                    nextIndex = nextIndex - 1000;
                }
                try {
                    mScheduleItemBeans.set(nextIndex, nextscheduleItemBeanList.get(i));
                } catch (Exception e) {
                    mScheduleItemBeans.add(nextscheduleItemBeanList.get(i));
                }
                // At i == 20, 21 slots on each side have been written when the list is refreshed.
                // The remaining 479 per side are written afterwards in this same loop with no
                // further refresh.
                if (i == 20) {
                    mHomeAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            // 出错时直接放弃本次刷新
        }
    }

}
