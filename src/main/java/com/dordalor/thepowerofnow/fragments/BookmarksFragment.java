/*
 * Shows the stored bookmarks as a plain list of titles and lets the main screen's search filter
 * them. It keeps two lists: bookmarksList, reloaded from storage in every onResume, and shownList,
 * the subset the adapter currently shows. ListView positions index into shownList, so a tap opens
 * the right book even while a filter is on. getBookmarks and indexOfTitle are static so that
 * ChaptersActivity reads and matches the same store when toggling a bookmark.
 */
package com.dordalor.thepowerofnow.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.fragment.app.Fragment;

import com.dordalor.thepowerofnow.activity.ChaptersActivity;
import com.dordalor.thepowerofnow.activity.MainActivity;
import com.dordalor.thepowerofnow.databinding.FragmentBookmarksBinding;
import com.dordalor.thepowerofnow.models.BooksModel;
import com.dordalor.thepowerofnow.utils.SharedPrefsManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Bookmarks page: the titles of the bookmarked books, read again each time the page resumes. A tap
 * opens the book's chapters.
 */
public class BookmarksFragment extends Fragment implements MainActivity.BookSearched {
    FragmentBookmarksBinding binding;

    ArrayList<BooksModel> bookmarksList = new ArrayList<>();
    /**
     * Holds the books behind the rows on screen, in the same order as the adapter's titles.
     */
    ArrayList<BooksModel> shownList = new ArrayList<>();
    ArrayAdapter<String> adapter;

    public BookmarksFragment() {
    }

    public static BookmarksFragment newInstance() {
        return new BookmarksFragment();
    }

    /**
     * The bookmarks are one JSON list of books (title and chapters) kept by SharedPrefsManager.
     */
    public static ArrayList<BooksModel> getBookmarks(Context context) {
        // The anonymous TypeToken subclass keeps the generic type, so Gson builds BooksModel items
        // rather than maps.
        ArrayList<BooksModel> bookmarks = new Gson().fromJson(SharedPrefsManager.getBookmark(context),
                new TypeToken<ArrayList<BooksModel>>() {
                }.getType());
        // When Gson yields null because nothing is stored, an empty list is returned instead, so
        // callers never see null.
        return bookmarks != null ? bookmarks : new ArrayList<>();
    }

    /**
     * A linear scan with exact, case-sensitive equals that returns the first match or -1. For
     * titles [A, B] and B it returns 1.
     */
    public static int indexOfTitle(ArrayList<BooksModel> books, String title) {
        for (int i = 0; i < books.size(); i++) {
            if (books.get(i).getBooksTitle().equals(title)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentBookmarksBinding.inflate(getLayoutInflater());
        // Starts empty; onResume fills it, and onResume always runs after onCreateView.
        adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        binding.bookmarksList.setAdapter(adapter);

        binding.bookmarksList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes shownList, which lines up with the adapter because showBooks
                // adds the titles in list order.
                BooksModel book = shownList.get(position);
                Intent intent = new Intent(getActivity(), ChaptersActivity.class);
                intent.putExtra("title", book.getBooksTitle());
                // The ArrayList goes in through the Serializable overload, and ChaptersActivity
                // casts it back.
                intent.putExtra("chapters", book.getChaptersList());
                startActivity(intent);
            }
        });

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here picks up bookmarks added or removed in ChaptersActivity while this page
        // was behind it; it also clears any filter on screen.
        bookmarksList = getBookmarks(requireContext());
        showBooks(bookmarksList);
    }

    private void showBooks(ArrayList<BooksModel> books) {
        // The reference is replaced rather than copied, so after a reset shownList is the same
        // object as bookmarksList.
        shownList = books;
        adapter.clear();
        for (BooksModel book : books) {
            adapter.add(book.getBooksTitle());
        }
        binding.noBooksTxt.setVisibility(books.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBookSearched(String text) {
        ArrayList<BooksModel> dataList = new ArrayList<>();
        // Always filters the full bookmarksList, so each search starts from all bookmarks rather
        // than narrowing the last result.
        for (BooksModel book : bookmarksList) {
            // A case-insensitive substring match: "two" matches "Book Two", and an empty text
            // matches every title.
            if (book.getBooksTitle().toLowerCase().contains(text.toLowerCase())) {
                dataList.add(book);
            }
        }
        showBooks(dataList);
    }

    @Override
    public void resetSearch() {
        // Shows the list loaded at the last onResume without reading storage again.
        showBooks(bookmarksList);
    }
}
