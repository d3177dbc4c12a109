/*
 * Covers the category grid behind View More, title search inside it, and the error path for bad
 * extras. Also covers paid books, which need premium, and the fourth cover tap, which goes through
 * an interstitial. Finally covers the chapters screen's links and its row menu. SHEET gives
 * Stories three books (Alpha with four chapters, Beta, Gamma) and Paid Picks one book, Locked. The
 * counts below follow from it.
 */
package com.dordalor.thepowerofnow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import com.dordalor.thepowerofnow.activity.BooksActivity;
import com.dordalor.thepowerofnow.activity.ChaptersActivity;
import com.dordalor.thepowerofnow.activity.MainActivity;
import com.dordalor.thepowerofnow.utils.SharedPrefsManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Category list, opening a book, and the chapters screen. */
public class BooksTest extends AppTestBase {

    /**
     * Adjacent rows with the same title form one book, and categories keep first-seen order:
     * Stories, then Paid Picks.
     */
    static final String SHEET = HEADER
            + row("", "Alpha", "A1", "Stories") + row("", "Alpha", "A2", "Stories")
            + row("", "Alpha", "A3", "Stories") + row("", "Alpha", "A4", "Stories")
            + row("", "Beta", "B1", "Stories") + row("", "Gamma", "G1", "Stories")
            + row("", "Locked", "L1", "Paid Picks");

    private static int gridSize(BooksActivity books) {
        // Counts the grid's laid-out children, which on the tall test screen is every book shown.
        return ((RecyclerView) books.findViewById(R.id.booksRecyclerView)).getChildCount();
    }

    @Test
    public void viewMoreListsTheCategoryAndSearchFiltersByTitle() throws Exception {
        serve(SHEET);
        MainActivity main = startApp();
        // Row 0 is Stories, so its grid lists Alpha, Beta and Gamma.
        click(categoryRows(main).get(0), R.id.viewMoreTxt);
        BooksActivity books = startNext(main, BooksActivity.class);

        assertEquals("Stories", text(books.getWindow().getDecorView(), R.id.topTxt));
        assertEquals(3, gridSize(books));
        click(books.getWindow().getDecorView(), R.id.searchIcon);
        EditText search = books.findViewById(R.id.searchET);
        // Each filter change is awaited with waitFor instead of asserted at once. "GAM" matches
        // Gamma only, regardless of case.
        search.setText("GAM");
        waitFor(() -> gridSize(books) == 1);
        search.setText("nothing");
        // A search with no match shows the no-books text and empties the grid.
        waitFor(() -> books.findViewById(R.id.noBooksTxt).getVisibility() == View.VISIBLE && gridSize(books) == 0);
        // Clearing the text brings back all three books.
        search.setText("");
        waitFor(() -> gridSize(books) == 3);
        search.setText("beta");
        waitFor(() -> gridSize(books) == 1);
        // Closing search after a filter also restores the full grid.
        click(books.getWindow().getDecorView(), R.id.closeSearchIcon);
        waitFor(() -> gridSize(books) == 3);

        click(((RecyclerView) books.findViewById(R.id.booksRecyclerView)).getChildAt(0), R.id.bookImage);
        // Child 0 is Alpha. The title extra tells the next screen which book to show.
        assertEquals("Alpha", nextStarted(books).getStringExtra("title"));
        click(books.getWindow().getDecorView(), R.id.backIcon);
        assertTrue(books.isFinishing());
    }

    @Test
    public void gridSearchShowsEveryMatch() throws Exception {
        // Tales gets Other plus Tale 1 through Tale 7, eight books in all. "tale" matches seven
        // titles, because Other lacks it.
        String tales = row("", "Other", "O1", "Tales");
        for (int i = 1; i <= 7; i++) tales += row("", "Tale " + i, "T1", "Tales");
        serve(SHEET + tales);
        MainActivity main = startApp();
        // Categories in first-seen order are Stories, Paid Picks and Tales, so row 2 is Tales.
        click(categoryRows(main).get(2), R.id.viewMoreTxt);
        BooksActivity books = startNext(main, BooksActivity.class);
        RecyclerView grid = books.findViewById(R.id.booksRecyclerView);
        // shownRows skips ad slots, so the count of 7 is matches only.
        books.<EditText>findViewById(R.id.searchET).setText("tale");
        // A filtered list has no ad placeholders, so its 7th match is shown too.
        waitFor(() -> shownRows(grid).size() == 7);
    }

    @Test
    public void wrongExtrasShowTheErrorToastAndAnEmptyGrid() {
        // "books" holds a plain string where a list is expected. No sheet is served because
        // nothing is fetched.
        Intent intent = new Intent().putExtra("category", "Stories").putExtra("books", "not a list");
        BooksActivity books = Robolectric.buildActivity(BooksActivity.class, intent).setup().get();
        // Asserts the exact error message, so changing that text breaks this test.
        assertEquals("Some Error Occurred, Please Try Again.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, gridSize(books));
    }

    @Test
    public void paidBooksNeedPremiumAndTheFourthTapGoesThroughTheInterstitial() throws Exception {
        serve(SHEET);
        MainActivity main = startApp();

        // Row 0, cover 1 is Beta, a free book, so it opens directly.
        tapCover(main, 0, 1);
        assertEquals("Beta", nextStarted(main).getStringExtra("title"));
        // Row 1 is Paid Picks. Without premium, tapping only toasts and starts nothing.
        tapCover(main, 1, 0);
        assertEquals(main.getString(R.string.become_a_premium_user_view_this_book), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(main));
        tapCover(main, 0, 1);
        // Pops the second Beta start, so the next check sees only the fourth tap's intent.
        nextStarted(main);

        // The stand-in ad network fails to load: the loading dialog closes and the book opens.
        tapCover(main, 0, 2);
        // getLatestDialog is the loading dialog shown while the ad loads. It must be closed before
        // the book starts.
        assertEquals(false, ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Gamma", nextStarted(main).getStringExtra("title"));
    }

    @Test
    public void chaptersOpenTheirLinksAndTheRowMenuSharesDownloadsAndOpensThePdf() throws Exception {
        serve(SHEET);
        MainActivity main = startApp();
        // Cover 0 is Alpha, with chapters A1 to A4.
        tapCover(main, 0, 0);
        ChaptersActivity chapters = startNext(main, ChaptersActivity.class);
        assertEquals("Alpha", text(chapters.getWindow().getDecorView(), R.id.topTxt));

        // Four chapters: the 4th slot is a native-ad slot, so A4 comes after it.
        RecyclerView list = chapters.findViewById(R.id.chaptersRecyclerView);
        List<String> titles = new ArrayList<>();
        for (View shown : shownRows(list)) titles.add(text(shown, R.id.titleText));
        // shownRows drops the ad slot, so the four chapters read in order.
        assertEquals(List.of("A1", "A2", "A3", "A4"), titles);

        // Child 1 is A2. The ad slot comes fourth, so the first three children are chapters.
        View row = list.getChildAt(1);
        // Tapping the row body views the chapter's epub link.
        click(row, R.id.mainContainer);
        Intent intent = nextStarted(chapters);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://books.example/Alpha-A2.epub", intent.getDataString());

        click(row, R.id.menuIcon);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The listener is taken from the shadow so items can be fired without showing the menu.
        PopupMenu.OnMenuItemClickListener listener = shadowOf(menu).getOnMenuItemClickListener();

        listener.onMenuItemClick(menu.getMenu().findItem(R.id.menu_share));
        intent = nextStarted(chapters);
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        // Shared text is the book title, chapter title and pdf link, joined by newlines.
        assertEquals("Alpha\nA2\nhttps://books.example/Alpha-A2.pdf", intent.getStringExtra(Intent.EXTRA_TEXT));

        listener.onMenuItemClick(menu.getMenu().findItem(R.id.menu_pdf));
        // The pdf item views the pdf link, not the epub.
        assertEquals("https://books.example/Alpha-A2.pdf", nextStarted(chapters).getDataString());

        DownloadManager downloads = (DownloadManager) chapters.getSystemService(Context.DOWNLOAD_SERVICE);
        listener.onMenuItemClick(menu.getMenu().findItem(R.id.menu_download));
        // Without the download flag in preferences, the item only toasts and DownloadManager gets
        // no request.
        assertEquals(chapters.getString(R.string.download_for_premium_users), ShadowToast.getTextOfLatestToast());
        assertEquals(0, shadowOf(downloads).getRequestCount());
        // Setting the flag directly makes the same menu item enqueue one request for the pdf link.
        SharedPrefsManager.setAllowDownload(chapters, true);
        listener.onMenuItemClick(menu.getMenu().findItem(R.id.menu_download));
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals("https://books.example/Alpha-A2.pdf", shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
    }
}
