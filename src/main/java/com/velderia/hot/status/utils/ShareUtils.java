package com.velderia.hot.status.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Builds the intents that share a text, and copies a text to the clipboard.
 */
public class ShareUtils {

    private static final String WHATSAPP_PACKAGE = "com.whatsapp";

    /**
     * A plain-text send, wrapped in a chooser so the user picks the app each time.
     */
    public static Intent getShareIntent(String text) {
        return Intent.createChooser(getTextSendIntent(text), "Share via");
    }

    public static Intent getSmsShareIntent(String text) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", text);
        return intent;
    }

    /**
     * The plain-text send aimed at WhatsApp alone; nothing answers it when WhatsApp is not
     * installed.
     */
    public static Intent getWhatsappShareIntent(String text) {
        Intent intent = getTextSendIntent(text);
        intent.setPackage(WHATSAPP_PACKAGE);
        return intent;
    }

    public static void copyMessageToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("quote", text));
    }

    private static Intent getTextSendIntent(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return intent;
    }
}
