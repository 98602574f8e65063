package com.example.wegoal.ui.activity;

import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.wegoal.R;

public class ChooseTimeActivity extends AppCompatActivity {

    private TextView tv_cfjiezhi;
    private TextView finish;
    private CharSequence temp;
    private String Repeat_num = "-1";

    private void showRepeatFinish2() {
        final android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        final android.support.v7.app.AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // The custom layout is set after show(), because the AlertDialog installs its own layout
        // when it is first shown and would replace an earlier one.
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.repeat_num);
        alertDialog.show();
        alertDialog.getWindow().setContentView(R.layout.repeat_num);
        final Button wancheng = (Button) window.findViewById(R.id.wancheng);
        Button button1 = (Button) window.findViewById(R.id.quxiao);
        // Clearing this flag lets the EditText in the AlertDialog bring up the soft keyboard.
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        final EditText ed = (EditText) window.findViewById(R.id.ed);
        // The field is prefilled only when a stored count exists; "-1" is the initial value and
        // means no count has been set.
        if(!Repeat_num.equals("") && !Repeat_num.equals("0") && !Repeat_num.equals("-1") && !Repeat_num.equals(null)) {
            ed.setText(Repeat_num);
            wancheng.setTextColor(0xff212121);
            wancheng.setEnabled(true);
            // Moves the cursor to the end of the prefilled text.
            ed.setSelection(ed.getText().toString().length());        }
        //监听输入,按钮变色
        ed.addTextChangedListener(new TextWatcher() {
            CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                this.temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text is copied into Repeat_num. Text that is not a number, or too
                // large for an int, disables the button through the catch block. Zero or negative
                // disables it but keeps the dark color.
                if (temp.length() > 0) {
                    try {
                        Repeat_num = temp.toString();
                        int edit =  Integer.valueOf(Repeat_num);
                        if (edit > 0) {
                            wancheng.setTextColor(0xff212121);
                            wancheng.setEnabled(true);
                        }else{
                            wancheng.setTextColor(0xff212121);
                            wancheng.setEnabled(false);
                        }
                    }catch (Exception e){
                        wancheng.setTextColor(0xffbdbdbd);
                        wancheng.setEnabled(false);
                    }
                }else{
                    wancheng.setTextColor(0xffbdbdbd);
                    wancheng.setEnabled(false);
                }
            }
        });
        wancheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty text and "0" are ignored. Above 999 the field is cleared and the dialog
                // stays open.
                if(!ed.getText().toString().equals("")&& !ed.getText().toString().equals("0")) {
                    if(Integer.parseInt(ed.getText().toString()) > 999){
                        ed.setText("");
                        Toast.makeText(ChooseTimeActivity.this,"重复次数不能超过999，请重新输入",Toast.LENGTH_SHORT).show();
                    }else{
                        tv_cfjiezhi.setText("限定次数:" + Integer.valueOf(ed.getText().toString()) + "次");
                        Repeat_num = ed.getText().toString();
                        ed.clearFocus();
                        alertDialog.dismiss();
                    }
                }
            }
        });

        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Result code 3 goes to the caller. The exit animation is disabled after finish().
        setResult(3);
        finish();
        overridePendingTransition(0, 0);
    }

    private int dpToPx(int dp) {
        // Scales dp by densityDpi / 160. For example, 10 dp at 480 dpi gives 10 × 3 = 30 px, and
        // any fraction is truncated.
        float density = getResources().getDisplayMetrics().densityDpi;
        return (int) ((float) dp * (density / (float) DisplayMetrics.DENSITY_DEFAULT));
    }

    // Maps a minute value to its 5-minute slot index (1..11), or 0 if none
    private int changeminute(int minute) {
        int padding = 0;
        if (minute != 0) {
            if (minute <= 5 && minute > 0) {
                padding = 1;
            } else if (minute <= 10 && minute > 5) {
                padding = 2;
            } else if (minute <= 15 && minute > 10) {
                padding = 3;
            } else if (minute <= 20 && minute > 15) {
                padding = 4;
            } else if (minute <= 25 && minute > 20) {
                padding = 5;
            } else if (minute <= 30 && minute > 25) {
                padding = 6;
            } else if (minute <= 35 && minute > 30) {
                padding = 7;
            } else if (minute <= 40 && minute > 35) {
                padding = 8;
            } else if (minute <= 45 && minute > 40) {
                padding = 9;
            } else if (minute <= 50 && minute > 45) {
                padding = 10;
            } else if (minute <= 55 && minute > 50) {
                padding = 11;
            }
        }
        return padding;
    }
}
