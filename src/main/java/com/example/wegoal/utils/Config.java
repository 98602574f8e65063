/*
 * Holds app-wide state as public static fields that any screen, adapter or helper can read and
 * overwrite, plus fixed lookup tables for start times, reminder sounds, colours, icons and phone
 * numbers. Nothing here is synchronised and nothing is reset automatically, so a value set by one
 * screen stays visible to every later reader until code assigns it again or the process ends. The
 * paired tables depend on matching positions, so a change to one array of a pair needs the same
 * change at the same index in the other.
 */
package com.example.wegoal.utils;

import com.example.wegoal.R;
import com.example.wegoal.net.request.RqDataArrBean;
import com.example.wegoal.net.response.ReContactBean;
import com.cyrorel.sqllib.bean.ActionBean;
import com.cyrorel.sqllib.bean.DoubanbookBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class Config {
    /**
     * These lists start empty rather than null, so callers can add to them or iterate them at
     * once, while listList, reContactBean and user below start as null.
     */
    public static List<Tixing> tixing = new ArrayList<>();
    public static List<Remind_Time> remind_Time = new ArrayList<>();
    public static List<Long> listList;//保存日程表中列表的条目计数和星期几
    /**
     * Every WeChat field starts as an empty string, not null, so equals and length calls on them
     * do not throw before a login fills them.
     */
    public static String wx_access_token = "",wx_city = "",wx_headimgurl = "",wx_nickname = "",wx_openid = "",wx_sex = "",wx_unionid = "";
    public static ReContactBean reContactBean;

    /**
     * Both dimensions are zero until assigned, so any sizing done with them before that yields
     * zero.
     */
    public static int width;
    public static int height;
    public static User user;

    /**
     * Has eleven entries, the same count as perspectiveimg below, so any index from 0 to 10 is
     * valid in both arrays.
     */
    public static int[] color = {-12991582, -769226, -14575885, -16121, -6543440, -11751600, -1499549, -16728876, -8825528, -3285959, -12627531};
    /**
     * The label at index i matches the seconds-since-midnight value at the same index in
     * default_starttimeint. For example, index 1 is "05:30", and 5*3600 + 30*60 = 19800. Both
     * arrays hold 10 entries in half-hour steps from 05:00 to 09:30.
     */
    public static String[] default_starttimestr = new String[]{"05:00", "05:30", "06:00", "06:30", "07:00", "07:30", "08:00", "08:30", "09:00", "09:30"};
    public static long[] default_starttimeint = new long[]{5 * 60 * 60, 5 * 60 * 60 + 30 * 60, 6 * 60 * 60, 6 * 60 * 60 + 30 * 60, 7 * 60 * 60, 7 * 60 * 60 + 30 * 60, 8 * 60 * 60, 8 * 60 * 60 + 30 * 60, 9 * 60 * 60, 9 * 60 * 60 + 30 * 60};
    public static int isdeng;
    public static int[] perspectiveimg = new int[]{R.mipmap.baseline_view_week_black_24dp, R.mipmap.baseline_view_agenda_black_24dp, R.mipmap.baseline_flag_red_24dp, R.mipmap.baseline_view_day_black_24dp, R.mipmap.social, R.mipmap.baseline_stars_black_24dp, R.mipmap.baseline_toys_black_24dp, R.mipmap.baseline_description_black_24dp, R.mipmap.baseline_cake_black_24dp, R.mipmap.baseline_favorite_black_24dp, R.mipmap.baseline_class_black_24dp};
    public static ActionBean actionBean = null;//传递Action实体
    public static ActionBean doactionBean = null;//传递Action实体
    public static ActionBean deleteActionBean;
    public static ActionBean shareActionBean;
    public static String sharefilePath;//传递分享文件地址
    public static File sharefile;//传递分享文件
    public static String filedata = "";//AddAction页面的分享文件
    public static String filename = "";//AddAction页面的分享文件名
    public static String data = "";
    public static int[] lineCounts;
    public static boolean temp = false;//标注是否从Activity_Perspective传递出来的
    public static String showdialog_objectid = "0";
    public static long toptime = 0;
    public static boolean iscleanTime = false;//每次从Settin跳入时设置默认时间时，第一次点击左滑删除键需要先删除默认时间，然后再新增时间。
    public static boolean ischooseTime = false;//每次从Settin跳入到选择时间时，修改时间时，把当前修改的时间滑动到中间。
    public static boolean isopenTime = false;//第一次从Settin跳入到炜目标首页时，需要默认打开一下这个时间戳。
    public static boolean iscleanData = false;//修改Activity_Settin页面的时间默认值时，需要更新时，需要先清空内容。
    public static long actionId = 0;//从通知发来，显示出提醒的Action
    public static long voicestarttime = 0;
    public static boolean voicesuccess = false;
    public static long action = 0;
    public static String payId;
    public static long actionId_local = 0;//从添加项目弹出来时传递
    public static boolean onClickAction = true;//OnActionProject是否是AddAction的点击事件
    public static boolean isActionInBox = false;//保存AddAction后，是否返回到收件箱
    public static boolean isEdit = false;//ActionAdapter是否在编辑状态的标注
    /**
     * Holds seventeen entries: index 0 means no sound and indices 1 to 16 are the tone labels, so
     * a stored sound index must stay within 0..16.
     */
    public static String[] voicestr = new String[]{"无声音", "提醒音1", "提醒音2", "提醒音3", "提醒音4", "提醒音5", "提醒音6", "提醒音7", "提醒音8", "提醒音9", "提醒音10", "提醒音11", "提醒音12", "提醒音13", "提醒音14", "提醒音15", "提醒音16"};
    public static long doneTime = 0;//完成的日期
    public static List<DoubanbookBean> Book = new ArrayList<>();
    public static String code = "";//微信授权码
    public static RqDataArrBean rqDataArrBean = null;
    public static Integer dialogvalue = null;
    public static List<String> repeatActions = new ArrayList<>();
    public static int toolbarHeight = 0;//工具栏的高度
    /**
     * A TreeSet keeps the timestamps in ascending order and drops duplicates, so adding the same
     * day twice leaves one entry.
     */
    public static Set<Long> dayTime = new TreeSet<>();//筛选出器日程表中的数据的时间戳
    public static long doActionId = 0;//完成Action/项目Action的ID
    public static long newActionId = 0;//完成Action/项目新添加Action的ID,需要将其完成
    public static long doneProjectId = 0;//完成的项目id
    public static int addItemPosition = 0;//定义日程表中被点击那 -1，如果是隐藏状态，在addItem的时候-2，如果是本地双击 -3，新建不选日期 -4，新建 其他数字
    public static boolean doAction = false;//完成
    public static boolean doAction2 = false;//用于项目详情页面判断选中哪个
    public static boolean doProject = false;//完成
    public static boolean doContext = false;//完成
    public static boolean doPerspective = false;//完成
    public static boolean doUser = false;//完成
    public static long createActionDayStartTime = 0;//新建Action传递日程表中日期的开始时间
    public static long createActionDayDueTime = 0;//新建Action传递日程表中日期的结束时间
    public static long createActionStartMinuteTime = 0;//新建Action添加的开始时间
    public static long createActionDueMinuteTime = 0;//新建Action添加的结束时间
    public static String hwToken = "";//华为推送的token
    /**
     * Holds fourteen numbers, matched by position with the fourteen names in bankStr.
     */
    public static String[] bankPhone = new String[]{"95555", "95566", "95533", "95588", "95558", "95599", "95568", "95595", "95559", "95508", "95528", "95501", "95577", "95561"};
    public static String[] bankStr = new String[]{"招商银行", "中国银行", "建设银行", "工商银行", "中信银行", "农业银行", "民生银行", "光大银行", "交通银行", "广发银行", "浦发银行", "深发银行", "华夏银行", "兴业银行"};
}
