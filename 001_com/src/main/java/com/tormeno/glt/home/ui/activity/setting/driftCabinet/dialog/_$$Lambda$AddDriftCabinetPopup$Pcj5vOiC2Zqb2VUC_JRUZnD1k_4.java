package com.tormeno.glt.home.ui.activity.setting.driftCabinet.dialog;

import android.view.View;
import android.widget.TextView;

import com.tormeno.glt.home.database.DriftCabinetBean;

/**
 * Click listener that keeps five values fixed at construction time.
 */
public final class _$$Lambda$AddDriftCabinetPopup$Pcj5vOiC2Zqb2VUC_JRUZnD1k_4 implements View.OnClickListener {
    public final AddDriftCabinetPopup f$0;
    public final TextView f$1;
    public final AddDriftCabinetPopup.OnPopupWindowClickListener f$2;
    public final DriftCabinetBean f$3;
    public final int f$4;
    public final TextView f$5;

    public _$$Lambda$AddDriftCabinetPopup$Pcj5vOiC2Zqb2VUC_JRUZnD1k_4(AddDriftCabinetPopup addDriftCabinetPopup, TextView textView, AddDriftCabinetPopup.OnPopupWindowClickListener onPopupWindowClickListener, DriftCabinetBean driftCabinetBean, int i, TextView textView2) {
        this.f$0 = addDriftCabinetPopup;
        this.f$1 = textView;
        this.f$2 = onPopupWindowClickListener;
        this.f$3 = driftCabinetBean;
        this.f$4 = i;
        this.f$5 = textView2;
    }

    @Override
    public final void onClick(View view) {
        // Hands the five stored values, in constructor order, plus the clicked view to
        // AddDriftCabinetPopup._lambda$null$4$AddDriftCabinetPopup.
        this.f$0._lambda$null$4$AddDriftCabinetPopup(this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, view);
    }
}
