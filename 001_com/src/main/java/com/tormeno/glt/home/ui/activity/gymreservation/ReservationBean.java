/*
 * Holds an image resource int plus title, time and button strings. All four are set once in the
 * constructor and are read back through the getters ending in 1, because no setters exist.
 */
package com.tormeno.glt.home.ui.activity.gymreservation;

public class ReservationBean {
    private int  image;
    private String title;
    private String time;
    private String button;

    public int getImage1() {
        return image;
    }

    public String getTitle1() {
        return title;
    }

    public String getTime1() {
        return time;
    }

    public String getButton1() {
        return button;
    }

    public ReservationBean(int image1, String title1, String time1, String button1) {
        this.image = image1;
        this.title = title1;
        this.time = time1;
        this.button = button1;
    }
}
