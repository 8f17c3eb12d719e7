/*
 * Decides when to ask the user to rate the app and builds that rating dialog in code. Launch
 * count, first-launch time and an opt-out flag live in the "apprater" shared preferences.
 * app_launched updates the counters and shows the dialog once both thresholds are met. The
 * dialog's opt-out button writes through the same editor the caller passes in. Each time the
 * dialog is shown, a RATE_APP screen view is sent through the shared analytics manager.
 */
package com.velderia.hot.status.utils;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velderia.hot.status.R;
import com.velderia.hot.status.manager.analytics.GoogleAnalyticsManager;
import com.velderia.hot.status.module.analytics.GoogleAnalyticsModule;

public class AppRater {
    /**
     * The dialog needs both the launch threshold and this number of days since the first recorded
     * launch.
     */
    private final static int DAYS_UNTIL_PROMPT = 3;
    private final static int LAUNCHES_UNTIL_PROMPT = 3;

    private final static String APP_TITLE = "Girlfriend Status";
    private final static String APP_NAME = "com.velderia.hot.status";

    /**
     * Returns at once when the user has opted out, so the counters stop changing after that.
     */
    public static void app_launched(Context mContext) {
        SharedPreferences prefs = getAppRatingPrefs(mContext);
        if (prefs.getBoolean("dontshowagain", false)) {
            return;
        }

        SharedPreferences.Editor editor = prefs.edit();

        // Increment launch counter
        long launch_count = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launch_count);

        // Get date of first launch
        Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
        // Zero means no launch has been recorded yet, so the current time becomes the start of the
        // waiting period.
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", date_firstLaunch);
        }

        // Wait at least n days before opening
        if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
            // Three days is 3 * 24 * 60 * 60 * 1000 = 259,200,000 ms, which still fits in an int.
            // On the third launch, one made two days after the first misses the window, while one
            // made four days after shows the dialog.
            if (System.currentTimeMillis() >= date_firstLaunch +
                    (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {
                // The counters are not reset, so the dialog comes back on every later launch until
                // "No, thanks" is pressed.
                showRateDialog(mContext, editor);
            }
        }

        // Runs after showRateDialog returns, so the new count and first-launch time are saved
        // whether or not the dialog was shown.
        editor.apply();
    }

    private static SharedPreferences getAppRatingPrefs(Context mContext) {
        return mContext.getSharedPreferences("apprater", 0);
    }

    /**
     * Opens the dialog directly, without the launch checks, and uses a fresh editor so "No,
     * thanks" can still record the opt-out.
     */
    public static void showRateDialog(Context mContext) {
        SharedPreferences.Editor editor = getAppRatingPrefs(mContext).edit();
        showRateDialog(mContext, editor);
        editor.apply();
    }

    /**
     * The editor may be null, in which case "No, thanks" only closes the dialog.
     */
    public static void showRateDialog(final Context mContext, final SharedPreferences.Editor editor) {
        final Dialog dialog = new Dialog(mContext);

        final int padding = mContext.getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin);
        final LinearLayout ll = new LinearLayout(mContext);
        ll.setOrientation(LinearLayout.VERTICAL);
        // With a margin of 32 px, for example, this gives 16 px at the sides, 8 px at the top and
        // 32 px at the bottom.
        ll.setPadding(padding / 2, padding / 4, padding / 2, padding);
        ll.setGravity(Gravity.CENTER);

        final TextView tvTitle = new TextView(mContext);
        tvTitle.setText("Rate " + APP_TITLE);
        tvTitle.setTypeface(tvTitle.getTypeface(), Typeface.BOLD);
        setButtonLayoutParams(tvTitle, padding / 4);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        ll.addView(tvTitle);

        final TextView tv = new TextView(mContext);
        tv.setText( "       If you enjoy using \n" + APP_TITLE + ", please take a moment to rate it. Thanks for your support!");
        setButtonLayoutParams(tv, padding);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        ll.addView(tv);

        final Button rateButton = new Button(mContext);
        rateButton.setText("Rate " + APP_TITLE);
        setButtonDrawable(rateButton);
        setButtonLayoutParams(rateButton, padding);
        rateButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Sends the user to the store listing for the running package by its package name.
                // If no app handles the market scheme, a toast is shown instead.
                Uri uri = Uri.parse("market://details?id=" + mContext.getPackageName());
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    mContext.startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(mContext, " unable to find market app", Toast.LENGTH_LONG).show();
                }
                dialog.dismiss();
            }
        });
        ll.addView(rateButton);

        final Button remindLaterButton = new Button(mContext);
        remindLaterButton.setText("Remind me later");
        setButtonDrawable(remindLaterButton);
        setButtonLayoutParams(remindLaterButton, padding);
        remindLaterButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Closes the dialog and saves nothing, so the next qualifying launch shows it
                // again.
                dialog.dismiss();
            }
        });
        ll.addView(remindLaterButton);

        final Button noThanksButton = new Button(mContext);
        noThanksButton.setText("No, thanks");
        setButtonDrawable(noThanksButton);
        setButtonLayoutParams(noThanksButton, padding);
        noThanksButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (editor != null) {
                    editor.putBoolean("dontshowagain", true);
                    // commit writes at once because the click comes long after app_launched has
                    // already applied this editor.
                    editor.commit();
                }
                dialog.dismiss();
            }
        });
        ll.addView(noThanksButton);

        dialog.setContentView(ll);
        dialog.show();

        GoogleAnalyticsModule.googleAnalyticsManager().sendScreenView(GoogleAnalyticsManager.ScreenName.RATE_APP, null);
    }

    private static Drawable getButtonDrawable(Context mContext) {
        return ContextCompat.getDrawable(mContext, R.drawable.gen_button_selector);
    }

    private static void setButtonDrawable(Button view) {
        Drawable drawable = getButtonDrawable(view.getContext());
        // setBackground exists only from API 16, so older devices use the earlier setter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
        view.setTextColor(ContextCompat.getColorStateList(view.getContext(), R.color.button_text_color));
    }

    public static void setButtonLayoutParams(TextView button, int padding) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        button.setGravity(Gravity.CENTER);

        // The horizontal margin is half the given value, and the top and bottom margins get the
        // full value.
        params.setMargins(padding / 2, padding, padding / 2, padding);

        button.setLayoutParams(params);
    }

}
