/*
 * Builds a themed dialog with a title, an optional message or custom content view, up to two
 * buttons, and an optional checkbox list with a select-all box. Callers chain the Builder setters
 * and then call create(), which inflates the layout, applies whichever parts were set and hides
 * the rest. create() also stores the ListView on the Builder, and getCheckedItems reads selections
 * from that list's adapter, so it returns live state only after create(); before that it returns
 * the array given to setMultiChoiceItems. Button clicks run the caller's listener first and
 * dismiss the dialog afterwards.
 */
package com.example.wegoal.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.wegoal.R;

/**
 * 自定义多选对话框
 */
public class CustomMultiChoiceDialog extends android.app.Dialog {
    public CustomMultiChoiceDialog(Context context) {
        super(context);
    }

    /**
     * create() uses this constructor with the R.style.Dialog theme, while the one-argument
     * constructor uses the context's default dialog theme.
     */
    public CustomMultiChoiceDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Every setter stores a value and returns the same Builder, so calls chain. Nothing is shown
     * until create() builds the dialog, and calling create() again replaces the stored listView
     * with the new dialog's list.
     */
    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String positiveButtonText;
        private String negativeButtonText;
        private View contentView;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;
        private boolean isMultiChoice = false;
        private String[] items;
        private boolean[] checkedItems;
        private AdapterView.OnItemClickListener onItemClickListener;
        /**
         * This field is null until create() runs; after that it points at the list inside the most
         * recently created dialog.
         */
        private ListView listView;
        private boolean showSelectAll;//是否显示全选按键

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 设置dialog的内容
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public ListView getListView() {
            return listView;
        }

        /**
         * After create(), this replaces the stored array with the adapter's current state, so
         * toggles made in the open dialog are seen. It relies on the list's adapter being the
         * CheckAdapter that create() installs when setMultiChoiceItems was called.
         */
        public boolean[] getCheckedItems() {
            if (listView != null) {
                this.checkedItems = ((CheckAdapter) listView.getAdapter()).getCheckedItem();
            }
            return checkedItems;
        }

        /**
         * 设置dialog的内容
         */
        public Builder setMessage(int message) {
            // Resolves the string resource through the Builder's context, the same lookup the
            // other resource-id setters use.
            this.message = (String) context.getText(message);
            return this;
        }

        /**
         * 设置dialog的标题
         */
        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        /**
         * 设置dialog的标题
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        /**
         * 设置Positive的Button资源和监听
         */
        public Builder setPositiveButton(int positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.positiveButtonText = (String) context
                    .getText(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        /**
         * 设置Negative的Button资源和监听
         */
        public Builder setNegativeButton(int negativeButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.negativeButtonText = (String) context
                    .getText(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * 设置多选条目、选中状态、条目点击监听器以及是否显示全选
         */
        public Builder setMultiChoiceItems(String[] items, boolean[] checkedItems,
                                           AdapterView.OnItemClickListener onItemClickListener, boolean showSelectAll) {
            // Turning isMultiChoice on is what makes create() install the CheckAdapter and the
            // item listener; without this call the list stays empty and the select-all box is
            // hidden.
            this.isMultiChoice = true;
            this.items = items;
            this.checkedItems = checkedItems;
            this.onItemClickListener = onItemClickListener;
            this.showSelectAll = showSelectAll;
            return this;
        }

        public CustomMultiChoiceDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // 指定自定义样式
            final CustomMultiChoiceDialog dialog = new CustomMultiChoiceDialog(
                    context, R.style.Dialog);
            View layout = inflater.inflate(
                    R.layout.dialog_multichoice_layout, null);
            TextView titleTv = (TextView) layout
                    .findViewById(R.id.multichoic_title);
            titleTv.setText(title);
            CheckBox chkSelectAll = (CheckBox) layout.findViewById(R.id.chk_selectall);
            // set the confirm button
            Button btnYes = ((Button) layout.findViewById(R.id.positiveButton));
            Button btnNo = ((Button) layout.findViewById(R.id.negativeButton));
            listView = (ListView) layout.findViewById(R.id.multichoiceList);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // A null button text hides that button, and a text without a listener still gives a
            // button that only dismisses the dialog.
            if (positiveButtonText != null) {
                btnYes.setText(positiveButtonText);
                if (positiveButtonClickListener != null) {
                    btnYes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The listener runs while the dialog is still showing, so it can read
                            // getCheckedItems before the dialog closes.
                            positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                            dialog.dismiss();
                        }
                    });
                } else {
                    btnYes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
            } else {
                // if no confirm button just set the visibility to GONE
                btnYes.setVisibility(View.GONE);
            }
            // The same rule as the positive button applies here: null text hides the button, and a
            // missing listener leaves a button that only dismisses.
            if (negativeButtonText != null) {
                btnNo.setText(negativeButtonText);
                if (negativeButtonClickListener != null) {
                    btnNo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                            dialog.dismiss();
                        }
                    });
                } else {
                    btnNo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }

            } else {
                // if no cancel button just set the visibility to GONE
                btnNo.setVisibility(View.GONE);
            }
            if (isMultiChoice) {
                // CheckAdapter receives the same items and checkedItems arrays that were passed to
                // setMultiChoiceItems.
                CheckAdapter checkAdapter = new CheckAdapter(context, items, checkedItems);
                listView.setAdapter(checkAdapter);
                listView.setItemsCanFocus(true);
                // A caller's listener replaces OnMultiItemClick entirely, so a row tap then
                // toggles nothing unless that listener flips the checkbox itself.
                if (onItemClickListener != null) {
                    listView.setOnItemClickListener(onItemClickListener);
                } else {
                    listView.setOnItemClickListener(new OnMultiItemClick());
                }
                if (showSelectAll) {
                    chkSelectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // The item count is read from the adapter at the moment the box
                            // changes. With zero items, both branches do nothing.
                            int itemCount = listView.getAdapter().getCount();
                            if (isChecked) {
                                CheckBox cb;
                                if (itemCount > 0) {
                                    for (int i = 0; i < itemCount; i++) {
                                        // getView with a null convertView builds a fresh row for
                                        // position i instead of touching the row on screen, so the
                                        // change reaches the list only through what the adapter
                                        // binds to that row's chk_selectone box.
                                        cb = (CheckBox) listView.getAdapter().getView(i, null, null).findViewById(R.id.chk_selectone);
                                        cb.setChecked(true);
                                    }
                                }
                            } else {
                                CheckBox cb;
                                if (itemCount > 0) {
                                    for (int i = 0; i < itemCount; i++) {
                                        cb = (CheckBox) listView.getAdapter().getView(i, null, null).findViewById(R.id.chk_selectone);
                                        cb.setChecked(false);
                                    }
                                }
                            }
                        }
                    });
                } else {
                    chkSelectAll.setVisibility(View.GONE);
                }
            } else {
                // Without multi-choice items, the select-all box is always hidden, whatever
                // showSelectAll says.
                chkSelectAll.setVisibility(View.GONE);
            }
            // A custom content view replaces the content area only when no message is set. A
            // message is shown at the top of the content area, above the list.
            if (message == null && contentView != null) {
                ((LinearLayout) layout.findViewById(R.id.content))
                        .removeAllViews();
                ((LinearLayout) layout.findViewById(R.id.content)).addView(
                        contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else if (message != null) {
                // Adding the message at index 0 puts it above the list and any other children
                // already in the content area.
                TextView messageTv = new TextView(context);
                messageTv.setText(message);
                ((LinearLayout) layout.findViewById(R.id.content)).addView(messageTv, 0);
            }
            dialog.setContentView(layout);
            return dialog;
        }

        /**
         * The default row handler flips the chk_selectone box inside the tapped row: a checked row
         * becomes unchecked and an unchecked row becomes checked.
         */
        class OnMultiItemClick implements AdapterView.OnItemClickListener {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CheckBox cb = (CheckBox) view.findViewById(R.id.chk_selectone);
                if (cb.isChecked()) {
                    cb.setChecked(false);
                } else {
                    cb.setChecked(true);
                }
            }
        }
    }
}
