/*
 * Hosts a drawer menu, a two-page view pager, a remove-ads banner and a search bar. Search text is
 * passed to the fragment on the current pager page, which must implement the nested BookSearched
 * interface. That fragment is cached in bookSearched so that closing the search or clearing the
 * text can reset it. Drawer items and the banner open sharing, external pages, a contact dialog or
 * a purchase through BillingManager. When a purchase succeeds, the activity restarts so that the
 * menu and banner are rebuilt from the ad preference. Back closes the drawer first; otherwise it
 * asks the user to confirm leaving.
 */
package com.dordalor.thepowerofnow.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.dordalor.thepowerofnow.ApplicationClass;
import com.dordalor.thepowerofnow.R;
import com.dordalor.thepowerofnow.adapters.HomePagerAdapter;
import com.dordalor.thepowerofnow.databinding.ActivityMainBinding;
import com.dordalor.thepowerofnow.utils.BillingManager;
import com.dordalor.thepowerofnow.utils.ContactDialog;
import com.dordalor.thepowerofnow.utils.SharedPrefsManager;
import com.google.android.material.navigation.NavigationView;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, BillingManager.BillingCallbacks {

    private static final String TAG = "MyTag";
    ActivityMainBinding binding;
    /**
     * Assigned after the click listeners are set, but listeners run only after onCreate returns,
     * so it is set before the "Please Wait..." toasts use it.
     */
    ApplicationClass applicationClass;
    HomePagerAdapter homePagerAdapter;
    BillingManager billingManager;
    /**
     * The fragment that received the last search text. It is set to null when the search bar
     * closes and when the activity is destroyed.
     */
    BookSearched bookSearched;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // This activity is passed both as the context and as the receiver of purchase callbacks
        // such as onPurchaseSuccess.
        billingManager = new BillingManager(MainActivity.this, MainActivity.this);


        NavigationView navigationView = findViewById(R.id.nav_view);

        // The menu variant is chosen once per creation from the ad preference, so it changes only
        // when the activity is recreated, as onPurchaseSuccess does.
        if (SharedPrefsManager.getShowAds(MainActivity.this)) {
            navigationView.inflateMenu(R.menu.activity_main_drawer_remove_ads);
        } else {
            navigationView.inflateMenu(R.menu.activity_main_drawer);
        }

        navigationView.setNavigationItemSelectedListener(MainActivity.this);

        homePagerAdapter = new HomePagerAdapter(getSupportFragmentManager());
        binding.contentMain.viewPager.setAdapter(homePagerAdapter);

        binding.contentMain.searchBar.setVisibility(View.GONE);

        binding.contentMain.imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.contentMain.removeAdsContainer.setVisibility(View.GONE);
            }
        });

        binding.contentMain.removeAdsContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(applicationClass, "Please Wait...", Toast.LENGTH_SHORT).show();
                billingManager.startPurchase();
            }
        });

        binding.contentMain.searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.contentMain.searchBar.setVisibility(View.VISIBLE);
            }
        });

        binding.contentMain.closeSearchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After resetting the cached fragment and dropping it, clearing the text fires
                // onTextChanged, and searchBook("") then looks up the current fragment again and
                // sends it an empty search.
                hideSoftKeyboard(MainActivity.this);
                binding.contentMain.searchBar.setVisibility(View.GONE);
                if (bookSearched != null) {
                    bookSearched.resetSearch();
                }
                bookSearched = null;
                binding.contentMain.searchET.setText("");
            }
        });

        binding.contentMain.menuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    binding.drawerLayout.closeDrawer(GravityCompat.START);
                } else {
                    binding.drawerLayout.openDrawer(GravityCompat.START);
                }
            }
        });


        // The banner is shown only while ads are enabled; its close icon hides it for this screen
        // only and does not change the preference.
        if (!SharedPrefsManager.getShowAds(MainActivity.this)) {
            binding.contentMain.removeAdsContainer.setVisibility(View.GONE);
        } else {
            binding.contentMain.removeAdsContainer.setVisibility(View.VISIBLE);
        }

        applicationClass = ApplicationClass.getmInstance();

        binding.contentMain.homeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Page 0 is selected by homeLayout and page 1 by bookmarkLayout; both animate the
                // page change.
                binding.contentMain.viewPager.setCurrentItem(0, true);
            }
        });

        binding.contentMain.bookmarkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.contentMain.viewPager.setCurrentItem(1, true);
            }
        });


        binding.contentMain.searchET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                searchBook(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }


    /**
     * Hides the keyboard through the focused view's window token; nothing happens if the activity
     * is null or nothing has focus.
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
     * Uses the given view's own window token, so it works even when the view is not the one with
     * focus.
     */
    public static void hideSoftKeyboard(View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }


    /**
     * For blank text, the cached fragment's resetSearch runs first, then execution continues, so
     * the current fragment also receives onBookSearched with the blank text. The lookup indexes
     * getFragments() by the pager position, so it relies on the fragment list order matching page
     * order. The cast throws if that fragment does not implement BookSearched.
     */
    public void searchBook(String text) {

        if (text.trim().isEmpty()) {
            if (bookSearched != null) {
                bookSearched.resetSearch();
            }
        }

        // The fragment shown in the current pager page handles the search.
        bookSearched = (BookSearched) getSupportFragmentManager().getFragments().get(binding.contentMain.viewPager.getCurrentItem());
        bookSearched.onBookSearched(text);
    }


    /**
     * Contract for pager fragments: onBookSearched receives each change of the search text, and
     * resetSearch is called when the search is cleared or closed.
     */
    public interface BookSearched {
        void onBookSearched(String text);

        void resetSearch();
    }

    /**
     * Starts a fresh MainActivity and finishes this one, so onCreate runs again and rereads the ad
     * preference for the drawer menu and the banner.
     */
    @Override
    public void onPurchaseSuccess() {
        Log.d(TAG, "onPurchaseSuccess: ");
        startActivity(new Intent(MainActivity.this, MainActivity.class));
        finish();
    }

    /**
     * nav_home relaunches this screen with NEW_TASK and CLEAR_TASK, which clears the task's back
     * stack. Every branch, including those that finish, falls through to closing the drawer and
     * returning true, which marks the item as handled.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.nav_home) {
            Intent i = new Intent(this, MainActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
            finish();
        } else if (id == R.id.nav_share) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            // The shared text carries the app's store listing link as plain text, for any app that
            // accepts ACTION_SEND.
            sendIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    "Get All Business Startup Books At: https://play.google.com/store/apps/details?id=com.dordalor.thepowerofnow");
            sendIntent.setType("text/plain");
            startActivity(sendIntent);

        } else if (id == R.id.nav_privacy) {
            Uri uri = Uri.parse("https://docs.google.com/document/d/PRIVACY_POLICY_DOCUMENT_ID/edit?usp=sharing");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } else if (id == R.id.nav_rateUs) {
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.dordalor.thepowerofnow");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } else if (id == R.id.nav_moreApps) {
            Uri uri = Uri.parse("https://bookshop.example/shop/");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } else if (id == R.id.nav_contact) {
            new ContactDialog().show(getSupportFragmentManager(), "ContactDialog");
        } else if (id == R.id.nav_exit) {
            finish();
        } else if (id == R.id.nav_removeAds) {
            Toast.makeText(applicationClass, "Please Wait...", Toast.LENGTH_SHORT).show();
            billingManager.startPurchase();
        }

        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        drawerLayout.closeDrawer(GravityCompat.START);

        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the fragment reference so the finished activity does not keep it.
        bookSearched = null;
    }

    /**
     * An open drawer takes priority over the exit prompt. The dialog is not cancelable, so only
     * its buttons close it. Yes calls finishAffinity, which finishes this activity and those below
     * it in the task with the same affinity. No cancels the dialog, and Rate App opens the store
     * listing page.
     */
    @Override
    public void onBackPressed() {
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            builder.setMessage("Please Rate Us Before Exiting The App.");
            builder.setCancelable(false);
            builder.setTitle("Exit");
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    finishAffinity();
                    finish();
                }
            });
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            builder.setNeutralButton("Rate App", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.dordalor.thepowerofnow");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }

    }
}
