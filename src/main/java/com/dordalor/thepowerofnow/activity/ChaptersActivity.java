/*
 * Shows one book's chapters, taken from the launching intent, and turns taps into outside intents.
 * A chapter row opens the ePub link, and the popup menu sends share, download or PDF to the
 * matching handler. The activity is itself the adapter's listener, so ChaptersAdapter calls back
 * into onItemClicked and menuBtnClicked. The bookmark toggle reads the whole stored list through
 * BookmarksFragment.getBookmarks, edits it and writes it back as JSON through SharedPrefsManager.
 * The label is then read again from storage.
 */
package com.dordalor.thepowerofnow.activity;

import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dordalor.thepowerofnow.R;
import com.dordalor.thepowerofnow.adapters.ChaptersAdapter;
import com.dordalor.thepowerofnow.databinding.ActivityChaptersBinding;
import com.dordalor.thepowerofnow.fragments.BookmarksFragment;
import com.dordalor.thepowerofnow.models.BooksModel;
import com.dordalor.thepowerofnow.models.ChaptersModel;
import com.dordalor.thepowerofnow.utils.SharedPrefsManager;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Lists the chapters of the book passed in by the launching intent ("title" and "chapters"). A
 * chapter opens its ePub link; its menu shares it, downloads its PDF or opens the PDF. The top bar
 * bookmarks the book.
 */
public class ChaptersActivity extends AppCompatActivity implements ChaptersAdapter.OnItemClickListener {

    ActivityChaptersBinding binding;
    /**
     * The same list object is handed to the adapter; the bookmark copy is taken from it before the
     * adapter gets it.
     */
    ArrayList<ChaptersModel> chaptersList;
    ChaptersAdapter adapter;
    String title;
    /**
     * Built once in onCreate and stored as is when the book is added to the bookmarks.
     */
    BooksModel book;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityChaptersBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        title = getIntent().getStringExtra("title");
        // getSerializableExtra returns Serializable, so the cast is needed; the launcher must put
        // both this extra and "title".
        chaptersList = (ArrayList<ChaptersModel>) getIntent().getSerializableExtra("chapters");
        binding.topTxt.setText(title);

        // The bookmark keeps the chapters as passed in, before the adapter adds its ad placeholders.
        book = new BooksModel();
        book.setBooksTitle(title);
        book.setChaptersList(new ArrayList<>(chaptersList));

        adapter = new ChaptersAdapter(ChaptersActivity.this, chaptersList, this);
        binding.chaptersRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.chaptersRecyclerView.setAdapter(adapter);
        // Clears the adapter's SHOW_SHIMMER flag before the refresh, since the chapters are
        // already complete when the screen opens and nothing is loaded.
        adapter.SHOW_SHIMMER = false;
        adapter.notifyDataSetChanged();

        // Sets the label from what is stored, so a book bookmarked earlier shows as bookmarked as
        // soon as the screen opens.
        showBookmarkState();

        binding.backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        binding.bookmarkIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds the book, or removes it when a bookmark with its title is there already.
                ArrayList<BooksModel> bookmarks = BookmarksFragment.getBookmarks(ChaptersActivity.this);
                // Titles are the key, so two books with the same title share one bookmark, and
                // removal drops only the first match.
                int index = BookmarksFragment.indexOfTitle(bookmarks, title);
                if (index >= 0) {
                    bookmarks.remove(index);
                } else {
                    bookmarks.add(book);
                }
                // The whole list is rewritten on every toggle; getBookmarks and indexOfTitle read
                // it back from this single stored value.
                SharedPrefsManager.setBookmark(ChaptersActivity.this, new Gson().toJson(bookmarks));
                showBookmarkState();
            }
        });
    }

    /**
     * Reads storage each time rather than keeping a flag, so the label always matches what was
     * last saved.
     */
    private void showBookmarkState() {
        boolean bookmarked = BookmarksFragment.indexOfTitle(BookmarksFragment.getBookmarks(this), title) >= 0;
        binding.bookmarkIcon.setText(bookmarked ? R.string.bookmarked : R.string.bookmark);
    }

    @Override
    public void onItemClicked(ChaptersModel chaptersModel) {
        // Only the ePub link is used here; the system picks the app that handles ACTION_VIEW for
        // it.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(chaptersModel.getePub())));
    }

    @Override
    public void menuBtnClicked(ChaptersModel chaptersModel, View view) {
        PopupMenu popupMenu = new PopupMenu(ChaptersActivity.this, view);
        popupMenu.getMenuInflater().inflate(R.menu.chapter_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Any other item id falls through, yet the method still returns true, so the click
                // counts as handled.
                int id = item.getItemId();
                if (id == R.id.menu_share) {
                    onShareClicked(chaptersModel);
                } else if (id == R.id.menu_download) {
                    onDownloadClicked(chaptersModel);
                } else if (id == R.id.menu_pdf) {
                    onPdfClicked(chaptersModel);
                }
                return true;
            }
        });
        popupMenu.show();
    }

    @Override
    public void onShareClicked(ChaptersModel chaptersModel) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        // For title A, chapter B and PDF link L, the text is three lines: A, B, L. The PDF link is
        // shared, not the ePub.
        sendIntent.putExtra(Intent.EXTRA_TEXT, title + "\n" + chaptersModel.getChapterTitle() + "\n" + chaptersModel.getPdf());
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }

    /**
     * Only premium users may download; the PDF goes to the public Downloads folder.
     */
    @Override
    public void onDownloadClicked(ChaptersModel chaptersModel) {
        if (SharedPrefsManager.getAllowDownload(ChaptersActivity.this)) {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(chaptersModel.getPdf()));
            request.setTitle(title + " - " + chaptersModel.getChapterTitle());
            // The notification stays visible while downloading and remains after completion.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // guessFileName derives the saved file name from the link, falling back on the PDF
            // mime type for the extension.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                    URLUtil.guessFileName(chaptersModel.getPdf(), null, "application/pdf"));
            ((DownloadManager) getSystemService(DOWNLOAD_SERVICE)).enqueue(request);
            // enqueue returns at once, so this toast means only that the download was queued, not
            // that it finished.
            Toast.makeText(ChaptersActivity.this, getString(R.string.downloading), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(ChaptersActivity.this, getString(R.string.download_for_premium_users), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPdfClicked(ChaptersModel chaptersModel) {
        // Works like a chapter tap, but with the PDF link instead of the ePub.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(chaptersModel.getPdf())));
    }
}
