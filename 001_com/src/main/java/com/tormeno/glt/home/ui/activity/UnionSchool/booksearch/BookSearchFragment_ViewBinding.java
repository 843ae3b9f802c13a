/*
 * Butter Knife binding for BookSearchFragment. The constructor looks up eight views by id into the
 * fragment's fields and routes clicks on three views to its onViewClicked(View); unbind undoes
 * both. The lookups are required, so a layout missing any id fails in the constructor rather than
 * leaving a null field.
 */
package com.tormeno.glt.home.ui.activity.UnionSchool.booksearch;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class BookSearchFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, and this null check is what makes a second unbind throw.
   */
  private BookSearchFragment target;

  /**
   * Clickable views are kept so unbind can remove their listeners.
   */
  private View ivZhedieView;

  private View tvTypeView;

  private View ivSearchView;

  @UiThread
  public BookSearchFragment_ViewBinding(final BookSearchFragment target, View source) {
    this.target = target;

    // Reused for each view that is both looked up and given a listener.
    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_zhedie, "field 'ivZhedie' and method 'onViewClicked'");
    target.ivZhedie = Utils.castView(view, R.id.iv_zhedie, "field 'ivZhedie'", ImageView.class);
    ivZhedieView = view;
    // All three listeners pass the clicked view, so onViewClicked tells them apart by its id. The
    // debouncing base drops repeated clicks that come in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rcvLianmeng = Utils.findRequiredViewAsType(source, R.id.rcv_lianmeng, "field 'rcvLianmeng'", RecyclerView.class);
    target.rcvXueduan = Utils.findRequiredViewAsType(source, R.id.rcv_xueduan, "field 'rcvXueduan'", RecyclerView.class);
    target.tagSchool = Utils.findRequiredViewAsType(source, R.id.tag_school, "field 'tagSchool'", TagFlowLayout.class);
    target.rcvSelectSchool = Utils.findRequiredViewAsType(source, R.id.rcv_select_school, "field 'rcvSelectSchool'", RecyclerView.class);
    target.rcvBook = Utils.findRequiredViewAsType(source, R.id.rcv_book, "field 'rcvBook'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'onViewClicked'");
    target.tvType = Utils.castView(view, R.id.tv_type, "field 'tvType'", TextView.class);
    tvTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The search icon is bound only for its click; the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onViewClicked'");
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BookSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.ivZhedie = null;
    target.rcvLianmeng = null;
    target.rcvXueduan = null;
    target.tagSchool = null;
    target.rcvSelectSchool = null;
    target.rcvBook = null;
    target.tvType = null;

    // Dropping the listeners removes the views' references to the fragment.
    ivZhedieView.setOnClickListener(null);
    ivZhedieView = null;
    tvTypeView.setOnClickListener(null);
    tvTypeView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
  }
}
