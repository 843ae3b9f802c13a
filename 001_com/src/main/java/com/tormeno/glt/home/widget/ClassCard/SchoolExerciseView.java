/*
 * Shows a fixed card layout whose only changing content is a class name set through setClassName;
 * it makes no network requests.
 */
package com.tormeno.glt.home.widget.ClassCard;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormeno.glt.home.R;

public class SchoolExerciseView extends RelativeLayout {

    TextView tvClassName;

    public SchoolExerciseView(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.view_class_card_school_exercise, this, true);
        tvClassName = findViewById(R.id.tv_class_name);
    }

    /**
     * The text view is looked up in the constructor, so it is already present when this is called.
     */
    public void setClassName(String name) {
        tvClassName.setText(name);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }
}
