package com.prinovik;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start command (README): starts the app from the manifest's launcher with the backend
 * stand-in running, follows it to the screen it stops on, signs in there and follows the app on to
 * the main screen's home page, prints that screen's name and visible text and writes a picture of
 * it to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Rule
    public final AppRunner app = new AppRunner();

    @Test
    public void start() throws IOException {
        Activity screen = AppRunner.launch();
        for (Activity next = AppRunner.next(); next != null; next = AppRunner.next()) {
            screen = next;
        }
        // a first run waits on the guide: the user signs in, and the app goes on to the main screen
        screen = app.login("13800000000");
        for (Activity next = AppRunner.next(); next != null; next = AppRunner.next()) {
            screen = next;
        }
        View root = screen.getWindow().getDecorView();
        StringBuilder text = new StringBuilder();
        visibleText(root, text);
        System.out.println("Screen reached: " + screen.getClass().getName() + "\nVisible text:" + text);
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/start-screen.png");
    }

    private static void visibleText(View view, StringBuilder text) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                visibleText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
