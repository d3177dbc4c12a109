/*
 * Shows one category's books in a two-column grid, filters them by title from a search bar, and
 * opens a chapter screen for a tapped book. The category name and book list arrive as intent
 * extras in onCreate. booksList stays the unfiltered source, and resetSearch and searchBook each
 * hand the adapter a list built from it. Each text change runs searchBook, which filters on a
 * background thread and posts the result to the UI thread only if the field still holds the same
 * text. onItemClick counts taps so that the fourth tap can show an interstitial ad before the
 * premium check and navigation.
 */
package com.dordalor.thepowerofnow.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.dordalor.thepowerofnow.R;
import com.dordalor.thepowerofnow.adapters.BooksAdapter;
import com.dordalor.thepowerofnow.databinding.ActivityBooksBinding;
import com.dordalor.thepowerofnow.models.BooksModel;
import com.dordalor.thepowerofnow.utils.Loading;
import com.dordalor.thepowerofnow.utils.SharedPrefsManager;
import com.dordalor.thepowerofnow.utils.Utils;

import java.util.ArrayList;

public class BooksActivity extends AppCompatActivity implements BooksAdapter.OnItemClickListener {

    public static final String TAG = "MyTag";
    ActivityBooksBinding binding;
    /**
     * Full list received from the intent. Filtering builds new lists and never changes this one,
     * so resetSearch can restore the grid by passing it back to the adapter.
     */
    ArrayList<BooksModel> booksList;
    BooksAdapter adapter;
    String category;
    Loading alert;
    /**
     * Most recently started filter thread; each searchBook call overwrites it, so resetSearch can
     * only interrupt the latest one.
     */
    Thread searchThread;
    /**
     * Taps since the activity was created, reset to zero only in onAdLoaded; the ad path runs only
     * when the count is exactly 4.
     */
    int clickedTimes = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityBooksBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Both extras are read inside the try, so if reading or casting them throws, the catch
        // shows a toast and the empty-state text, and falls back to an empty list.
        try {
            category = getIntent().getStringExtra("category");
            binding.topTxt.setText(category);
            booksList = (ArrayList<BooksModel>) getIntent().getSerializableExtra("books");

        } catch (Exception e) {
            Toast.makeText(BooksActivity.this, "Some Error Occurred, Please Try Again.", Toast.LENGTH_SHORT).show();
            binding.noBooksTxt.setVisibility(View.VISIBLE);
            booksList = new ArrayList<>();
        }

        alert = new Loading();

        // The adapter starts with the full list; later filtering swaps its contents through
        // filterList rather than creating a new adapter.
        adapter = new BooksAdapter(BooksActivity.this, booksList, this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        // Every seventh item spans both columns.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A position spans both columns when (position + 1) is a multiple of 7. For
                // example, position 5 gives 6 % 7 = 6, so span 1, while position 6 gives 7 % 7 =
                // 0, so span 2. Positions 0 to 5 therefore fill three rows of two, and position 6
                // takes a full row; the same happens again at 13, 20 and so on.
                if (position == 0 || ((position + 1) % 7) != 0) {
                    return 1;
                } else {
                    return 2;
                }
            }
        });
        binding.booksRecyclerView.setLayoutManager(gridLayoutManager);
        binding.booksRecyclerView.setAdapter(adapter);

        // The flag is cleared before notifyDataSetChanged so that the rebind reads the new value.
        adapter.SHOW_SHIMMER = false;
        adapter.notifyDataSetChanged();
        // Empty-state text follows the list size; it is the only sign to the user that a category
        // has no books.
        binding.noBooksTxt.setVisibility(booksList.size() == 0 ? View.VISIBLE : View.GONE);

        Utils.loadBannerAd(BooksActivity.this, binding.adView);

        binding.searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.searchBar.setVisibility(View.VISIBLE);
            }
        });

        binding.backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        binding.closeSearchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden while the search field still has focus. Clearing the text
                // afterwards fires onTextChanged with an empty string, which runs searchBook and
                // so calls resetSearch a second time.
                hideSoftKeyboard(BooksActivity.this);
                binding.searchBar.setVisibility(View.GONE);
                resetSearch();
                binding.searchET.setText("");
            }
        });

        binding.searchET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke starts a new filter thread. Earlier threads are not stopped
                // here; their results are dropped by the text check inside searchBook.
                searchBook(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    /**
     * Interrupts a running filter thread, then shows the full list with the matching empty-state
     * text. It is called for blank search text and when the search bar closes.
     */
    public void resetSearch() {
        if (searchThread != null) {
            if (searchThread.isAlive()) {
                searchThread.interrupt();
            }
        }

        if (booksList.size() == 0) {
            binding.noBooksTxt.setVisibility(View.VISIBLE);
        } else {
            binding.noBooksTxt.setVisibility(View.GONE);
        }
        adapter.filterList(booksList);
    }

    /**
     * Does nothing if the activity is null, the input service is missing or no view has focus,
     * because the window token comes from the focused view.
     */
    public static void hideSoftKeyboard(Activity activity) {
        if (activity != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (activity.getCurrentFocus() != null && inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
                inputMethodManager.hideSoftInputFromInputMethod(activity.getCurrentFocus().getWindowToken(), 0);
            }
        }
    }


    /**
     * Blank or whitespace-only text restores the full list instead of filtering. Other text is
     * matched case-insensitively as a substring of each title, so "power" matches a title "THE
     * POWER". Text the user has typed over since the search started is ignored: the UI-thread
     * check compares the captured text with the current field text.
     */
    public void searchBook(String text) {

        if (text.trim().isEmpty()) {
            resetSearch();
            return;
        }

        // The thread reads booksList and text, but only the runOnUiThread block touches the
        // adapter and views, because Android views must be updated on the UI thread.
        searchThread = new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<BooksModel> dataList = new ArrayList<>();
                for (BooksModel data : booksList) {
                    if (data.getBooksTitle().toLowerCase().contains(text.toLowerCase())) {
                        dataList.add(data);
                    }
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Results for text that is no longer in the field are stale.
                        if (!text.equals(binding.searchET.getText().toString()))
                            return;
                        // The empty-state text is driven by this result, not by the full list, so
                        // a search with no matches shows it even when the category has books.
                        if (dataList.size() == 0) {
                            binding.noBooksTxt.setVisibility(View.VISIBLE);
                        } else {
                            binding.noBooksTxt.setVisibility(View.GONE);
                        }

                        adapter.filterList(dataList);
                    }
                });
                searchThread.interrupt();
            }
        });
        searchThread.start();

    }

    /**
     * Calls finish after the default back handling; the back icon routes through this same method.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    /**
     * On the fourth tap with ads enabled, navigation waits for an ad callback: onAdLoaded only
     * resets the counter, while onAdFailedToLoad and onAdDismissed run the same premium check and
     * open the book. Every other tap, and the fourth tap with ads turned off, opens the book at
     * once.
     */
    @Override
    public void onItemClick(BooksModel booksModel) {

        clickedTimes = clickedTimes + 1;

        if (clickedTimes == 4) {
            if (SharedPrefsManager.getShowAds(BooksActivity.this)) {
                Utils.showInterstitialAdWithLoading(BooksActivity.this, new Utils.InterstitialAdsCallback() {
                    @Override
                    public void onAdLoaded() {
                        clickedTimes = 0;
                    }

                    @Override
                    public void onAdFailedToLoad() {
                        // A book whose category contains "paid", in any letter case, opens only
                        // for premium users; other users get a toast. Opening a book passes its
                        // title and chapter list to ChaptersActivity as the "title" and "chapters"
                        // extras.
                        if (booksModel.getBookCategory().toLowerCase().contains("paid")) {
                            if (SharedPrefsManager.getIsPremiumUser(BooksActivity.this)) {
                                Intent intent = new Intent(BooksActivity.this, ChaptersActivity.class);
                                intent.putExtra("title", booksModel.getBooksTitle());
                                intent.putExtra("chapters", booksModel.getChaptersList());
                                startActivity(intent);

                            } else {
                                Toast.makeText(BooksActivity.this, getString(R.string.become_a_premium_user_view_this_book), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Intent intent = new Intent(BooksActivity.this, ChaptersActivity.class);
                            intent.putExtra("title", booksModel.getBooksTitle());
                            intent.putExtra("chapters", booksModel.getChaptersList());
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onAdDismissed() {
                        if (booksModel.getBookCategory().toLowerCase().contains("paid")) {
                            if (SharedPrefsManager.getIsPremiumUser(BooksActivity.this)) {
                                Intent intent = new Intent(BooksActivity.this, ChaptersActivity.class);
                                intent.putExtra("title", booksModel.getBooksTitle());
                                intent.putExtra("chapters", booksModel.getChaptersList());
                                startActivity(intent);

                            } else {
                                Toast.makeText(BooksActivity.this, getString(R.string.become_a_premium_user_view_this_book), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Intent intent = new Intent(BooksActivity.this, ChaptersActivity.class);
                            intent.putExtra("title", booksModel.getBooksTitle());
                            intent.putExtra("chapters", booksModel.getChaptersList());
                            startActivity(intent);
                        }
                    }
                });
            } else {
                if (booksModel.getBookCategory().toLowerCase().contains("paid")) {
                    if (SharedPrefsManager.getIsPremiumUser(BooksActivity.this)) {
                        Intent intent = new Intent(BooksActivity.this, ChaptersActivity.class);
                        intent.putExtra("title", booksModel.getBooksTitle());
                        intent.putExtra("chapters", booksModel.getChaptersList());
                        startActivity(intent);

                    } else {
                        Toast.makeText(BooksActivity.this, getString(R.string.become_a_premium_user_view_this_book), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Intent intent = new Intent(BooksActivity.this, ChaptersActivity.class);
                    intent.putExtra("title", booksModel.getBooksTitle());
                    intent.putExtra("chapters", booksModel.getChaptersList());
                    startActivity(intent);
                }
            }

        } else {
            if (booksModel.getBookCategory().toLowerCase().contains("paid")) {
                if (SharedPrefsManager.getIsPremiumUser(BooksActivity.this)) {
                    Intent intent = new Intent(BooksActivity.this, ChaptersActivity.class);
                    intent.putExtra("title", booksModel.getBooksTitle());
                    intent.putExtra("chapters", booksModel.getChaptersList());
                    startActivity(intent);

                } else {
                    Toast.makeText(BooksActivity.this, getString(R.string.become_a_premium_user_view_this_book), Toast.LENGTH_SHORT).show();
                }
            } else {
                Intent intent = new Intent(BooksActivity.this, ChaptersActivity.class);
                intent.putExtra("title", booksModel.getBooksTitle());
                intent.putExtra("chapters", booksModel.getChaptersList());
                startActivity(intent);
            }
        }

    }


}
