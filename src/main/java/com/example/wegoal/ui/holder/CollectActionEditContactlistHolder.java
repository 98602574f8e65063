/*
 * Binds one contact row of a selectable list: it shows the name and id, shows or hides the check
 * mark by row type, and picks one of three avatars. The avatar is a fixed placeholder for an empty
 * or "0" id, a saved JPEG under external storage named by contact id, or the first character of
 * the name on a tinted background. It also decides whether to show an alphabetical section header
 * above the row by comparing the bean's count with the Config.lineCounts entry for its
 * first-letter bucket. The constructor hands the layout id to the base class, and initView must
 * fill the view fields before refreshView uses them.
 */
package com.example.wegoal.ui.holder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.wegoal.R;
import com.example.wegoal.bean.CollectActionEditContextListBean;
import com.example.wegoal.utils.Config;
import com.example.wegoal.utils.MyImageView4;
import com.ht.uilib.base.BaseViewHolder;

import java.io.File;

public class CollectActionEditContactlistHolder extends BaseViewHolder<CollectActionEditContextListBean> {
    private TextView name, id;//依次为选择人名，每次选的id
    /**
     * Avatar image: it holds either the saved bitmap or the placeholder resource, and is hidden
     * when the initial-letter avatar is used instead.
     */
    private MyImageView4 img;
    private ImageView check;
    /**
     * Section header container; firstname holds the letter shown in it.
     */
    private RelativeLayout top;
    private TextView firstname;
    /**
     * Container for the initial-letter avatar: text holds the first character of the name and
     * background is tinted per contact.
     */
    private RelativeLayout namef;
    private TextView text;
    private ImageView background;

    /**
     * Passes the row layout resource to the base class; every id looked up in initView must exist
     * in that layout.
     */
    public CollectActionEditContactlistHolder() {
        super(R.layout.collectactioncontact_edit_list);
    }

    @Override
    protected void initView() {
        name = (TextView) findViewById(R.id.name);
        id = (TextView) findViewById(R.id.id);
        img = (MyImageView4) findViewById(R.id.img);
        check = (ImageView) findViewById(R.id.check);
        text = (TextView) findViewById(R.id.text);
        background = (ImageView) findViewById(R.id.background);
        namef = (RelativeLayout) findViewById(R.id.namef);
        top =(RelativeLayout) findViewById(R.id.top);
        firstname=(TextView)findViewById(R.id.firstname);
    }

    @Override
    protected void refreshView(CollectActionEditContextListBean collectActionEditContextListBean) {
        name.setText(collectActionEditContextListBean.getName());//姓名
        id.setText(collectActionEditContextListBean.getId());//id
        // Type 1 rows show no check mark; any other type shows it.
        if (collectActionEditContextListBean.getType() == 1) {
            check.setVisibility(View.GONE);
        } else {
            check.setVisibility(View.VISIBLE);
        }
        // An id of "0" or the empty string takes the placeholder path: the fixed nopeople image,
        // the 0xffb9b9b9 name colour, and the initial-letter avatar hidden. A null id fails both
        // equals checks and goes to the else branch.
        if ("0".equals(collectActionEditContextListBean.getId())||"".equals(collectActionEditContextListBean.getId())) {
            img.setVisibility(View.VISIBLE);
            img.setImageResource(R.mipmap.nopeople);
            name.setTextColor(0xffb9b9b9);
            namef.setVisibility(View.GONE);
        } else {
            // The avatar lookup keys on the contact id, not the row id checked above, and looks
            // for <external storage>/wegoal/user/<contactid>.jpg; for contact id 25 that is
            // .../wegoal/user/25.jpg.
            File file=new File(Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator+"wegoal/user/"+collectActionEditContextListBean.getContactid()+".jpg");
            // Without a saved file, the row falls back to the initial-letter avatar.
            if (!file.exists()) {
                img.setVisibility(View.GONE);
                namef.setVisibility(View.VISIBLE);
                // Only the first char is taken, and an empty name leaves the letter blank rather
                // than calling substring on it.
                if(collectActionEditContextListBean.getName().length()>0) {
                    text.setText(collectActionEditContextListBean.getName().substring(0, 1));
                }else{
                    text.setText("");
                }
                // The tint index is the contact id modulo 11, so Config.color needs at least 11
                // entries; for contact id 25, 25 % 11 = 3 picks Config.color[3]. A non-numeric
                // contact id makes Integer.parseInt throw NumberFormatException.
                background.setColorFilter(Config.color[Integer.parseInt(collectActionEditContextListBean.getContactid())%11]);
            } else {
                img.setVisibility(View.VISIBLE);
                namef.setVisibility(View.GONE);
                // Decodes the same path that exists() just checked; BitmapFactory.decodeFile
                // returns null when the file cannot be decoded, which leaves the ImageView without
                // a bitmap.
                Bitmap bitmap=BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator+"wegoal/user/"+collectActionEditContextListBean.getContactid()+".jpg");
                img.setImageBitmap(bitmap);
            }
            // Both real-id avatar cases share the 0xff212121 name colour.
            name.setTextColor(0xff212121);
        }
        // The header starts hidden, so a first letter that matches no case below leaves it hidden;
        // a null first letter makes the string switch throw NullPointerException.
        top.setVisibility(View.GONE);
        // Each bucket has a fixed index into Config.lineCounts: "#" is 0 and "A" to "Z" are 1 to
        // 26, so lineCounts needs 27 entries. The header shows the bucket letter only when the
        // bean's count equals that bucket's stored value. For first letter "C" with lineCounts[3]
        // equal to getCount(), the header reads "C"; otherwise it stays hidden.
        switch (collectActionEditContextListBean.getFirstName()) {
            case "#":
                if (Config.lineCounts[0] == collectActionEditContextListBean.getCount()) {
                    top.setVisibility(View.VISIBLE);
                    firstname.setText("#");
                } else {
                    top.setVisibility(View.GONE);
                }
                break;
            case "A":
                if (Config.lineCounts[1] == collectActionEditContextListBean.getCount()) {
                    top.setVisibility(View.VISIBLE);
                    firstname.setText("A");
                } else {
                    top.setVisibility(View.GONE);
                }
                break;
            case "B":
                if (Config.lineCounts[2] == collectActionEditContextListBean.getCount()) {
                    top.setVisibility(View.VISIBLE);
                    firstname.setText("B");
                } else {
                    top.setVisibility(View.GONE);
                }
                break;
            case "C":
                if (Config.lineCounts[3] == collectActionEditContextListBean.getCount()) {
                    top.setVisibility(View.VISIBLE);
                    firstname.setText("C");
                } else {
                    top.setVisibility(View.GONE);
                }
                break;
            case "D":
                if (Config.lineCounts[4] == collectActionEditContextListBean.getCount()) {
                    top.setVisibility(View.VISIBLE);
                    firstname.setText("D");
                } else {
                    top.setVisibility(View.GONE);
                }
                break;
            case "E":
                if (Config.lineCounts[5] == collectActionEditContextListBean.getCount()) {
                    top.setVisibility(View.VISIBLE);
                    firstname.setText("E");
                } else {
                    top.setVisibility(View.GONE);
                }
                break;
            case "F":
                if (Config.lineCounts[6] == collectActionEditContextListBean.getCount()) {
                    top.setVisibility(View.VISIBLE);
                    firstname.setText("F");
                } else {
                    top.setVisibility(View.GONE);
                }
                break;
            case "G":
                if (Config.lineCounts[7] == collectActionEditContextListBean.getCount()) {
                    top.setVisibility(View.VISIBLE);
                    firstname.setText("G");
                } else {
                    top.setVisibility(View.GONE);
                }
                break;
            case "H":
                if (Config.lineCounts[8] == collectActionEditContextListBean.getCount()) {
                    top.setVisibility(View.VISIBLE);
                    firstname.setText("H");
                } else {
                    top.setVisibility(View.GONE);
                }
                break;
            case "I":
                if (Config.lineCounts[9] == collectActionEditContextListBean.getCount()) {
                    top.setVisibility(View.VISIBLE);
                    firstname.setText("I");
                } else {
                    top.setVisibility(View.GONE);
                }
                break;
            case "J":
                if (Config.lineCounts[10] == collectActionEditContextListBean.getCount()) {
                    top.setVisibility(View.VISIBLE);
                    firstname.setText("J");
                } else {
                    top.setVisibility(View.GONE);
                }
                break;
            case "K":
                if (Config.lineCounts[11] == collectActionEditContextListBean.getCount()) {
                    top.setVisibility(View.VISIBLE);
                    firstname.setText("K");
                } else {
                    top.setVisibility(View.GONE);
                }
                break;
            case "L":
                if (Config.lineCounts[12] == collectActionEditContextListBean.getCount()) {
                    top.setVisibility(View.VISIBLE);
                    firstname.setText("L");
                } else {
                    top.setVisibility(View.GONE);
                }
                break;
            case "M":
                if (Config.lineCounts[13] == collectActionEditContextListBean.getCount()) {
                    top.setVisibility(View.VISIBLE);
                    firstname.setText("M");
                } else {
                    top.setVisibility(View.GONE);
                }
                break;
            case "N":
                if (Config.lineCounts[14] == collectActionEditContextListBean.getCount()) {
                    top.setVisibility(View.VISIBLE);
                    firstname.setText("N");
                } else {
                    top.setVisibility(View.GONE);
                }
                break;
            case "O":
                if (Config.lineCounts[15] == collectActionEditContextListBean.getCount()) {
                    top.setVisibility(View.VISIBLE);
                    firstname.setText("O");
                } else {
                    top.setVisibility(View.GONE);
                }
                break;
            case "P":
                if (Config.lineCounts[16] == collectActionEditContextListBean.getCount()) {
                    top.setVisibility(View.VISIBLE);
                    firstname.setText("P");
                } else {
                    top.setVisibility(View.GONE);
                }
                break;
            case "Q":
                if (Config.lineCounts[17] == collectActionEditContextListBean.getCount()) {
                    top.setVisibility(View.VISIBLE);
                    firstname.setText("Q");
                } else {
                    top.setVisibility(View.GONE);
                }
                break;
            case "R":
                if (Config.lineCounts[18] == collectActionEditContextListBean.getCount()) {
                    top.setVisibility(View.VISIBLE);
                    firstname.setText("R");
                } else {
                    top.setVisibility(View.GONE);
                }
                break;
            case "S":
                if (Config.lineCounts[19] == collectActionEditContextListBean.getCount()) {
                    top.setVisibility(View.VISIBLE);
                    firstname.setText("S");
                } else {
                    top.setVisibility(View.GONE);
                }
                break;
            case "T":
                if (Config.lineCounts[20] == collectActionEditContextListBean.getCount()) {
                    top.setVisibility(View.VISIBLE);
                    firstname.setText("T");
                } else {
                    top.setVisibility(View.GONE);
                }
                break;
            case "U":
                if (Config.lineCounts[21] == collectActionEditContextListBean.getCount()) {
                    top.setVisibility(View.VISIBLE);
                    firstname.setText("U");
                } else {
                    top.setVisibility(View.GONE);
                }
                break;
            case "V":
                if (Config.lineCounts[22] == collectActionEditContextListBean.getCount()) {
                    top.setVisibility(View.VISIBLE);
                    firstname.setText("V");
                } else {
                    top.setVisibility(View.GONE);
                }
                break;
            case "W":
                if (Config.lineCounts[23] == collectActionEditContextListBean.getCount()) {
                    top.setVisibility(View.VISIBLE);
                    firstname.setText("W");
                } else {
                    top.setVisibility(View.GONE);
                }
                break;
            case "X":
                if (Config.lineCounts[24] == collectActionEditContextListBean.getCount()) {
                    top.setVisibility(View.VISIBLE);
                    firstname.setText("X");
                } else {
                    top.setVisibility(View.GONE);
                }
                break;
            case "Y":
                if (Config.lineCounts[25] == collectActionEditContextListBean.getCount()) {
                    top.setVisibility(View.VISIBLE);
                    firstname.setText("Y");
                } else {
                    top.setVisibility(View.GONE);
                }
                break;
            // "Z" is the last bucket, at index 26; matching is exact, so a first letter outside
            // these 27 strings, such as a lower-case letter, falls through with no header.
            case "Z":
                if (Config.lineCounts[26] == collectActionEditContextListBean.getCount()) {
                    top.setVisibility(View.VISIBLE);
                    firstname.setText("Z");
                } else {
                    top.setVisibility(View.GONE);
                }
                break;
        }
    }
}
