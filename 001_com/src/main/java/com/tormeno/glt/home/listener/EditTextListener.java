/*
 * Filters edits to an EditText so it holds a decimal number: a leading dot clears the field, and a
 * second dot or more than type digits after the dot removes the characters just inserted and puts
 * the cursor at the end. After these checks, the optional TextChangeListener receives the text
 * from CommonUtil.trimEdit.
 */
package com.tormeno.glt.home.listener;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.tormeno.glt.home.utils.CommonUtil;

/**
 * edittext的监听器
 *       editText.addTextChangedListener(new EditTextListener(editText,2)); 即可限制editText的输入值
 */
public class EditTextListener implements TextWatcher {

    /**
     * Maximum number of digits allowed after the decimal point.
     */
    private int type;
    private EditText fromEd;
    private TextChangeListener textChangeListener;

    public interface TextChangeListener {
        //实时返回editext中的文字
        void changeStr(String str);
    }



    /***
     * 初始化监听器
     * @param fromEd
     * @param type
     */
    public EditTextListener(EditText fromEd, int type) {
        this.fromEd = fromEd;
        this.type = type;
    }

    /***
     * 初始化监听器
     * @param fromEd              holder里面的控件
     * @param type                小数点的位数
     * @param textChangeListener  holder{@link TextChangeListener }
     */
    public EditTextListener(EditText fromEd, int type, TextChangeListener textChangeListener) {
        this.fromEd = fromEd;
        this.type = type;
        this.textChangeListener = textChangeListener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String str = s.toString();
        //首个字符为小数点时清空输入。
        if (str.startsWith(".")) {
            fromEd.setText("");
            return;
        }

        //判断小数点过个数。
        int pointQuantity = 0;
        for (int i = 0; i < str.length(); i++) {
            char dot = str.charAt(i);
            if ('.' == dot) {
                pointQuantity++;
                if (pointQuantity > 1) {
                    // Rebuilds the text without the inserted range start..start+count; typing '.'
                    // into "1.2" at start 3 gives "1.2" again.
                    fromEd.setText(s.subSequence(0, start).toString() + s.subSequence(start + count, s.length()));
                    fromEd.setSelection(CommonUtil.trimEdit(fromEd).length());
                }
            }
        }

        //判断小数点第几位。
        if (str.contains(".")) {
            // Counts the dot plus everything after it, hence the type + 1 limit: with type 2,
            // "1.234" gives 4, which exceeds 3.
            int maxLength = str.subSequence(str.indexOf("."), s.length()).length();
            if (maxLength > type + 1) {
                // Too many decimals removes the characters just inserted and keeps the rest.
                fromEd.setText(s.subSequence(0, start).toString() + s.subSequence(start + count, s.length()));
                fromEd.setSelection(CommonUtil.trimEdit(fromEd).length());
            }
        }
        // Only the three-argument constructor sets this listener, and the early return on a
        // leading dot skips it.
        if (null != textChangeListener) {
            textChangeListener.changeStr(CommonUtil.trimEdit(fromEd));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
