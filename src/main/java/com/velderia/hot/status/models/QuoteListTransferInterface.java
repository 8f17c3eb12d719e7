/*
 * Contract for any object that can hand over a list of quotes.
 */
package com.velderia.hot.status.models;

import java.util.List;

public interface QuoteListTransferInterface {

    public List<QuoteItem> getQuotes();
}
