/*
 * Resolves the launcher activity from the package manager, then builds each activity that the
 * current one starts until one starts nothing. This follows the splash's delayed start of the
 * dashboard. The last screen's decor view is walked with collect() for its texts, then drawn into
 * an ARGB bitmap and saved as PNG.
 */
package com.example.capitafy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app the way the launcher does, follows each activity it starts, prints the screen
 * that shows with its texts and writes it to target/screen.png (README: mvn test -Dtest=Launch).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch extends AppTestBase {

    @Test
    public void start() throws Exception {
        // Back-office input: the signed-in user's account record.
        user("User_Portfolio_Value", 1250.0, "User_Shares", 10, "User_Locked_In_Trading_Fund", 300.0, "User_profit_percentage", 4.5);

        // Resolving ACTION_MAIN with CATEGORY_LAUNCHER finds whichever activity the manifest
        // declares as launcher, without naming a class here.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.capitafy");
        intent.setComponent(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.getComponentName());
        Activity screen = null;
        // The loop ends when an activity starts nothing after settling; settle()'s 4 s of looper
        // time covers the splash's 1.5 s delay.
        while (intent != null) {
            screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            settle();
            intent = shadowOf(screen).getNextStartedActivity();
        }
        View root = screen.getWindow().getDecorView();
        System.out.println("\nScreen: " + screen.getClass().getSimpleName());
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        texts.forEach(text -> System.out.println("  " + text));
        // The decor view's laid-out size sets the bitmap size; for PNG the quality argument of 100
        // has no effect.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and the open throws if target
        // does not exist.
        try (FileOutputStream png = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("Wrote target/screen.png");
    }
}
