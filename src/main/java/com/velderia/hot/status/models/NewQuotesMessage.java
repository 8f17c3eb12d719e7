package com.velderia.hot.status.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A quote pushed in a notification: its title, its text and the id (0 to 3) of the database whose
 * favourite table it is saved to.
 */
public class NewQuotesMessage implements Parcelable {
    private String title;
    private String quote;
    private int databaseId;

    public NewQuotesMessage() {
    }

    /**
     * Read order must match writeToParcel: title, quote, database id.
     */
    protected NewQuotesMessage(Parcel in) {
        title = in.readString();
        quote = in.readString();
        databaseId = in.readInt();
    }

    public static final Creator<NewQuotesMessage> CREATOR = new Creator<NewQuotesMessage>() {
        @Override
        public NewQuotesMessage createFromParcel(Parcel in) {
            return new NewQuotesMessage(in);
        }

        @Override
        public NewQuotesMessage[] newArray(int size) {
            return new NewQuotesMessage[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getQuote() {
        return quote;
    }

    public void setQuote(String quote) {
        this.quote = quote;
    }

    public int getDatabaseId() {
        return databaseId;
    }

    public void setDatabaseId(int databaseId) {
        this.databaseId = databaseId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(quote);
        dest.writeInt(databaseId);
    }
}
