/*
 * Holds one shared comparator that sorts sub-divisions by label.
 */
package com.velderia.hot.status.utils;

import com.velderia.hot.status.models.QuotesSubDivision;

import java.util.Comparator;

public class Utils {

    /**
     * Orders sub-divisions alphabetically by their label, ignoring case.
     */
    public static final Comparator<QuotesSubDivision> QUOTE_CATEGORY_ALPHA_COMPARATOR = new Comparator<QuotesSubDivision>() {
        @Override
        public int compare(QuotesSubDivision first, QuotesSubDivision second) {
            // Ignores case: 'apple' comes before 'Banana', where plain compareTo would put the
            // capital 'B' first. A null label on either side throws.
            return first.getSubdivisionLabel().compareToIgnoreCase(second.getSubdivisionLabel());
        }
    };
}
