/*
 * Maps each language of the status database to its category table, its status table and a display
 * label. There are nine languages plus a favourites entry. toString returns the label, so a
 * constant rendered as text shows the language name.
 */
package com.velderia.hot.status.database;

public enum DBStatus {
    TABLE_BANGLA("bangla_cat", "bangla_status", "Bangla"),
    TABLE_HINDI("hindi_cat", "hindi_status", "Hindi"),
    TABLE_TELUGU("telugu_cat", "telugu_status", "Telugu"),
    /**
     * Table names are used exactly as written here, including the capital letter in the status
     * table.
     */
    TABLE_KANNADA("kannad_cat", "Kannad_status", "Kannada"),
    TABLE_GUJARATI("gujarati_cat", "gujarati_status", "Gujarati"),
    TABLE_MARATHI("marathi_cat", "marathi_status", "Marathi"),
    TABLE_PUNJABI("punjabi_cat", "punjabi_status", "Punjabi"),
    TABLE_TAMIL("tamil_cat", "tamil_status", "Tamil"),
    TABLE_ENGLISH("english_cat", "english_status", "English"),
    /**
     * Favourites has a category table name but a null messages table, unlike every language entry.
     */
    TABLE_FAVORITE("favourite", null, "Favourites");

    private String categoryTableName, messagesTableName, labelName;

    DBStatus(String categorytableName, String messagesTableName, String labelName) {
        this.categoryTableName = categorytableName;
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
