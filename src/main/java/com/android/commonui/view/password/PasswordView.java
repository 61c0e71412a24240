/*
 * Provides a six-digit password entry driven by an on-screen grid keypad rather than the system
 * keyboard. The keypad is built from twelve key maps, which the adapter shows and the item click
 * handler reads. A click either writes a digit into the next empty box or clears the last filled
 * one, and selectedIndex tracks which box that is. When the sixth box receives a digit, all six
 * boxes are joined into strPassword and callback.onStart() fires. A tap on the forget-password
 * text calls callback.onChange(), and both hooks exist only after setOnFinishInput has been
 * called.
 */
package com.android.commonui.view.password;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.ui.R;
import calendar.callback.multi.MultiStepCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PasswordView extends RelativeLayout {

    /**
     * 忘记密码按钮
     */
    public TextView forgetPwdView;

    /**
     * 用于密码显示输入框
     */
    public TextView[] passwordViews;

    /**
     * 键盘
     */
    public GridView keyboardGrid;
    /**
     * Index of the last filled box, from -1 (none filled) up to 5 (all six filled).
     */
    public int selectedIndex = -1;
    /**
     * Twelve maps in grid order, each with a single "name" entry holding the key label.
     */
    public ArrayList<Map<String, String>> keyItems;

    /**
     * 最终密码值
     */
    public String strPassword;

    /**
     * 上下文
     */
    public Context context;

    public String getStrPassword() {
        return strPassword;
    }

    public PasswordView(Context context) {
        this(context, null);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The layout is inflated without a parent and then added below at full width with its
        // content's height.
        View view = View.inflate(context, R.layout.layout_popup_bottom, null);

        keyItems = new ArrayList<>();
        // Entries 0 to 5 hold boxes tv_pass1 to tv_pass6, in typing order.
        passwordViews = new TextView[6];
        forgetPwdView = (TextView) view.findViewById(R.id.tv_forgetPwd);
        passwordViews[0] = (TextView) view.findViewById(R.id.tv_pass1);
        passwordViews[1] = (TextView) view.findViewById(R.id.tv_pass2);
        passwordViews[2] = (TextView) view.findViewById(R.id.tv_pass3);
        passwordViews[3] = (TextView) view.findViewById(R.id.tv_pass4);
        passwordViews[4] = (TextView) view.findViewById(R.id.tv_pass5);
        passwordViews[5] = (TextView) view.findViewById(R.id.tv_pass6);
        keyboardGrid = (GridView) view.findViewById(R.id.gv_keybord);
        // This must run after keyboardGrid is found because it sets the grid's adapter. keyAdapter
        // is a field initializer, so it is already created before this constructor body runs.
        initKeys();

        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setOnFinishInput(final MultiStepCallback callback) {
        // Only the last box is watched, so completion is detected when the sixth digit arrives.
        passwordViews[5].addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A length of 1 means a digit was written, while a delete clears the box to length
                // 0 and does not fire. For example, boxes holding 1, 2, 3, 4, 5 and 6 give
                // strPassword "123456".
                if (s.toString().length() == 1) {
                    strPassword = "";
                    for (int i = 0, len = 6; i < len; i++) {
                        strPassword += passwordViews[i].getText().toString().trim();
                    }
                    callback.onStart();
                }
            }
        });
        forgetPwdView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onChange();
            }
        });
    }

    private void initKeys() {
        // i from 1 to 12 fills positions 0 to 11. Positions 0 to 8 get "1" to "9", position 9 gets
        // an empty label, position 10 gets "0" and position 11 gets "<<-".
        for (int i = 1; i < 13; i++) {
            Map<String, String> map = new HashMap<String, String>();
            if (i < 10) {
                map.put("name", String.valueOf(i));
            } else if (i == 10) {
                map.put("name", "");
            } else if (i == 12) {
                map.put("name", "<<-");
            } else if (i == 11) {
                map.put("name", String.valueOf(0));
            }
            keyItems.add(map);
        }

        keyboardGrid.setAdapter(keyAdapter);
        keyboardGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position,
                                    long id) {
                // Positions 0 to 8 and 10 are digit keys, and position 9 is the blank key, which
                // is ignored.
                if (position < 11 && position != 9) {
                    // The pre-increment means the first digit, from -1, lands in box 0. For
                    // example, selectedIndex 2 writes box 3 and becomes 3, and once it reaches 5
                    // further digits are dropped.
                    if (selectedIndex >= -1 && selectedIndex < 5) {
                        passwordViews[++selectedIndex].setText(keyItems
                                .get(position).get("name"));
                    }
                } else {
                    if (position == 11) {
                        // The current box is cleared and then the index is stepped back. For
                        // example, selectedIndex 0 clears box 0 and becomes -1, and at -1 there is
                        // nothing to delete.
                        if (selectedIndex - 1 >= -1) {
                            passwordViews[selectedIndex--].setText("");
                        }
                    }
                }
            }
        });
    }

    public BaseAdapter keyAdapter = new BaseAdapter() {

        @Override
        public Object getItem(int position) {
            return keyItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getCount() {
            return keyItems.size();
        }

        @SuppressLint({"NewApi", "InflateParams"})
        @Override
        public View getView(int position, View covertView, ViewGroup parent) {
            KeyViewHolder holder;
            // A new row view is inflated only when none is recycled, and the holder stored as its
            // tag saves repeated lookups.
            if (covertView == null) {
                covertView = View.inflate(context, R.layout.item_gride, null);
                holder = new KeyViewHolder();
                holder.textView = (TextView) covertView.findViewById(R.id.btn_keys);
                covertView.setTag(holder);
            } else {
                holder = (KeyViewHolder) covertView.getTag();
            }
            holder.textView.setText(keyItems.get(position).get("name"));


            // The blank key at position 9 is given the delete background and disabled so it cannot
            // be pressed.
            if (position == 9) {
                holder.textView.setBackgroundResource(R.drawable.selector_key_del);
                holder.textView.setEnabled(false);
            }

            if (position == 11) {
                holder.textView.setBackgroundResource(R.drawable.selector_key_del);
            }

            return covertView;
        }
    };

    /**
     * Caches the key's TextView for a recycled grid cell.
     */
    public final class KeyViewHolder {
        public TextView textView;
    }
}
