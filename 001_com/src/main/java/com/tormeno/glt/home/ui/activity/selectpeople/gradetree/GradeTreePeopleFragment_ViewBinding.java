/*
 * Looks up the fragment's five views by id in the given root view and assigns them to its fields.
 * unbind sets those fields and the target back to null.
 */
package com.tormeno.glt.home.ui.activity.selectpeople.gradetree;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;

public class GradeTreePeopleFragment_ViewBinding implements Unbinder {
    private GradeTreePeopleFragment target;

    public GradeTreePeopleFragment_ViewBinding(GradeTreePeopleFragment target, View source) {
        this.target = target;

        // Each lookup needs the view to exist and be of the given class; otherwise Butterknife
        // throws with the field named in the message.
        target.rcv_grade_tree = Utils.findRequiredViewAsType(source, R.id.rcv_grade_tree, "field 'rcv_grade_tree'", RecyclerView.class);

        target.rcvXuesheng = Utils.findRequiredViewAsType(source, R.id.rcv_xuesheng, "field 'rcvXuesheng'", RecyclerView.class);
        target.etSearchName = Utils.findRequiredViewAsType(source, R.id.et_search_name, "field 'etSearchName'", EditText.class);
        target.tvStudent = Utils.findRequiredViewAsType(source, R.id.tv_student, "field 'tvStudent'", TextView.class);
        target.tvTeacher = Utils.findRequiredViewAsType(source, R.id.tv_teacher, "field 'tvTeacher'", TextView.class);
    }

    @Override
    public void unbind() {
        GradeTreePeopleFragment target = this.target;
        // A second unbind finds target null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcv_grade_tree = null;

        target.rcvXuesheng = null;
        target.etSearchName = null;
        target.tvStudent = null;
        target.tvTeacher = null;
    }
}
