package com.synenex.JZKFcanjiren;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.synenex.JZKFcanjiren.Activity.HomeFragActivity;
import com.synenex.JZKFcanjiren.Activity.StartTest;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (README): the stand-in server, then SplashActivity as the launcher starts it; prints the visible
 * texts of the screen it reaches and writes target/start-screen.png. Not part of the test run (its name is no test's).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTest {
    @Test
    public void start() throws Exception {
        HomeFragActivity home = StartTest.startApp();
        waitFor(() -> true);
        View root = home.getWindow().getDecorView();
        System.out.println("Screen: " + home.getClass().getSimpleName());
        for (String t : texts(root)) System.out.println("  " + t);
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.WHITE);
        root.draw(new Canvas(bmp));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start-screen.png");
    }
}
