/*
 * Binds a feedback entry: the content and the author's name, the creation date, and a reply line
 * when the entry has an answer. Both timestamps arrive as strings of seconds. Each is parsed to
 * long and multiplied by 1000 into milliseconds for Date, then formatted with the yyyy年MM月dd日
 * pattern in the default time zone.
 */
package com.example.wegoal.ui.holder;

import android.view.View;
import android.widget.TextView;

import com.example.wegoal.R;
import com.example.wegoal.net.response.FeedbackBean;
import com.ht.uilib.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FeedbackHolder extends BaseViewHolder<FeedbackBean> {
    private TextView feedbacktext,feedbackman,feedbacktime,reply;

    public FeedbackHolder() {
        super(R.layout.feedback_item);

    }

    @Override
    protected void initView() {
        feedbacktext =(TextView) findViewById(R.id.feedbacktext);
        feedbackman=(TextView) findViewById(R.id.feedbackman);
        feedbacktime=(TextView) findViewById(R.id.feedbacktime);
        reply=(TextView) findViewById(R.id.reply);
    }

    @Override
    protected void refreshView(FeedbackBean feedbackBean) {
        feedbacktext.setText(feedbackBean.getContent());
        feedbackman.setText(feedbackBean.getUserName());

        String time_str="";
        // A zero or negative creation time shows an empty date; a null or non-numeric string makes
        // Long.parseLong throw NumberFormatException. A value of 86400 becomes 86400000 ms before
        // formatting.
        if(Long.parseLong(feedbackBean.getCreateTime())>0){
            SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
            time_str = format.format(new Date((long)Long.valueOf(feedbackBean.getCreateTime())*1000));
            feedbacktime.setText(time_str);
        }else {
            feedbacktime.setText("");
        }

        String answertime_str="";
        // The answer date is never shown on its own: it is appended to the reply line, and stays
        // empty when the answer time is zero or negative.
        if(Long.parseLong(feedbackBean.getAnswerCreateTime())>0) {
            SimpleDateFormat format1 = new SimpleDateFormat("yyyy年MM月dd日");
            answertime_str = format1.format(new Date((long)Long.valueOf(feedbackBean.getAnswerCreateTime())*1000));
        }
        // A null answer is written back into the bean as the empty string, so later reads of
        // getAnswerContent on this bean return "" rather than null.
        if(feedbackBean.getAnswerContent()==null||"".equals(feedbackBean.getAnswerContent())){
            feedbackBean.setAnswerContent("");
            reply.setVisibility(View.GONE);
        }else{
            reply.setVisibility(View.VISIBLE);
            reply.setText("回复：" + feedbackBean.getAnswerContent()+"  "+answertime_str);
        }

    }
}
