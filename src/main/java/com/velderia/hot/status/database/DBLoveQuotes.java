/*
 * Lists the love-quotes database's tables. Each constant pairs a category table with the table of
 * its messages and a display label. toString returns the label, so the constant shows as that
 * label wherever it is rendered as text.
 */
package com.velderia.hot.status.database;

public enum DBLoveQuotes {
    TABLE_LOVE_MESSAGE("love_category", "love_messages", "Message"),
    TABLE_LOVE_STATUS("occasions_category", "occasions_statuses", "Status"),
    /**
     * The favourites entry has no messages table, so callers get null from getMessagesTableName.
     */
    TABLE_FAVORITE("favourite", null, "Favourites");

    private String categoryTableName, messagesTableName, labelName;

    DBLoveQuotes(String categoryTableName, String messagesTableName, String labelName) {
        this.categoryTableName = categoryTableName;
        this.messagesTableName = messagesTableName;
        this.labelName = labelName;
    }

    public String getCategoryTableName() {
        return categoryTableName;
    }

    public String getLabelName() {
        return labelName;
    }

    public String getMessagesTableName() {
        return messagesTableName;
    }

    public String toString() {
        return labelName;
    }
}
