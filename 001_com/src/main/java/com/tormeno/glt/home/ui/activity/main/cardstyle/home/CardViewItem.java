/*
 * Holds the views of one home-grid card (its name text, second name text, logo image and the
 * CardView itself) so HomeFragment can fill, wire and hide each card after scanning the layout
 * once.
 */
package com.tormeno.glt.home.ui.activity.main.cardstyle.home;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

public class CardViewItem {
    private TextView name;
    private TextView nameEn;
    private ImageView logo;
    private CardView cardView;

    public CardViewItem(TextView name, TextView nameEn, ImageView logo, CardView cardView) {
        this.name = name;
        this.nameEn = nameEn;
        this.logo = logo;
        this.cardView = cardView;
    }

    public TextView getName() {
        return name;
    }

    public TextView getNameEn() {
        return nameEn;
    }

    public ImageView getLogo() {
        return logo;
    }

    public CardView getCardView() {
        return cardView;
    }
}
