/*
 * Shows a LoginFragment in the activity_splash layout, gives it the "type" extra that start puts
 * on the Intent, and passes it every key event.
 */
package com.tormeno.glt.home.ui.activity.UnionSchool.login;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.tormeno.glt.home.BaseActivity;
import com.tormeno.glt.home.R;

public class LoginActivity extends BaseActivity {

    LoginFragment baseFragment = new LoginFragment();

    @Override
    public int getContentView() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
       String type = getIntent().getStringExtra("type");
        setFragment(baseFragment, type);
    }




    public static void start(Context context, String type) {
        Intent starter = new Intent(context, LoginActivity.class);
        starter.putExtra("type", type);
        context.startActivity(starter);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The fragment sees each key event before normal dispatch, but its result is ignored; the
        // return value comes from super.
        baseFragment.onKeyDownChild(event);
        return super.dispatchKeyEvent(event);
    }
}
