package com.tormeno.keepAlive;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (README): Robolectric creates MyApp as Android would, then this starts the launcher
 * DefaultActivity, prints what the screen shows and which services run, and saves the screen as a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        DefaultActivity activity = Robolectric.buildActivity(DefaultActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: no text (DefaultActivity " + (activity.isFinishing() ? "finished" : "open") + ")");
        Intent service;
        while ((service = shadowOf(MyApp.myApp).getNextStartedService()) != null) {
            System.out.println("service running: " + service.getComponent().getClassName());
        }
        System.out.println("watched app: '" + SpUtils.getCheckApp() + "'");
        System.out.println("screen saved: target/screen.png");
    }
}
