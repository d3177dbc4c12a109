/*
 * Covers bookmarks from end to end. A book is bookmarked on its chapters screen, then listed and
 * searched on the Bookmarks page. It is reopened from that list, unbookmarked, and the page is
 * empty again. MainActivity is paused and stopped while a chapters screen is in front and
 * restarted when the test returns to it, as happens when a user navigates between screens.
 */
package com.dordalor.thepowerofnow;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dordalor.thepowerofnow.activity.ChaptersActivity;
import com.dordalor.thepowerofnow.activity.MainActivity;
import com.dordalor.thepowerofnow.fragments.BookmarksFragment;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Bookmarking a book from its chapters and the Bookmarks page. */
public class BookmarksTest extends AppTestBase {

    private static List<String> shown(MainActivity main) {
        // The view is looked up each time, so it reflects the current fragment.
        ListView list = fragment(main, BookmarksFragment.class).getView().findViewById(R.id.bookmarksList);
        List<String> titles = new ArrayList<>();
        // Titles come from the adapter's items, not laid-out views, so the result is the whole
        // filtered list.
        for (int i = 0; i < list.getCount(); i++) titles.add((String) list.getItemAtPosition(i));
        return titles;
    }

    private static View emptyText(MainActivity main) {
        return fragment(main, BookmarksFragment.class).getView().findViewById(R.id.noBooksTxt);
    }

    @Test
    public void bookmarkedBookIsListedSearchableOpensAndCanBeRemoved() throws Exception {
        // Alpha has two adjacent rows, so it is one book with chapters A1 and A2. Cover 0 of row 0
        // is therefore Alpha.
        serve(HEADER + row("", "Alpha", "A1", "Stories") + row("", "Alpha", "A2", "Stories") + row("", "Beta", "B1", "Stories"));
        MainActivity main = startApp();
        // No bookmarks exist yet, so the empty text shows from the start.
        assertEquals(View.VISIBLE, emptyText(main).getVisibility());

        tapCover(main, 0, 0);
        // Puts main in the background, as starting another screen would.
        mainController.pause().stop();
        ChaptersActivity chapters = startNext(main, ChaptersActivity.class);
        View bar = chapters.getWindow().getDecorView();
        // The bookmark icon is a text view whose label switches between the bookmark and
        // bookmarked strings.
        assertEquals(chapters.getString(R.string.bookmark), text(bar, R.id.bookmarkIcon));
        click(bar, R.id.bookmarkIcon);
        assertEquals(chapters.getString(R.string.bookmarked), text(bar, R.id.bookmarkIcon));

        // Back on the home screen, the Bookmarks page reads the bookmarks again.
        chapters.finish();
        mainController.restart().start().resume();
        click(main.getWindow().getDecorView(), R.id.bookmarkLayout);
        // Page 1 of the pager is the Bookmarks page.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals(List.of("Alpha"), shown(main));
        assertEquals(View.GONE, emptyText(main).getVisibility());

        EditText search = main.findViewById(R.id.searchET);
        // Search ignores case: "zz" matches nothing while "ALP" finds Alpha.
        search.setText("zz");
        assertEquals(List.of(), shown(main));
        search.setText("ALP");
        assertEquals(List.of("Alpha"), shown(main));

        ListView list = fragment(main, BookmarksFragment.class).getView().findViewById(R.id.bookmarksList);
        // Taps the first entry, Alpha. The test passes no row view.
        list.performItemClick(null, 0, 0);
        mainController.pause().stop();
        ChaptersActivity again = startNext(main, ChaptersActivity.class);
        assertEquals("Alpha", text(again.getWindow().getDecorView(), R.id.topTxt));
        // Two chapter rows show that the bookmark kept Alpha's chapter list.
        assertEquals(2, ((RecyclerView) again.findViewById(R.id.chaptersRecyclerView)).getChildCount());

        click(again.getWindow().getDecorView(), R.id.bookmarkIcon);
        assertEquals(again.getString(R.string.bookmark), text(again.getWindow().getDecorView(), R.id.bookmarkIcon));
        // After unbookmarking, the restart reloads the page and the list comes back empty.
        mainController.restart().start().resume();
        assertEquals(List.of(), shown(main));
        assertEquals(View.VISIBLE, emptyText(main).getVisibility());
    }
}
