/*
 * Base for the app's Robolectric tests. Each test writes a tab-separated sheet to a temporary
 * file, serves it with SheetsServer and points RetrofitClient.baseUrl at it. It then starts
 * MainActivity through the launcher intent and waits until the home page settles. serve() must run
 * before startApp(), or the app asks the wrong server. The other helpers look up views, tap them
 * and idle the main looper so posted work runs. The tall screen qualifier lets lists lay out many
 * rows at once, so child counts cover whole lists.
 */
package com.dordalor.thepowerofnow;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dordalor.thepowerofnow.activity.MainActivity;
import com.dordalor.thepowerofnow.adapters.BooksCategoryAdapter;
import com.dordalor.thepowerofnow.fragments.HomeFragment;
import com.dordalor.thepowerofnow.retrofit.RetrofitClient;

import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.SheetsServer;

/** Shared helpers: a Sheets stand-in serving the test's sheet, and the app started from its launcher. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public abstract class AppTestBase {
    /**
     * Column names in the order row() writes its cells, tab-separated and ending in a newline like
     * every row.
     */
    protected static final String HEADER = "banner\timage\ttitle\tchapter\tpdf\tepub\tcategory\n";

    /**
     * A fresh folder per test, removed by JUnit afterwards, holds the sheet file.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Kept so stopServer can shut it down. It stays null when a test never calls serve.
     */
    SheetsServer server;
    /**
     * Set by startApp so tests can pause, stop and restart MainActivity around the screens they
     * open.
     */
    ActivityController<MainActivity> mainController;

    /** One row: banner, image, title, chapter, pdf, epub, category. */
    protected static String row(String banner, String title, String chapter, String category) {
        // For example, title "Tale 1" and chapter "T1" give slug "Tale-1-T1". Spaces become dashes
        // so the links contain none.
        String slug = (title + "-" + chapter).replace(' ', '-');
        // The image, pdf and epub links differ only in extension, so tests can predict them: Alpha
        // with A2 yields links ending in Alpha-A2.png, .pdf and .epub.
        return banner + "\thttps://books.example/" + slug + ".png\t" + title + "\t" + chapter + "\thttps://books.example/"
                + slug + ".pdf\thttps://books.example/" + slug + ".epub\t" + category + "\n";
    }

    /**
     * The file is written before the server starts. baseUrl then takes the address start()
     * returns, so the next getClient call rebuilds for this server.
     */
    protected void serve(String sheet) throws Exception {
        File file = folder.newFile();
        Files.writeString(file.toPath(), sheet);
        server = new SheetsServer(file);
        RetrofitClient.baseUrl = server.start();
    }

    @After
    public void stopServer() {
        // Tests that only build an activity from extras never serve, so server is null there.
        if (server != null) server.stop();
    }

    /** Starts the manifest's launcher activity and waits until the home page has its answer. */
    protected MainActivity startApp() {
        // Uses the package's launch intent, so the manifest's launcher entry is what gets started.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup() takes the activity through create, start, resume and visible, and the wait below
        // then covers the asynchronous answer.
        mainController = Robolectric.buildActivity(MainActivity.class, launch).setup();
        MainActivity main = mainController.get();
        // Ends when the shimmer is off because data arrived, when the no-books text shows for an
        // empty sheet, or when any toast appeared on an error. Each test then checks which case it
        // got.
        waitFor(() -> !((BooksCategoryAdapter) homeList(main).getAdapter()).SHOW_SHIMMER
                || home(main).getView().findViewById(R.id.noBooksTxt).getVisibility() == View.VISIBLE
                || ShadowToast.shownToastCount() > 0);
        return main;
    }

    protected static void waitFor(BooleanSupplier done) {
        // Checks up to 200 times, idling the main looper and sleeping 10 ms between checks, which
        // gives background work about 2 seconds to post back.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Rewrapped so callers need not declare a checked exception.
                throw new RuntimeException(e);
            }
        }
        // Checks one last time, so a condition met on the final round still passes.
        assertTrue("timed out", done.getAsBoolean());
    }

    protected static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        // Returns the first attached fragment of that type, or fails the test naming the missing
        // type.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    protected static HomeFragment home(MainActivity main) {
        return fragment(main, HomeFragment.class);
    }

    protected static RecyclerView homeList(MainActivity main) {
        // Needs the home fragment's view, so it only works after the fragment has been created.
        return home(main).getView().findViewById(R.id.booksRecyclerView);
    }

    /** The category rows the home page shows (ad slots left out), in order. */
    protected static List<View> categoryRows(MainActivity main) {
        return shownRows(homeList(main));
    }

    /** The rows of a list whose content shows (ad slots left out), in order. */
    protected static List<View> shownRows(RecyclerView list) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Rows whose mainContainer is not visible are ad slots and are skipped. A filtered
            // list has none.
            if (row.findViewById(R.id.mainContainer).getVisibility() == View.VISIBLE) rows.add(row);
        }
        return rows;
    }

    protected static List<String> categoryNames(MainActivity main) {
        List<String> names = new ArrayList<>();
        // Each shown row contributes its categoryTxt, in on-screen order.
        for (View row : categoryRows(main)) names.add(text(row, R.id.categoryTxt));
        return names;
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static void click(View parent, int id) {
        parent.findViewById(id).performClick();
        // Idling lets work the click handler posted finish before the caller checks results.
        shadowOf(getMainLooper()).idle();
    }

    protected static Intent nextStarted(Activity activity) {
        // Robolectric removes the intent it returns, so repeated calls walk through started
        // intents and return null when none are left.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Starts the activity that the given one asked for, with the intent it built. */
    protected static <T extends Activity> T startNext(Activity from, Class<T> type) {
        Intent intent = nextStarted(from);
        // The target class is checked first, so a wrong screen fails here instead of in later view
        // lookups.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps a book cover in a category row of the home page. */
    protected static void tapCover(MainActivity main, int row, int book) {
        // row and book are zero-based: row counts shown category rows, book counts laid-out covers
        // in that row.
        RecyclerView covers = categoryRows(main).get(row).findViewById(R.id.booksRecyclerView);
        click(covers.getChildAt(book), R.id.bookImage);
    }
}
