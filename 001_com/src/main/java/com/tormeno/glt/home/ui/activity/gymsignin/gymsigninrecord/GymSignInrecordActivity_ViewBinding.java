/*
 * Connects the sign-in record activity to its layout. Each annotated field is looked up by id and
 * cast to its type, and the four buttons get click listeners that call onViewClicked with the
 * clicked view. Views are searched under the window's decor view unless a root is given. unbind
 * reverses this once, clearing the fields and the listeners.
 */
package com.tormeno.glt.home.ui.activity.gymsignin.gymsigninrecord;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;

public class GymSignInrecordActivity_ViewBinding implements Unbinder {
  private GymSignInrecordActivity target;

  /**
   * Button views are kept only so unbind can detach their listeners after the activity's fields
   * are cleared.
   */
  private View viewStudent;

  private View viewZhiyuanzhe;

  private View viewTeacher;

  private View viewBack;

  public GymSignInrecordActivity_ViewBinding(GymSignInrecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GymSignInrecordActivity_ViewBinding(final GymSignInrecordActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming the field and method if the layout lacks this id, instead of
    // leaving the field null.
    view = Utils.findRequiredView(source, R.id.bt_gym_signin_record_student, "field 'btGymSigninRecordStudent' and method 'onViewClicked'");
    target.btGymSigninRecordStudent = Utils.castView(view, R.id.bt_gym_signin_record_student, "field 'btGymSigninRecordStudent'", Button.class);
    viewStudent = view;
    // The debouncing listener suppresses rapid repeat clicks before passing the view on to
    // onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_gym_signin_record_zhiyuanzhe, "field 'btGymSigninRecordZhiyuanzhe' and method 'onViewClicked'");
    target.btGymSigninRecordZhiyuanzhe = Utils.castView(view, R.id.bt_gym_signin_record_zhiyuanzhe, "field 'btGymSigninRecordZhiyuanzhe'", Button.class);
    viewZhiyuanzhe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_gym_signin_record_teacher, "field 'btGymSigninRecordTeacher' and method 'onViewClicked'");
    target.btGymSigninRecordTeacher = Utils.castView(view, R.id.bt_gym_signin_record_teacher, "field 'btGymSigninRecordTeacher'", Button.class);
    viewTeacher = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_gym_signin_record_back, "field 'btGymSigninRecordBack' and method 'onViewClicked'");
    target.btGymSigninRecordBack = Utils.castView(view, R.id.bt_gym_signin_record_back, "field 'btGymSigninRecordBack'", Button.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list and the header label have no click handlers, so only the field is set.
    target.rcvGym = Utils.findRequiredViewAsType(source, R.id.rcv_gym, "field 'rcvGym'", RecyclerView.class);
    target.tvGymSigninrecordTimelenght1 = Utils.findRequiredViewAsType(source, R.id.tv_gym_signinrecord_timelenght1, "field 'tvGymSigninrecordTimelenght1'", TextView.class);
  }

  @Override
  public void unbind() {
    GymSignInrecordActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding on to views after unbinding.
    target.btGymSigninRecordStudent = null;
    target.btGymSigninRecordZhiyuanzhe = null;
    target.btGymSigninRecordTeacher = null;
    target.btGymSigninRecordBack = null;
    target.rcvGym = null;
    target.tvGymSigninrecordTimelenght1 = null;

    viewStudent.setOnClickListener(null);
    viewStudent = null;
    viewZhiyuanzhe.setOnClickListener(null);
    viewZhiyuanzhe = null;
    viewTeacher.setOnClickListener(null);
    viewTeacher = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
