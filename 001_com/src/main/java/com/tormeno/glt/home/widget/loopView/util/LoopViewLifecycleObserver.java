/*
 * Lifecycle observer contract letting a loop view react to its owner's start, stop and destroy
 * events.
 */
package com.tormeno.glt.home.widget.loopView.util;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public interface LoopViewLifecycleObserver extends LifecycleObserver {
    void onStart(LifecycleOwner owner);
    void onStop(LifecycleOwner owner);
    void onDestroy(LifecycleOwner owner);
}
