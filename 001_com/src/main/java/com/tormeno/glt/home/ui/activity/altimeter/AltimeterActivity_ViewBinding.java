/*
 * Connects AltimeterActivity to the views of its layout and routes their clicks. The constructor
 * finds each view by id in source and casts it into the matching target field. It also gives
 * fifteen views debounced listeners that all call target.onViewClicked. unbind undoes this: it
 * clears the target fields, removes every listener and forgets the target, after which the binding
 * cannot be used again.
 */
package com.tormeno.glt.home.ui.activity.altimeter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lgh.uvccamera.AutoFitTextureView;
import com.tormeno.glt.home.R;

public class AltimeterActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null afterwards marks the binding as spent.
   */
  private AltimeterActivity target;

  /**
   * Every view that got a click listener is kept here so unbind can remove it. The last six have
   * no field on the target and are kept only for this.
   */
  private View llPizhuView;
  private View llHeibancaView;
  private View llChexiaoView;
  private View llClearView;
  private View llXuanzhuanView;
  private View llPaizhaoView;
  private View llFangdaView;
  private View llSuoxiaoView;
  private View llHuanyuanView;
  private View llBack1View;
  private View llBack2View;
  private View btQxdbView;
  private View llShowRightView;
  private View llShowLeftView;
  private View ivBackView;

  /**
   * Searches the activity's decor view, so the whole window is in scope. The content view has to
   * be set before this runs, or every required lookup fails.
   */
  public AltimeterActivity_ViewBinding(AltimeterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A lookup or cast throws an IllegalStateException, naming the field or method from its
   * description string, when a required id is missing from source or has another view type. So a
   * layout change that drops or retypes one of these views fails here rather than later.
   */
  public AltimeterActivity_ViewBinding(final AltimeterActivity target, View source) {
    this.target = target;

    // These six are view-only: they get a target field but no listener.
    target.ivDuibi = Utils.findRequiredViewAsType(source, R.id.iv_duibi, "field 'ivDuibi'", ImageView.class);
    target.ivEraser = Utils.findRequiredViewAsType(source, R.id.iv_eraser, "field 'ivEraser'", ImageView.class);
    target.rlDuibi = Utils.findRequiredViewAsType(source, R.id.rl_duibi, "field 'rlDuibi'", RelativeLayout.class);
    target.rlCaozuo = Utils.findRequiredViewAsType(source, R.id.rl_caozuo, "field 'rlCaozuo'", RelativeLayout.class);
    // SketchView has no import, so it is resolved from this package.
    target.mSketchView = Utils.findRequiredViewAsType(source, R.id.draw_view, "field 'mSketchView'", SketchView.class);
    target.llGpy = Utils.findRequiredViewAsType(source, R.id.ll_gpy, "field 'llGpy'", LinearLayout.class);
    // One local is reused for each clickable view: it is cast into the target field and also kept
    // in the matching ...View field for unbind.
    View view;
    // Every clickable view below goes to the same onViewClicked, which has to tell them apart by
    // view id. Debounced listeners ignore further clicks on any debounced view until the main
    // thread handles its next message, so a fast double tap fires once.
    view = Utils.findRequiredView(source, R.id.ll_pizhu, "field 'llPizhu' and method 'onViewClicked'");
    // The target field and llPizhuView refer to the same view object. The extra field lets unbind
    // remove the listener after the target field has been nulled.
    target.llPizhu = Utils.castView(view, R.id.ll_pizhu, "field 'llPizhu'", LinearLayout.class);
    llPizhuView = view;
    // The anonymous listener captures target, so while it is attached the view keeps a reference
    // to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_heibanca and the seven views after it repeat the ll_pizhu steps exactly. A new view added
    // here needs all four steps plus matching lines in unbind.
    view = Utils.findRequiredView(source, R.id.ll_heibanca, "field 'llHeibanca' and method 'onViewClicked'");
    target.llHeibanca = Utils.castView(view, R.id.ll_heibanca, "field 'llHeibanca'", LinearLayout.class);
    llHeibancaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_chexiao, "field 'llChexiao' and method 'onViewClicked'");
    target.llChexiao = Utils.castView(view, R.id.ll_chexiao, "field 'llChexiao'", LinearLayout.class);
    llChexiaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_clear, "field 'llClear' and method 'onViewClicked'");
    target.llClear = Utils.castView(view, R.id.ll_clear, "field 'llClear'", LinearLayout.class);
    llClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_xuanzhuan, "field 'llXuanzhuan' and method 'onViewClicked'");
    target.llXuanzhuan = Utils.castView(view, R.id.ll_xuanzhuan, "field 'llXuanzhuan'", LinearLayout.class);
    llXuanzhuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_paizhao, "field 'llPaizhao' and method 'onViewClicked'");
    target.llPaizhao = Utils.castView(view, R.id.ll_paizhao, "field 'llPaizhao'", LinearLayout.class);
    llPaizhaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fangda, "field 'llFangda' and method 'onViewClicked'");
    target.llFangda = Utils.castView(view, R.id.ll_fangda, "field 'llFangda'", LinearLayout.class);
    llFangdaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_suoxiao, "field 'llSuoxiao' and method 'onViewClicked'");
    target.llSuoxiao = Utils.castView(view, R.id.ll_suoxiao, "field 'llSuoxiao'", LinearLayout.class);
    llSuoxiaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_huanyuan, "field 'llHuanyuan' and method 'onViewClicked'");
    target.llHuanyuan = Utils.castView(view, R.id.ll_huanyuan, "field 'llHuanyuan'", LinearLayout.class);
    llHuanyuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The texture view is only bound, with no listener, between the two groups of clickable views.
    target.mTextureView = Utils.findRequiredViewAsType(source, R.id.textureView, "field 'mTextureView'", AutoFitTextureView.class);
    // These six are click-only. The target gets no field for them, only the listener.
    view = Utils.findRequiredView(source, R.id.ll_back_1, "method 'onViewClicked'");
    llBack1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back_2, "method 'onViewClicked'");
    llBack2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_qxdb, "method 'onViewClicked'");
    btQxdbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_show_right, "method 'onViewClicked'");
    llShowRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_show_left, "method 'onViewClicked'");
    llShowLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Meant for one call; a second call throws because target is already null.
   */
  @Override
  public void unbind() {
    AltimeterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, before any view work, so a repeat call fails at the check above even if a
    // later step here throws.
    this.target = null;

    // After these sixteen fields are nulled, any later use of them in the activity dereferences
    // null.
    target.ivDuibi = null;
    target.ivEraser = null;
    target.rlDuibi = null;
    target.rlCaozuo = null;
    target.mSketchView = null;
    target.llGpy = null;
    target.llPizhu = null;
    target.llHeibanca = null;
    target.llChexiao = null;
    target.llClear = null;
    target.llXuanzhuan = null;
    target.llPaizhao = null;
    target.llFangda = null;
    target.llSuoxiao = null;
    target.llHuanyuan = null;
    target.mTextureView = null;

    // Each listener is removed and its held view dropped. The ...View fields are all non-null
    // here, because the constructor's required lookups either succeed or throw. The order follows
    // binding but does not matter, since each step touches a separate view.
    llPizhuView.setOnClickListener(null);
    llPizhuView = null;
    llHeibancaView.setOnClickListener(null);
    llHeibancaView = null;
    llChexiaoView.setOnClickListener(null);
    llChexiaoView = null;
    llClearView.setOnClickListener(null);
    llClearView = null;
    llXuanzhuanView.setOnClickListener(null);
    llXuanzhuanView = null;
    llPaizhaoView.setOnClickListener(null);
    llPaizhaoView = null;
    llFangdaView.setOnClickListener(null);
    llFangdaView = null;
    llSuoxiaoView.setOnClickListener(null);
    llSuoxiaoView = null;
    llHuanyuanView.setOnClickListener(null);
    llHuanyuanView = null;
    llBack1View.setOnClickListener(null);
    llBack1View = null;
    llBack2View.setOnClickListener(null);
    llBack2View = null;
    btQxdbView.setOnClickListener(null);
    btQxdbView = null;
    llShowRightView.setOnClickListener(null);
    llShowRightView = null;
    llShowLeftView.setOnClickListener(null);
    llShowLeftView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
