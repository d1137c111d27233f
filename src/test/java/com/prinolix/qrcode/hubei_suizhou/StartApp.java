package com.prinolix.qrcode.hubei_suizhou;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinolix.qrcode.hubei_suizhou.activity.ActivityMain;
import com.prinolix.qrcode.hubei_suizhou.activity.ActivitySplash;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the program: the server stand-in on a free loopback port, then the launcher activity in
 * Robolectric, through the splash to the main screen; prints the texts on screen and saves a PNG.
 * Run alone: mvn -B test -Dtest=StartApp
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        server.addNews("homePage", "2", "n1", "公交线路调整通知", "10路公交车自下周起调整线路", "", "HTML", "<p>10路公交车自下周起调整线路</p>");
        Activity main = launch(ActivitySplash.class, ActivityMain.class);
        waitFor(() -> main.findViewById(R.id.rl_news) != null
                && ((ViewGroup) main.findViewById(R.id.rl_news)).getChildCount() > 0);
        View decor = main.getWindow().getDecorView();
        printTexts(decor);
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to target/start-screen.png");
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
