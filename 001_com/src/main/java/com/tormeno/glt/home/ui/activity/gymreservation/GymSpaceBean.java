package com.tormeno.glt.home.ui.activity.gymreservation;

import com.tormeno.glt.home.ui.activity.gymvolunteer.GymVSpaceBean;

/**
 * The space list of the reservation screen. Its reply has the shape of the volunteer screen's, so
 * it is read into that bean; GymSpaceBean.DataBean is GymVSpaceBean.DataBean.
 */
public class GymSpaceBean extends GymVSpaceBean {
}
