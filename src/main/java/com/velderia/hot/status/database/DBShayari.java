/*
 * Names the shayari database's tables. Each constant pairs a category table with its messages
 * table and a label. toString returns that label.
 */
package com.velderia.hot.status.database;

public enum DBShayari {
    TABLE_SHAYARI("shayari_cat", "shayari", "Shayari"),
    /**
     * The messages table name is null for favourites, so callers must check it.
     */
    TABLE_FAVORITE("favourite", null, "Favourites");

    private String categoryTableName, messagesTableName, labelName;

    DBShayari(String categoryTableName, String messagesTableName, String labelName) {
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
