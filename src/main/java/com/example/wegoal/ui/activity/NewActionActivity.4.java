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

public class NewActionActivity extends AppCompatActivity {
    private static long sjc_kaishiall;
    private TextView tv_chongfu;
    private String weekxs;
    private boolean kgzt = false;
    private String repeat_every = "0";
    private String repeat_week = "";
    private boolean[] multi_week = {false, false, false, false, false, false, false};
    private static long sjc_kaishi;
    /**
     * Shows the weekly-repeat picker. On confirm it stores the chosen weekdays and moves the start
     * time to the first chosen weekday. Toggles write to multi_week immediately, so a selection
     * survives closing the dialog without pressing the confirm button.
     */
    private void showRepeat() {
        final AlertDialog builder = new AlertDialog.Builder(this).create();
        builder.show();
        final Window window = builder.getWindow();
        window.setContentView(R.layout.repeatdialog1);
        builder.show();
        builder.getWindow().setContentView(R.layout.repeatdialog1);
        // AlertDialog sets this flag when its own content takes no text input. Clearing it lets
        // the soft keyboard appear for the custom layout.
        builder.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        final TextView week_0 = (TextView) window.findViewById(R.id.week_0);
        final TextView week_1 = (TextView) window.findViewById(R.id.week_1);
        final TextView week_2 = (TextView) window.findViewById(R.id.week_2);
        final TextView week_3 = (TextView) window.findViewById(R.id.week_3);
        final TextView week_4 = (TextView) window.findViewById(R.id.week_4);
        final TextView week_5 = (TextView) window.findViewById(R.id.week_5);
        final TextView week_6 = (TextView) window.findViewById(R.id.week_6);
        final Button wancheng = (Button) window.findViewById(R.id.wancheng);
        final LinearLayout rl1 = (LinearLayout) window.findViewById(R.id.rl_1);
        final LinearLayout l_week_0 = (LinearLayout) window.findViewById(R.id.l_week_0);
        final LinearLayout l_week_1 = (LinearLayout) window.findViewById(R.id.l_week_1);
        final LinearLayout l_week_2 = (LinearLayout) window.findViewById(R.id.l_week_2);
        final LinearLayout l_week_3 = (LinearLayout) window.findViewById(R.id.l_week_3);
        final LinearLayout l_week_4 = (LinearLayout) window.findViewById(R.id.l_week_4);
        final LinearLayout l_week_5 = (LinearLayout) window.findViewById(R.id.l_week_5);
        final LinearLayout l_week_6 = (LinearLayout) window.findViewById(R.id.l_week_6);
        rl1.setVisibility(View.VISIBLE);
        // Paint the saved selection so a reopened dialog matches multi_week. Index j stands for
        // Calendar.DAY_OF_WEEK - 1, so 0 is Sunday and 6 is Saturday. Selected days use white text
        // on circleb and the rest #212121 on circlea; the click handlers below must keep the same
        // pairs.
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
        // Each handler flips one day and repaints it to match the new state.
        l_week_0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
            public void onClick(View view) {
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
            public void onClick(View view) {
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
            public void onClick(View view) {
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
            public void onClick(View view) {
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
            public void onClick(View view) {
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
            public void onClick(View view) {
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
                // This is rebuilt from scratch on every confirm, with each selected index followed
                // by a bar. For example, Monday and Wednesday give "1|3|", and no day gives "".
                repeat_week = "";
                // This is set to "1" even when no day is selected.
                repeat_every = "1";
                for (int i = 0; i < multi_week.length; i++) {
                    if (multi_week[i]) {
                        repeat_week =repeat_week + i + "|";
                    }
                }
                // Both branches run the same search, on sjc_kaishiall when kgzt is set and on
                // sjc_kaishi otherwise.
                if (kgzt) {
                    // Times are in seconds: 86400 is one day and 604800 one week, so the inclusive
                    // bound checks eight days starting from the start day itself. The first day
                    // whose weekday is selected becomes the new start. With no day selected
                    // nothing matches and the start stays as it was.
                    for (long i = sjc_kaishiall; i <= sjc_kaishiall+604800; i += 86400) {
                        Calendar calendar = Calendar.getInstance();
                        // Converts seconds to milliseconds. The weekday is read in the device's
                        // default time zone.
                        calendar.setTimeInMillis(i * 1000);
                        boolean breakflag = false;
                        for (int j = 0; j < multi_week.length; j++) {
                            if (calendar.get(Calendar.DAY_OF_WEEK) - 1 == j) {
                                if (multi_week[j]) {
                                    sjc_kaishiall = i;
                                    breakflag = true;
                                    break;
                                }
                            }
                        }
                        if (breakflag) {
                            break;
                        }
                    }
                } else {
                    for (long i = sjc_kaishi; i <= sjc_kaishi + 604800; i += 86400) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(i * 1000);
                        boolean breakflag = false;
                        for (int j = 0; j < multi_week.length; j++) {
                            if (calendar.get(Calendar.DAY_OF_WEEK)-1 == j) {
                                if (multi_week[j]) {
                                    sjc_kaishi = i;
                                    // Only this branch calls changestarttime after moving the
                                    // start.
                                    changestarttime();
                                    breakflag = true;
                                    break;
                                }
                            }
                        }
                        if (breakflag) {
                            break;
                        }
                    }
                }
                weekxs = repeat_week;
                // The substring below needs a non-empty string. With no day selected, the label
                // shows only the prefix.
                if (!weekxs.equals("")) {
                    // Digits are replaced before the bars, and the day names contain no digits or
                    // bars, so no step rewrites the output of an earlier one. For example, "1|3|"
                    // becomes "周一|周三|", then "周一,周三,", and finally "周一,周三" once the trailing comma
                    // is cut.
                    weekxs = weekxs.replaceAll("0", "周日");
                    weekxs = weekxs.replaceAll("1", "周一");
                    weekxs = weekxs.replaceAll("2", "周二");
                    weekxs = weekxs.replaceAll("3", "周三");
                    weekxs = weekxs.replaceAll("4", "周四");
                    weekxs = weekxs.replaceAll("5", "周五");
                    weekxs = weekxs.replaceAll("6", "周六");
                    weekxs = weekxs.replaceAll("\\|", ",");
                    weekxs = weekxs.substring(0, weekxs.length() - 1);
                }
                tv_chongfu.setText("每周    " + weekxs);
                builder.dismiss();
            }
        });
    }
}
