/*
 * Shows the quotes of one category. It reads a QuoteCategory from the launching intent's extras
 * and uses its name as the title of both the plain toolbar and the collapsing toolbar. It hosts a
 * QuotesListingFragment that gets the same extras bundle as its arguments. The activity also keeps
 * a list of quotes that other code stores through the setter and reads back through the getter.
 */
package com.velderia.hot.status.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.velderia.hot.status.R;
import com.velderia.hot.status.fragments.QuotesListingFragment;
import com.velderia.hot.status.models.QuoteCategory;
import com.velderia.hot.status.models.QuoteItem;

import java.util.LinkedList;
import java.util.List;

public class QuotesListingActivity extends AppCompatActivity {

    /**
     * Null until setCurrentlyListedQuotes is called; the getter returns the same list object that
     * was last stored.
     */
    private List<QuoteItem> mAllQuotes;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quotes_listing);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        // The launcher must supply extras. SubDivisionListingFragment puts the category under
        // QuotesListingFragment.KEY_QUOTES_CATEGORY, which is the key read here.
        Bundle bundle= getIntent().getExtras();
        QuoteCategory quoteCategory= bundle.getParcelable(QuotesListingFragment.KEY_QUOTES_CATEGORY);

        if (toolbar!=null && quoteCategory!=null){
            toolbar.setTitle(quoteCategory.getCategoryName());
            toolbar.setTitleTextColor(ContextCompat.getColor(this,R.color.white));
        }

        setSupportActionBar(toolbar);

        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        // Tapping the navigation icon acts the same as the system back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout)
                findViewById(R.id.collapsing_toolbar);

        if (collapsingToolbar!=null && quoteCategory!=null){
            collapsingToolbar.setTitle(quoteCategory.getCategoryName());
            collapsingToolbar.setCollapsedTitleTextColor(ContextCompat.getColor(this,
                    R.color.white));
        }

        FragmentManager fm = getSupportFragmentManager();
        // After a configuration change the fragment manager restores the existing fragment into
        // the container. A new one is added only on first creation, so two lists never stack.
        if (fm.findFragmentById(R.id.fragmentContainer) == null) {
            QuotesListingFragment fragment = new QuotesListingFragment();
            // The fragment gets the whole extras bundle, so it finds the category under the same
            // key as this activity.
            fragment.setArguments(bundle);
            fm.beginTransaction().add(R.id.fragmentContainer, fragment).commitAllowingStateLoss();
        }
    }

    public void setCurrentlyListedQuotes(LinkedList<QuoteItem> quotes) {
        this.mAllQuotes=quotes;
    }

    public List<QuoteItem> getCurrentlyListedQuotes() {
        return mAllQuotes;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
