package com.example.wegoal.ui.activity;

import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.wegoal.R;
import java.util.Calendar;

public class ChooseTimeActivity extends AppCompatActivity {

    private TextView tv_chongfu;

    //选择重复
    private String repeat_every = "0";
    private String repeat_week;
    /**
     * The day is ticked if true, with the index matching Calendar.DAY_OF_WEEK - 1. It is an
     * instance field, so the choice survives between openings of the dialog.
     */
    private boolean[] multi_week = {false, false, false, false, false, false, false};
    private String weekxs;

    //repeatdialog1
    private void showRepeat() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final AlertDialog dialog = builder.create();
        dialog.show();
        Window window = dialog.getWindow();
        // The custom layout is set after show(), because AlertDialog installs its own layout when
        // first shown.
        window.setContentView(R.layout.repeatdialog1);
        dialog.show();
        dialog.getWindow().setContentView(R.layout.repeatdialog1);
        // Clearing this flag lets the soft keyboard appear for input views inside the dialog.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        final TextView week_0 = (TextView) window.findViewById(R.id.week_0);
        final TextView week_1 = (TextView) window.findViewById(R.id.week_1);
        final TextView week_2 = (TextView) window.findViewById(R.id.week_2);
        final TextView week_3 = (TextView) window.findViewById(R.id.week_3);
        final TextView week_4 = (TextView) window.findViewById(R.id.week_4);
        final TextView week_5 = (TextView) window.findViewById(R.id.week_5);
        final TextView week_6 = (TextView) window.findViewById(R.id.week_6);
        Button wancheng = (Button) window.findViewById(R.id.wancheng);
        LinearLayout rl_1 = (LinearLayout) window.findViewById(R.id.rl_1);
        final LinearLayout l_week_0 = (LinearLayout) window.findViewById(R.id.l_week_0);
        final LinearLayout l_week_1 = (LinearLayout) window.findViewById(R.id.l_week_1);
        final LinearLayout l_week_2 = (LinearLayout) window.findViewById(R.id.l_week_2);
        final LinearLayout l_week_3 = (LinearLayout) window.findViewById(R.id.l_week_3);
        final LinearLayout l_week_4 = (LinearLayout) window.findViewById(R.id.l_week_4);
        final LinearLayout l_week_5 = (LinearLayout) window.findViewById(R.id.l_week_5);
        final LinearLayout l_week_6 = (LinearLayout) window.findViewById(R.id.l_week_6);

        rl_1.setVisibility(View.VISIBLE);

        // Paints each day from multi_week so that a reopened dialog shows the earlier choice.
        // White text on circleb means selected, and dark text on circlea means not selected.
        if (multi_week[0]) {
            week_0.setTextColor(Color.parseColor("#ffffff"));
            l_week_0.setBackgroundResource(R.drawable.circleb);
        } else {
            week_0.setTextColor(Color.parseColor("#212121"));
            l_week_0.setBackgroundResource(R.drawable.circlea);
        }
        if (multi_week[1]) {
            week_1.setTextColor(Color.parseColor("#ffffff"));
            l_week_1.setBackgroundResource(R.drawable.circleb);
        } else {
            week_1.setTextColor(Color.parseColor("#212121"));
            l_week_1.setBackgroundResource(R.drawable.circlea);
        }
        if (multi_week[2]) {
            week_2.setTextColor(Color.parseColor("#ffffff"));
            l_week_2.setBackgroundResource(R.drawable.circleb);
        } else {
            week_2.setTextColor(Color.parseColor("#212121"));
            l_week_2.setBackgroundResource(R.drawable.circlea);
        }
        if (multi_week[3]) {
            week_3.setTextColor(Color.parseColor("#ffffff"));
            l_week_3.setBackgroundResource(R.drawable.circleb);
        } else {
            week_3.setTextColor(Color.parseColor("#212121"));
            l_week_3.setBackgroundResource(R.drawable.circlea);
        }
        if (multi_week[4]) {
            week_4.setTextColor(Color.parseColor("#ffffff"));
            l_week_4.setBackgroundResource(R.drawable.circleb);
        } else {
            week_4.setTextColor(Color.parseColor("#212121"));
            l_week_4.setBackgroundResource(R.drawable.circlea);
        }
        if (multi_week[5]) {
            week_5.setTextColor(Color.parseColor("#ffffff"));
            l_week_5.setBackgroundResource(R.drawable.circleb);
        } else {
            week_5.setTextColor(Color.parseColor("#212121"));
            l_week_5.setBackgroundResource(R.drawable.circlea);
        }
        if (multi_week[6]) {
            week_6.setTextColor(Color.parseColor("#ffffff"));
            l_week_6.setBackgroundResource(R.drawable.circleb);
        } else {
            week_6.setTextColor(Color.parseColor("#212121"));
            l_week_6.setBackgroundResource(R.drawable.circlea);
        }

        // Each day toggles its flag and repaints itself. These paint pairs must stay the same as
        // the initial ones above.
        l_week_0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (multi_week[0]) {
                    multi_week[0] = false;
                    week_0.setTextColor(Color.parseColor("#212121"));
                    l_week_0.setBackgroundResource(R.drawable.circlea);
                } else {
                    multi_week[0] = true;
                    week_0.setTextColor(Color.parseColor("#ffffff"));
                    l_week_0.setBackgroundResource(R.drawable.circleb);
                }
            }
        });
        l_week_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (multi_week[1]) {
                    multi_week[1] = false;
                    week_1.setTextColor(Color.parseColor("#212121"));
                    l_week_1.setBackgroundResource(R.drawable.circlea);
                } else {
                    multi_week[1] = true;
                    week_1.setTextColor(Color.parseColor("#ffffff"));
                    l_week_1.setBackgroundResource(R.drawable.circleb);
                }
            }
        });
        l_week_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (multi_week[2]) {
                    multi_week[2] = false;
                    week_2.setTextColor(Color.parseColor("#212121"));
                    l_week_2.setBackgroundResource(R.drawable.circlea);
                } else {
                    multi_week[2] = true;
                    week_2.setTextColor(Color.parseColor("#ffffff"));
                    l_week_2.setBackgroundResource(R.drawable.circleb);
                }
            }
        });
        l_week_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (multi_week[3]) {
                    multi_week[3] = false;
                    week_3.setTextColor(Color.parseColor("#212121"));
                    l_week_3.setBackgroundResource(R.drawable.circlea);
                } else {
                    multi_week[3] = true;
                    week_3.setTextColor(Color.parseColor("#ffffff"));
                    l_week_3.setBackgroundResource(R.drawable.circleb);
                }
            }
        });
        l_week_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (multi_week[4]) {
                    multi_week[4] = false;
                    week_4.setTextColor(Color.parseColor("#212121"));
                    l_week_4.setBackgroundResource(R.drawable.circlea);
                } else {
                    multi_week[4] = true;
                    week_4.setTextColor(Color.parseColor("#ffffff"));
                    l_week_4.setBackgroundResource(R.drawable.circleb);
                }
            }
        });
        l_week_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (multi_week[5]) {
                    multi_week[5] = false;
                    week_5.setTextColor(Color.parseColor("#212121"));
                    l_week_5.setBackgroundResource(R.drawable.circlea);
                } else {
                    multi_week[5] = true;
                    week_5.setTextColor(Color.parseColor("#ffffff"));
                    l_week_5.setBackgroundResource(R.drawable.circleb);
                }
            }
        });
        l_week_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (multi_week[6]) {
                    multi_week[6] = false;
                    week_6.setTextColor(Color.parseColor("#212121"));
                    l_week_6.setBackgroundResource(R.drawable.circlea);
                } else {
                    multi_week[6] = true;
                    week_6.setTextColor(Color.parseColor("#ffffff"));
                    l_week_6.setBackgroundResource(R.drawable.circleb);
                }
            }
        });
        wancheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                repeat_week = "";
                // Weekly repeat is set even when no day is ticked. In that case repeat_week stays
                // "".
                repeat_every = "1";
                for (int i = 0; i < multi_week.length; i++) {
                    if (multi_week[i]) {
                        // Builds a string like "1|3|" for Monday and Wednesday, always ending in a
                        // trailing "|". It is empty when no day is ticked.
                        repeat_week += i + "|";

                    }
                }
                // kgzt picks which start value is moved. Only the sjc_kaishi branch calls
                // changestarttime() afterwards.
                if (kgzt) {
                    // Times here are in seconds, hence a * 1000 for Calendar. The loop steps one
                    // day (86400) and stops at start + 604800, seven days on, so it checks eight
                    // days, the start day and the same weekday a week later included. The first
                    // day whose weekday is ticked wins, making it the earliest selected day on or
                    // after the start. If no day is ticked, all eight days fail and the start
                    // stays unchanged.
                    for (long a = sjc_kaishiall; a <= sjc_kaishiall + 604800; a += 86400) {
                        boolean zzt = false;
                        Calendar cal = Calendar.getInstance();
                        cal.setTimeInMillis(a * 1000);
                        for (int b = 0; b < multi_week.length; b++) {
                            // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 gives the
                            // multi_week index, with 0 as Sunday and 6 as Saturday. The labels
                            // below must keep this mapping.
                            int b1 = cal.get(Calendar.DAY_OF_WEEK) - 1;
                            if (b1 == b && multi_week[b]) {
                                //判断完之后！！！这里下次启动的起始时间就选择a这天（即这天是下次启动的起始天）
                                sjc_kaishiall = a;
                                zzt = true;
                                break;
                            }
                        }
                        if (zzt) {
                            break;
                        }
                    }
                } else {
                    for (long a = sjc_kaishi; a <= sjc_kaishi + 604800; a += 86400) {
                        boolean zzt = false;
                        Calendar cal = Calendar.getInstance();
                        cal.setTimeInMillis(a * 1000);
                        for (int b = 0; b < multi_week.length; b++) {
                            int b1 = cal.get(Calendar.DAY_OF_WEEK) - 1;
                            if (b1 == b && multi_week[b]) {
                                //判断完之后！！！这里下次启动的起始时间就选择a这天（即这天是下次启动的起始天）
                                sjc_kaishi = a;
                                changestarttime();
                                zzt = true;
                                break;
                            }
                        }
                        if (zzt) {
                            break;
                        }
                    }
                }
                // Display text is derived from repeat_week. repeat_week itself keeps the numeric
                // form.
                weekxs = repeat_week;
                // The empty check guards substring(): on "" it would be given an end of -1 and
                // throw.
                if (!weekxs.equals("")) {
                    // The digit replacements can run in any order, because none of the inserted
                    // labels contains a digit.
                    weekxs = weekxs.replaceAll("0", "周日");
                    weekxs = weekxs.replaceAll("1", "周一");
                    weekxs = weekxs.replaceAll("2", "周二");
                    weekxs = weekxs.replaceAll("3", "周三");
                    weekxs = weekxs.replaceAll("4", "周四");
                    weekxs = weekxs.replaceAll("5", "周五");
                    weekxs = weekxs.replaceAll("6", "周六");
                    // "|" must be escaped. A bare "|" is regex alternation and matches the empty
                    // string, which would put commas everywhere.
                    weekxs = weekxs.replaceAll("\\|", ",");
                    // Drops the trailing comma, e.g. "1|3|" -> "周一,周三," -> "周一,周三".
                    weekxs = weekxs.substring(0, weekxs.length() - 1);
                }

                tv_chongfu.setText("每周    " + weekxs);
                // The dialog closes only through this button, after the start date and label are
                // updated.
                dialog.dismiss();
            }
        });
    }

    /**
     * These are static, so the values are shared by every instance of this activity.
     */
    private static long sjc_kaishiall;
    private static long sjc_kaishi;

    private boolean kgzt =false;
}
