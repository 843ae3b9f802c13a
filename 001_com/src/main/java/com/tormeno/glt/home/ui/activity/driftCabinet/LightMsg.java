/*
 * Holds one light on/off flag, set at construction.
 */
package com.tormeno.glt.home.ui.activity.driftCabinet;

/**
 * 亮灯状态
 */

public class LightMsg {
  public boolean isOpen = false;

  public LightMsg(boolean isOpen) {
    this.isOpen = isOpen;
  }
}
