/*
 * Shows the home screen: it fetches a table of rows over Retrofit, groups the rows into books and
 * categories on a background task, and fills a category list and a banner slider from them.
 * onCreateView starts the fetch through getBooksData. Its callback hands the raw JSON text to
 * GetBooks, which appends to booksCategoryList and bannersList off the main thread; onPostExecute
 * then builds the adapters on the main thread. Searches from the host activity filter
 * booksCategoryList by category name on a worker thread, and resetSearch restores the full list. A
 * category click opens BooksActivity, and a book click opens ChaptersActivity, with a premium
 * check for paid categories and an interstitial ad on the fourth click.
 */
package com.dordalor.thepowerofnow.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dordalor.thepowerofnow.R;
import com.dordalor.thepowerofnow.activity.BooksActivity;
import com.dordalor.thepowerofnow.activity.ChaptersActivity;
import com.dordalor.thepowerofnow.activity.MainActivity;
import com.dordalor.thepowerofnow.adapters.BannersAdapter;
import com.dordalor.thepowerofnow.adapters.BooksCategoryAdapter;
import com.dordalor.thepowerofnow.databinding.FragmentHomeBinding;
import com.dordalor.thepowerofnow.models.BannerModel;
import com.dordalor.thepowerofnow.models.BooksCategoryModel;
import com.dordalor.thepowerofnow.models.BooksModel;
import com.dordalor.thepowerofnow.models.ChaptersModel;
import com.dordalor.thepowerofnow.retrofit.ReceiveDataInterface;
import com.dordalor.thepowerofnow.retrofit.RetrofitClient;
import com.dordalor.thepowerofnow.utils.Loading;
import com.dordalor.thepowerofnow.utils.SharedPrefsManager;
import com.dordalor.thepowerofnow.utils.Utils;
import com.google.gson.JsonObject;
import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;
import com.smarteist.autoimageslider.SliderAnimations;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Home Fragment
 */
public class HomeFragment extends Fragment implements MainActivity.BookSearched, BooksCategoryAdapter.OnItemClickListener {
    public static final String TAG = "MyTag";
    FragmentHomeBinding binding;

    BooksCategoryAdapter adapter;
    /**
     * Categories parsed by GetBooks. The adapter made in onCreateView is handed this same list,
     * and GetBooks appends to it from its background thread.
     */
    ArrayList<BooksCategoryModel> booksCategoryList;
    /**
     * Banners found during the same parsing pass; a banner cell can sit on any row, independently
     * of the book on that row.
     */
    ArrayList<BannerModel> bannersList;
    Loading alert;
    /**
     * Holds the latest search worker, so that resetSearch can interrupt it while it is alive.
     */
    Thread searchThread;
    private BannersAdapter bannersAdapter;
    /**
     * Counts book clicks. onBookClick compares it with 4, and only onAdLoaded resets it to 0.
     */
    int clickedTimes = 0;

    public HomeFragment() {
    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentHomeBinding.inflate(getLayoutInflater());
        // New lists each time the view is created, so a re-created view starts empty and
        // getBooksData fills it again.
        booksCategoryList = new ArrayList<>();
        bannersList = new ArrayList<>();
        alert = new Loading();
        // Starts with the empty list. onPostExecute replaces this adapter once rows are parsed.
        adapter = new BooksCategoryAdapter(getActivity(), booksCategoryList, this);
        binding.booksRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.booksRecyclerView.setAdapter(adapter);

        // Hidden while loading; onPostExecute and the search methods show it when there is nothing
        // to list.
        binding.noBooksTxt.setVisibility(View.GONE);

        getBooksData();

        return binding.getRoot();
    }

    /***
     * Search Books
     */
    @Override
    public void onBookSearched(String text) {
        searchThread = new Thread(new Runnable() {
            @Override
            public void run() {
                Thread current = Thread.currentThread();
                // Each worker builds its own result list and hands it to the adapter, so
                // booksCategoryList itself is never changed by a search.
                ArrayList<BooksCategoryModel> dataList = new ArrayList<>();

                // Case-insensitive substring match on the category name, always against the full
                // parsed list rather than a previous result. An empty text matches every category.
                // Example: "rom" matches "Romance" and "Historical Romance".
                for (BooksCategoryModel category : booksCategoryList)
                    if (category.getCategoryName().toLowerCase().contains(text.toLowerCase()))
                        dataList.add(category);

                // getActivity() is null once the fragment is detached, and the results are then
                // dropped. View changes must be posted to the UI thread, where results of a search
                // that a newer one replaced are dropped too.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (searchThread != current)
                                return;
                            // An empty result shows the no-books text instead of an empty list.
                            if (dataList.size() == 0)
                                binding.noBooksTxt.setVisibility(View.VISIBLE);
                            else
                                binding.noBooksTxt.setVisibility(View.GONE);
                            adapter.filterList(dataList);
                        }
                    });
                }
                searchThread.interrupt();
            }
        });
        searchThread.start();
    }

    /***
     * Reset Search
     */
    @Override
    public void resetSearch() {
        // Stops a running search worker before the full list is put back.
        if (searchThread != null && searchThread.isAlive())
            searchThread.interrupt();

        // The no-books text is shown here only when parsing produced no category at all.
        if (booksCategoryList.size() == 0)
            binding.noBooksTxt.setVisibility(View.VISIBLE);
        else
            binding.noBooksTxt.setVisibility(View.GONE);

        // Passing the full list puts every parsed category back into the adapter.
        adapter.filterList(booksCategoryList);
    }

    /***
     * Get Books Data
     */
    private void getBooksData() {
        // Retrofit delivers these callbacks on the main thread. A non-null body is parsed by
        // GetBooks. Otherwise the error body is shown in a toast, unless the fragment is detached.
        RetrofitClient.getClient().create(ReceiveDataInterface.class).getData("YOUR_API_KEY").enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The request URL, body and status code are logged for each response.
                Log.d(TAG, "onResponse: " + call.request().url());
                Log.d(TAG, "onResponse: " + response.body());
                Log.d(TAG, "onResponse: " + response.code());
                // The body is turned back into text and parsed again with org.json inside
                // GetBooks, which keeps the row parsing off the main thread.
                if (response.body() != null)
                    new GetBooks().execute(response.body().toString());
                else if (response.errorBody() != null && getActivity() != null)
                    try {
                        // Reading the error body can throw IOException; that case is only logged,
                        // and no toast is shown.
                        Toast.makeText(getActivity(), response.errorBody().string(), Toast.LENGTH_SHORT).show();
                    } catch (IOException e) {
                        Log.d(TAG, "onResponse: " + e.getMessage());
                    }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Network or conversion failures end here, and nothing is parsed; the list keeps
                // its initial state.
                Log.d(TAG, "onFailure: " + t.getMessage());
                if (getActivity() != null)
                    Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Parses the response text into bannersList and booksCategoryList, then shows the results in
     * onPostExecute. It expects an object whose "values" array holds rows. Row 0 is a header and
     * is skipped. The columns are, in order: banner, image, title, chapter, pdf, epub, category.
     */
    public class GetBooks extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... strings) {
            try {
                // The outer catch covers malformed JSON, a missing "values" array and any other
                // failure. Whatever was appended to the shared lists before the failure stays
                // there and is shown.
                JSONObject object = new JSONObject(strings[0]);

                if (object.length() > 0) {
                    JSONArray array = object.getJSONArray("values");
                    ArrayList<BooksModel> listData = new ArrayList<>();
                    BooksModel book = new BooksModel();
                    ArrayList<String> categories = new ArrayList<>();
                    // At least one data row is needed besides the header; with only the header,
                    // both lists stay empty.
                    if (array.length() > 1) {
                        // Title of the book being built. A new book starts whenever a row's title
                        // differs from the previous row's.
                        String currentBook = "";
                        for (int i = 1; i < array.length(); i++) {
                            JSONArray rowArray = array.getJSONArray(i);
                            String bannerImageUrl;
                            String img;
                            String cat;
                            String pdf;
                            String epub;
                            String chapter;
                            String title;

                            // Each cell is read on its own. org.json's get throws JSONException
                            // for a missing or null index, so a short row gets "" for its missing
                            // cells instead of aborting the whole parse.
                            try {
                                bannerImageUrl = String.valueOf(rowArray.get(0));
                            } catch (JSONException ignored) {
                                Log.d(TAG, "doInBackground: ");
                                bannerImageUrl = "";
                            }

                            try {
                                img = String.valueOf(rowArray.get(1));
                            } catch (JSONException ignored) {
                                Log.d(TAG, "doInBackground: ");
                                img = "";
                            }

                            try {
                                title = String.valueOf(rowArray.get(2));
                            } catch (JSONException ignored) {
                                Log.d(TAG, "doInBackground: ");
                                title = "";
                            }

                            try {
                                chapter = String.valueOf(rowArray.get(3));
                            } catch (JSONException ignored) {
                                Log.d(TAG, "doInBackground: ");
                                chapter = "";
                            }

                            try {
                                pdf = String.valueOf(rowArray.get(4));
                            } catch (JSONException ignored) {
                                Log.d(TAG, "doInBackground: ");
                                pdf = "";
                            }

                            try {
                                epub = String.valueOf(rowArray.get(5));
                            } catch (JSONException ignored) {
                                Log.d(TAG, "doInBackground: ");
                                epub = "";
                            }

                            try {
                                cat = String.valueOf(rowArray.get(6));
                            } catch (JSONException ignored) {
                                Log.d(TAG, "doInBackground: ");
                                cat = "";
                            }

                            // A banner is accepted only when the cell is non-empty after spaces
                            // are removed and contains "http".
                            if (!bannerImageUrl.replace(" ", "").equals("") && bannerImageUrl.contains("http")) {
                                BannerModel bannerModel = new BannerModel();
                                // Example: "A,B" gives image "A" and url "B"; "A," gives url ""
                                // because the -1 limit keeps the trailing empty field that plain
                                // split(",") would drop. With more commas, only the first two
                                // fields are used.
                                if (bannerImageUrl.contains(","))
                                {
                                    bannerModel.setImage(bannerImageUrl.split(",")[0]);
                                    bannerModel.setUrl(bannerImageUrl.split(",", -1)[1]);
                                } else {
                                    bannerModel.setImage(bannerImageUrl);
                                    bannerModel.setUrl("");
                                }
                                bannersList.add(bannerModel);
                            }

                            Log.d(TAG, "CURRENT BOOK: " + currentBook);
                            // Grouping relies on consecutive rows. Example: titles A, A, B, A give
                            // book A with 2 chapters, then B with 1, then a second book A with 1.
                            if (!currentBook.equals(title)) {
                                // The finished previous book is kept only if it has chapters. On
                                // the first row, this is the book made before the loop, which has
                                // had no chapter added yet.
                                if (book.getChaptersList() != null && book.getChaptersList().size() > 0)
                                    listData.add(book);
                                book = new BooksModel();

                                book.setBooksImage(img);
                                book.setBooksTitle(title);
                                // The image and category come from the first row of each book;
                                // those cells on its later rows are ignored.
                                book.setBookCategory(cat);

                                // Categories are kept in first-seen order without duplicates, and
                                // this is the order of the sections on screen.
                                if (!categories.contains(cat))
                                    categories.add(cat);

                                currentBook = title;
                            }

                            // Every row adds one chapter, including the row that starts a new
                            // book.
                            ChaptersModel chaptersModel = new ChaptersModel();
                            chaptersModel.setChapterTitle(chapter);
                            chaptersModel.setePub(epub);
                            chaptersModel.setPdf(pdf);
                            book.addChapter(chaptersModel);

                            // The last book is never followed by a title change, so it is saved
                            // here instead.
                            if (i == array.length() - 1 && book.getChaptersList() != null) {
                                if (book.getChaptersList().size() > 0)
                                    listData.add(book);
                            }
                        }

                        // Each category collects every book whose category string is exactly
                        // equal. Example: categories [Fiction, Paid] and books X (Fiction), Y
                        // (Paid), Z (Fiction) give Fiction [X, Z] and Paid [Y].
                        for (String category : categories) {
                            Log.d(TAG, "doInBackground: CATEGORY " + category);
                            BooksCategoryModel booksCategoryModel = new BooksCategoryModel();
                            for (BooksModel book1 : listData) {
                                Log.d(TAG, "doInBackground: CATEGORY " + book1.getBookCategory());
                                if (book1.getBookCategory().equals(category))
                                    booksCategoryModel.addBook(book1);
                            }

                            // A category is listed only when at least one book matched it.
                            if (booksCategoryModel.getBooksModels() != null && booksCategoryModel.getBooksModels().size() > 0) {
                                booksCategoryModel.setCategoryName(category);
                                booksCategoryList.add(booksCategoryModel);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Log.d(TAG, "doInBackground: ERROR " + e.getMessage());
            }
            // No result is returned; the parsed data reaches onPostExecute through the shared
            // fields.
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            // Nothing is shown until the whole response has been parsed, nor once the fragment is
            // detached.
            if (getActivity() == null)
                return;
            if (booksCategoryList.size() > 0) {
                Log.d(TAG, "onPostExecute: " + booksCategoryList);
                // The adapter is made again now that the rows are parsed, so that its setAds inserts
                // the ad placeholders that onBindViewHolder expects at 3, 7, ... The shimmer flag is
                // cleared only when at least one category was parsed.
                adapter = new BooksCategoryAdapter(getActivity(), booksCategoryList, HomeFragment.this);
                binding.booksRecyclerView.setAdapter(adapter);
                adapter.SHOW_SHIMMER = false;
                adapter.notifyDataSetChanged();
                binding.booksRecyclerView.setVisibility(View.VISIBLE);
            } else {
                // The empty case also hides the list and shows a toast.
                binding.noBooksTxt.setVisibility(View.VISIBLE);
                binding.booksRecyclerView.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "No Data Found.", Toast.LENGTH_SHORT).show();
            }

            // Banners are handled separately from categories, so they show even when no category
            // was parsed.
            if (bannersList.size() > 0)
            {
                binding.bannersContainer.setVisibility(View.VISIBLE);
                bannersAdapter = new BannersAdapter(requireActivity(), bannersList);
                binding.imageSlider.setSliderAdapter(bannersAdapter);
                binding.imageSlider.setIndicatorAnimation(IndicatorAnimationType.SWAP); //set indicator animation
                binding.imageSlider.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
                // The slider moves to the next banner every 2 seconds once auto cycling starts
                // below.
                binding.imageSlider.setScrollTimeInSec(2); //set scroll delay in seconds
                binding.imageSlider.setInfiniteAdapterEnabled(false);

                // start auto cycle
                binding.imageSlider.setAutoCycle(true);
                binding.imageSlider.startAutoCycle();
            }else
                binding.bannersContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the book list for one category. BooksActivity must read the extras under the same
     * keys, "category" and "books".
     */
    @Override
    public void onCategoryClick(BooksCategoryModel category) {
        Intent intent = new Intent(getActivity(), BooksActivity.class);
        intent.putExtra("category", category.getCategoryName());
        intent.putExtra("books", category.getBooksModels());
        startActivity(intent);
    }

    /**
     * Only the click that brings the counter to exactly 4, with ads enabled, shows an
     * interstitial. In that case the book opens after the ad is dismissed or fails to load, not
     * when it loads. Every branch applies the same opening rule: a category containing "paid" in
     * any case opens chapters only for premium users and otherwise shows a toast, while other
     * categories always open.
     */
    @Override
    public void onBookClick(BooksModel booksModel) {
        clickedTimes++;
        if (clickedTimes == 4) {
            if (SharedPrefsManager.getShowAds(getActivity())) {
                Utils.showInterstitialAdWithLoading(requireActivity(), new Utils.InterstitialAdsCallback() {
                    @Override
                    public void onAdLoaded() {
                        // The counter is reset here only. The book is not opened yet;
                        // onAdDismissed opens it.
                        clickedTimes = 0;
                    }

                    @Override
                    public void onAdFailedToLoad() {
                        // A failed ad still opens the book under the same paid and premium rule,
                        // so the click is not lost.
                        if (booksModel.getBookCategory().toLowerCase().contains("paid")) {
                            if (SharedPrefsManager.getIsPremiumUser(getActivity())) {
                                // ChaptersActivity receives the book title and its chapter list
                                // under the keys "title" and "chapters".
                                Intent intent = new Intent(getActivity(), ChaptersActivity.class);
                                intent.putExtra("title", booksModel.getBooksTitle());
                                intent.putExtra("chapters", booksModel.getChaptersList());
                                startActivity(intent);
                            } else {
                                Toast.makeText(getActivity(), getString(R.string.become_a_premium_user_view_this_book), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Intent intent = new Intent(getActivity(), ChaptersActivity.class);
                            intent.putExtra("title", booksModel.getBooksTitle());
                            intent.putExtra("chapters", booksModel.getChaptersList());
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onAdDismissed() {
                        // Runs after the user closes the ad and applies the same rule as the
                        // direct path.
                        if (booksModel.getBookCategory().toLowerCase().contains("paid")) {
                            if (SharedPrefsManager.getIsPremiumUser(getActivity())) {
                                Intent intent = new Intent(getActivity(), ChaptersActivity.class);
                                intent.putExtra("title", booksModel.getBooksTitle());
                                intent.putExtra("chapters", booksModel.getChaptersList());
                                startActivity(intent);
                            } else {
                                Toast.makeText(getActivity(), getString(R.string.become_a_premium_user_view_this_book), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Intent intent = new Intent(getActivity(), ChaptersActivity.class);
                            intent.putExtra("title", booksModel.getBooksTitle());
                            intent.putExtra("chapters", booksModel.getChaptersList());
                            startActivity(intent);
                        }
                    }
                });
            } else {
                // With ads turned off, the fourth click opens the book directly, and the counter
                // is not reset.
                if (booksModel.getBookCategory().toLowerCase().contains("paid")) {
                    if (SharedPrefsManager.getIsPremiumUser(getActivity())) {
                        Intent intent = new Intent(getActivity(), ChaptersActivity.class);
                        intent.putExtra("title", booksModel.getBooksTitle());
                        intent.putExtra("chapters", booksModel.getChaptersList());
                        startActivity(intent);
                    } else {
                        Toast.makeText(getActivity(), getString(R.string.become_a_premium_user_view_this_book), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Intent intent = new Intent(getActivity(), ChaptersActivity.class);
                    intent.putExtra("title", booksModel.getBooksTitle());
                    intent.putExtra("chapters", booksModel.getChaptersList());
                    startActivity(intent);
                }
            }
        } else {
            // Every click other than the fourth opens the book directly under the paid and premium
            // rule.
            if (booksModel.getBookCategory().toLowerCase().contains("paid")) {
                if (SharedPrefsManager.getIsPremiumUser(getActivity())) {
                    Intent intent = new Intent(getActivity(), ChaptersActivity.class);
                    intent.putExtra("title", booksModel.getBooksTitle());
                    intent.putExtra("chapters", booksModel.getChaptersList());
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), getString(R.string.become_a_premium_user_view_this_book), Toast.LENGTH_SHORT).show();
                }
            } else {
                Intent intent = new Intent(getActivity(), ChaptersActivity.class);
                intent.putExtra("title", booksModel.getBooksTitle());
                intent.putExtra("chapters", booksModel.getChaptersList());
                startActivity(intent);
            }
        }
    }
}
