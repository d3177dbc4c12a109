/*
 * Checks how the home page turns the sheet into banners, category rows and books, which are passed
 * on with their chapters. It also covers the empty-sheet and failed-request cases, leaving before
 * the answer arrives, and home search over category names. SHEET has five books in four
 * categories. Alpha's first row carries a banner image plus a link after a comma. Beta's row
 * carries a banner with an image only.
 */
package com.dordalor.thepowerofnow;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dordalor.thepowerofnow.activity.MainActivity;
import com.dordalor.thepowerofnow.models.ChaptersModel;
import com.dordalor.thepowerofnow.retrofit.RetrofitClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/** Home data from the Sheets stand-in, banners and search on the home page. */
public class HomeTest extends AppTestBase {

    /**
     * Rows order categories as Stories (Alpha, later Gamma), Self Help (Beta), Mindset (Delta) and
     * Fun Reads (Eps). Gamma joins Stories even though other rows come between.
     */
    static final String SHEET = HEADER
            + row("http://127.0.0.1:9/b1.png,https://books.example/offer", "Alpha", "A1", "Stories")
            + row("", "Alpha", "A2", "Stories")
            + row("http://127.0.0.1:9/b2.png", "Beta", "B1", "Self Help")
            + row("", "Gamma", "G1", "Stories")
            + row("", "Delta", "D1", "Mindset")
            + row("", "Eps", "E1", "Fun Reads");

    private static int covers(View categoryRow) {
        // Counts the cover views laid out in one category row.
        return ((RecyclerView) categoryRow.findViewById(R.id.booksRecyclerView)).getChildCount();
    }

    private View noBooks(MainActivity main) {
        return home(main).getView().findViewById(R.id.noBooksTxt);
    }

    @Test
    public void homeShowsCategoriesInFirstSeenOrderWithTheirBooks() throws Exception {
        serve(SHEET);
        MainActivity main = startApp();

        // The 4th category is not hidden behind the ad slot.
        assertEquals(List.of("Stories", "Self Help", "Mindset", "Fun Reads"), categoryNames(main));
        List<View> rows = categoryRows(main);
        // Stories holds Alpha and Gamma, because Alpha's two rows form one book. Self Help holds
        // Beta alone.
        assertEquals(2, covers(rows.get(0)));
        assertEquals(1, covers(rows.get(1)));
        assertEquals(View.GONE, noBooks(main).getVisibility());

        // A book's chapters are its adjacent rows.
        click(rows.get(0), R.id.bookImage);
        Intent intent = nextStarted(main);
        assertEquals("Alpha", intent.getStringExtra("title"));
        // Chapters arrive as a serializable ArrayList extra.
        ArrayList<ChaptersModel> chapters = (ArrayList<ChaptersModel>) intent.getSerializableExtra("chapters");
        assertEquals(2, chapters.size());
        assertEquals("A2", chapters.get(1).getChapterTitle());
        // Chapter 1 is A2, whose epub link ends in Alpha-A2.epub.
        assertEquals("https://books.example/Alpha-A2.epub", chapters.get(1).getePub());
    }

    @Test
    public void bannerWithUrlOpensItAndOneWithoutOpensNothing() throws Exception {
        serve(SHEET);
        MainActivity main = startApp();
        // The slider starts on Alpha's banner, the first row with a banner cell.
        View banners = home(main).getView().findViewById(R.id.imageSlider);

        // Alpha's banner has a link, so the tap views it.
        click(banners, R.id.imageView);
        Intent intent = nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://books.example/offer", intent.getDataString());

        // Advancing the clock two seconds moves the slider to Beta's banner, which has no link, so
        // tapping starts nothing.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        click(banners, R.id.imageView);
        assertNull(nextStarted(main));
    }

    @Test
    public void headerOnlySheetShowsNoDataFound() throws Exception {
        // A sheet with only the header yields no books: the list is hidden, the no-books text
        // shows and a toast says so.
        serve(HEADER);
        MainActivity main = startApp();
        assertEquals("No Data Found.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, noBooks(main).getVisibility());
        assertEquals(View.GONE, homeList(main).getVisibility());
    }

    @Test
    public void errorAnswerShowsItsToast() throws Exception {
        serve(SHEET);
        // baseUrl still ends in a slash, so the client is rebuilt and asks a path the server does
        // not answer.
        RetrofitClient.baseUrl += "missing/";
        MainActivity main = startApp();
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertNotEquals("No Data Found.", ShadowToast.getTextOfLatestToast());
        // An error toasts with a different message and, unlike an empty sheet, leaves the no-books
        // text hidden.
        assertEquals(View.GONE, noBooks(main).getVisibility());
    }

    @Test
    public void leavingBeforeTheAnswerArrivesDoesNotCrash() throws Exception {
        serve(SHEET);
        // Built without the launch intent or any wait, then destroyed at once, while the request
        // may still be running.
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        mainController.pause().stop().destroy();
        // callFactory of the shared Retrofit is its OkHttpClient. Zero running calls means the
        // answer has been handed off.
        OkHttpClient client = (OkHttpClient) RetrofitClient.getClient().callFactory();
        waitFor(() -> client.dispatcher().runningCallsCount() == 0);
        // The parse runs on AsyncTask's serial executor; once it is done, its result is posted.
        FutureTask<Void> parsed = new FutureTask<>(() -> null);
        // An empty task on the same serial executor finishes only after everything queued before
        // it. get fails the test after 10 seconds.
        AsyncTask.SERIAL_EXECUTOR.execute(parsed);
        parsed.get(10, TimeUnit.SECONDS);
        // Delivers the posted result to the destroyed screen. The test passes if nothing throws.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void searchFiltersCategoriesAndCloseRestoresThem() throws Exception {
        serve(SHEET);
        MainActivity main = startApp();
        EditText search = main.findViewById(R.id.searchET);
        // The search icon reveals the search bar.
        click(main.getWindow().getDecorView(), R.id.searchIcon);
        assertEquals(View.VISIBLE, main.findViewById(R.id.searchBar).getVisibility());

        // Category search ignores case, so "sTo" leaves only Stories.
        search.setText("sTo");
        waitFor(() -> categoryNames(main).equals(List.of("Stories")));
        // A filtered list has no ad placeholders, so its 4th match is shown too.
        search.setText("E");
        // "E" occurs in all four names, ignoring case, so every category stays.
        waitFor(() -> categoryNames(main).size() == 4);
        search.setText("zzz");
        // With no match, the no-books text shows and no rows remain.
        waitFor(() -> noBooks(main).getVisibility() == View.VISIBLE && categoryNames(main).isEmpty());
        search.setText("");
        // Clearing the text restores all four categories and hides the no-books text again.
        waitFor(() -> categoryNames(main).size() == 4);
        assertEquals(View.GONE, noBooks(main).getVisibility());

        search.setText("mind");
        waitFor(() -> categoryNames(main).equals(List.of("Mindset")));
        // Closing search after filtering to Mindset restores all four categories and hides the
        // bar.
        click(main.getWindow().getDecorView(), R.id.closeSearchIcon);
        waitFor(() -> categoryNames(main).size() == 4);
        assertEquals(View.GONE, main.findViewById(R.id.searchBar).getVisibility());
    }
}
