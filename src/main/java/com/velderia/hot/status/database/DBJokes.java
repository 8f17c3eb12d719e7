/*
 * Lists the jokes database's tables. Each constant names a category table, a messages table and a
 * display label. toString returns the label, so anything that renders the constant as text shows
 * that label.
 */
package com.velderia.hot.status.database;

public enum DBJokes {
    TABLE_ENGLISH_JOKES("Eng_jokes_cates", "englishjokes", "English"),
    TABLE_HINDI_JOKES("Hindi_jokes_cates", "hindiljokes", "Hindi"),
    /**
     * The favourites entry has no messages table, so getMessagesTableName returns null for it.
     */
    TABLE_FAVORITE("favourite", null, "Favourites");

    private String categoryTableName, messagesTableName, labelName;

    DBJokes(String categoryTableName, String messagesTableName, String labelName) {
        this.categoryTableName = categoryTableName;
        this.messagesTableName = messagesTableName;
        this.labelName = labelName;
    }

    public String getCategoryTableName() {
        return categoryTableName;
    }

    public String getMessagesTableName() {
        return messagesTableName;
    }

    public String getLabelName() {
        return labelName;
    }

    public String toString() {
        return labelName;
    }
}
