/*
 * Keeps a process-wide map from source strings to English strings, which init fills from a
 * dictionary bean. The lookup methods strip spaces from their input before the lookup and return
 * the input unchanged when no entry exists. The methods that check SpUtils.getLanguage() treat
 * language 0 as needing no translation. changeEnTxt walks a view tree and rewrites the text of
 * text views and buttons in place. Until init runs, the map is null and every lookup returns its
 * input unchanged.
 */
package com.tormeno.glt.home.utils.servicemsg;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.tormeno.glt.home.ui.activity.splash.DictionaryByCodeBean;
import com.tormeno.glt.home.utils.SpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceTxtUtil {


    /**
     * Static and shared by every caller. It is null until init runs, and each init call replaces
     * it as a whole.
     */
    public static Map<String, String> en;

    /**
     * Builds a fresh map, so entries from an earlier call do not survive, and a later duplicate
     * source string overwrites the earlier one. Keys are stored as given but lookups strip spaces,
     * so a key that contains a space never matches.
     */
    public static void init(DictionaryByCodeBean.DataBean dataBean) {
        en = new HashMap<>();
        List<DictionaryByCodeBean.DataBean.ListBean> list = dataBean.getList();
        int len = list.size();
        for (int i = 0; i < len; i++) {
            String cn = list.get(i).getCn();
            String en = list.get(i).getEn();
            ServiceTxtUtil.en.put(cn, en);
        }
    }


    public static String getEnText(String text) {
        if (en == null) return text;
        if (TextUtils.isEmpty(text)) return "";
        if (SpUtils.getLanguage() == 0) return text;
        // Spaces are removed before the lookup, so "A B" finds the entry stored under "AB".
        String old = text.replace(" ", "");
        if (en.containsKey(old)) return en.get(old);
        return text;
    }

    /*  @param type 0: look up only when the language is not 0;  otherwise: look up only when the language is 0  */
    public static String getText(String oldStr, int type) {
        // With type 0 this behaves like getEnText. For example, type 1 with language 0 maps a
        // known string, while type 1 with language 2 returns oldStr unchanged.
        if (en == null) return oldStr;
        if (TextUtils.isEmpty(oldStr)) return "";

        if (type == 0) {
            if (SpUtils.getLanguage() == 0) return oldStr;
            String old = oldStr.replace(" ", "");
            if (en.containsKey(old)) return en.get(old);
        } else {
            if (SpUtils.getLanguage() != 0) return oldStr;
            String old = oldStr.replace(" ", "");
            if (en.containsKey(old)) return en.get(old);
        }

        return oldStr;
    }

    /**
     * Looks the text up whatever the language setting is, unlike getEnText.
     */
    public static String getEn(String text) {
        if (en == null) return text;
        if (TextUtils.isEmpty(text)) return "";
        String old = text.replace(" ", "");
        if (en.containsKey(old)) return en.get(old);
        return text;
    }


    /**
     * Returns at once when the language is 0. Only AppCompatTextView and Button instances are
     * rewritten. Each text is replaced by its mapping, or kept when there is none.
     */
    public static void changeEnTxt(View root_view) {
        if (SpUtils.getLanguage() == 0) return;
        List<View> net_tv = ServiceTxtUtil.getAllChildViews(root_view);
        for (View view : net_tv) {
            if ((view instanceof AppCompatTextView) || (view instanceof Button)) {
                TextView tv = (TextView) view;
                String str = tv.getText().toString();
                tv.setText(ServiceTxtUtil.getEnText(str));
            }
        }
    }

    /**
     * Returns every descendant in depth-first pre-order, without the root itself. A root that is
     * not a ViewGroup gives an empty list.
     */
    public static List<View> getAllChildViews(View view) {
        List<View> allchildren = new ArrayList<View>();
        allchildren.addAll(getChildViews(view));
        return allchildren;
    }

    public static List<View> getChildViews(View view) {
        List<View> allchildren = new ArrayList<View>();
        if (view instanceof ViewGroup) {
            ViewGroup vp = (ViewGroup) view;
            for (int i = 0; i < vp.getChildCount(); i++) {
                View viewchild = vp.getChildAt(i);
                allchildren.add(viewchild);
                // Recursing through getAllChildViews puts the child's whole subtree right after
                // the child.
                allchildren.addAll(getAllChildViews(viewchild));
            }
        }
        return allchildren;
    }

}
