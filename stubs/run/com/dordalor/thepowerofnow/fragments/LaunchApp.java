// Starts the app as its host would, under Robolectric (the host here): the Sheets stand-in serves a
// sheet file (-Dsheet=..., default stubs/sheet.tsv), the manifest's launcher activity starts, and what
// the home page shows is printed and saved as target/home.png. Not one of the tests: README says how to run it.
package com.dordalor.thepowerofnow.fragments;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.dordalor.thepowerofnow.models.BooksCategoryModel;
import com.dordalor.thepowerofnow.models.BooksModel;
import com.dordalor.thepowerofnow.retrofit.RetrofitClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import standin.SheetsServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    @Test
    public void run() throws Exception {
        SheetsServer server = new SheetsServer(new File(System.getProperty("sheet", "stubs/sheet.tsv")));
        RetrofitClient.baseUrl = server.start();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        HomeFragment home = (HomeFragment) ((FragmentActivity) activity).getSupportFragmentManager().getFragments().get(0);
        for (int i = 0; i < 100 && home.adapter.SHOW_SHIMMER && home.binding.noBooksTxt.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        server.stop();

        System.out.println("Started " + launcher.getSimpleName() + " from " + RetrofitClient.baseUrl);
        for (BooksCategoryModel category : home.booksCategoryList) {
            if (category.getCategoryName().isEmpty()) {
                System.out.println("  (ad slot)");
                continue;
            }
            System.out.println("  " + category.getCategoryName() + ":");
            for (BooksModel book : category.getBooksModels()) {
                System.out.println("    " + book.getBooksTitle() + " (" + book.getChaptersList().size() + " chapters)");
            }
        }
        System.out.println("Banners: " + home.bannersList.size());
        System.out.println("\"No books\" text shown: " + (home.binding.noBooksTxt.getVisibility() == View.VISIBLE));
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/home.png");
    }
}
