/*
 * Defers a save on AddDriftCabinetPopup until a view is clicked. The constructor captures six
 * references: the popup, two text views, a callback, a bean and an index. onClick passes all but
 * the popup to popup.save, together with the clicked view. The fields are final, so every click on
 * the same listener saves with the same captured objects.
 */
package com.tormeno.glt.home.ui.activity.setting.driftCabinet.dialog;

import android.view.View;
import android.widget.TextView;

import com.tormeno.glt.home.database.DriftCabinetBean;

/**
 * Click listener that keeps five values fixed at construction time.
 */
public final class SaveDriftCabinetClickListener implements View.OnClickListener {
    public final AddDriftCabinetPopup popup;
    public final TextView etNumber;
    public final AddDriftCabinetPopup.OnPopupWindowClickListener onPopupWindowClickListener;
    public final DriftCabinetBean driftCabinetBean;
    public final int index;
    public final TextView tvSelectAntenna;

    /**
     * Only stores references and checks none for null, so a null popup fails only at click time,
     * with a NullPointerException inside onClick.
     */
    public SaveDriftCabinetClickListener(AddDriftCabinetPopup popup, TextView etNumber, AddDriftCabinetPopup.OnPopupWindowClickListener onPopupWindowClickListener, DriftCabinetBean driftCabinetBean, int index, TextView tvSelectAntenna) {
        this.popup = popup;
        this.etNumber = etNumber;
        this.onPopupWindowClickListener = onPopupWindowClickListener;
        this.driftCabinetBean = driftCabinetBean;
        this.index = index;
        this.tvSelectAntenna = tvSelectAntenna;
    }

    @Override
    public final void onClick(View view) {
        // Hands the five stored values, in constructor order, plus the clicked view to
        // AddDriftCabinetPopup.save.
        this.popup.save(this.etNumber, this.onPopupWindowClickListener, this.driftCabinetBean, this.index, this.tvSelectAntenna, view);
    }
}
