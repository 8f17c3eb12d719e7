/*
 * Gives the app one shared access point to four bundled SQLite quote databases, each addressed by
 * an integer id that indexes parallel helper and handle arrays. Readers open the chosen database
 * through getWritableDatabaseForId and walk the per-database table enums to build subdivision or
 * favourite structures. The list readers close that handle when done, while the favourite writers
 * leave it open. Favourites live in two places: a favorite flag on rows of the regular message
 * tables, and rows in each database's separate favourite table that saveMessage fills. Categories
 * with id "-1" mark that second kind, and addToFavorites and removeFromFavorites route on that
 * value.
 */
package com.velderia.hot.status.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.velderia.hot.status.models.FavoriteItem;
import com.velderia.hot.status.models.QuoteCategory;
import com.velderia.hot.status.models.QuoteItem;
import com.velderia.hot.status.models.QuotesSubDivision;
import com.velderia.hot.status.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class DatabaseAdapter {
	public static final String TAG = DatabaseHelper.class.getSimpleName();
	/**
	 * Database ids 0 to 3 double as indexes into mDatabaseHelpers and mDatabases. An id outside
	 * that range makes close, isOpen and getWritableDatabaseForId throw
	 * ArrayIndexOutOfBoundsException, while open alone ignores it.
	 */
	public static final int STATUS_QUOTES_DB_ID = 0;
	public static final int JOKES_DB_ID = 1;
	public static final int LOVE_QUOTES_DB_ID = 2;
	public static final int SHAYARI_QUOTES_DB_ID = 3;

	private Context mContext;

	/**
	 * Slot i holds the helper and handle for database id i; both are null until open runs and
	 * again after close clears them.
	 */
	private final DatabaseHelper[] mDatabaseHelpers = new DatabaseHelper[4];
	private final SQLiteDatabase[] mDatabases = new SQLiteDatabase[4];

	/**
	 * volatile so a thread passing the unsynchronised first check in getInstance sees a fully
	 * constructed adapter.
	 */
	private static volatile DatabaseAdapter databaseAdapter;

	/**
	 * Keeps only the application context, so the static singleton never holds on to an Activity.
	 */
	public DatabaseAdapter(Context mContext) {
		this.mContext = mContext.getApplicationContext();
	}

	/**
	 * Double-checked lazy creation: the lock is taken only while no instance exists. The context
	 * from the first call builds the instance, and contexts passed on later calls are ignored.
	 */
	public static DatabaseAdapter getInstance(Context context) {
		if (databaseAdapter == null) {
			synchronized (DatabaseAdapter.class) {
				if (databaseAdapter == null) {
					databaseAdapter = new DatabaseAdapter(context);
				}
			}

		}
		return databaseAdapter;
	}

	/**
	 * Closes the handle first and then its helper, nulling both slots so the next open starts
	 * fresh. The helper is closed only when the handle was open; if the handle was already closed,
	 * for instance by a reader's db.close(), both slots are left as they are.
	 */
	public void close(int databaseId) {
		if (mDatabases[databaseId] != null && mDatabases[databaseId].isOpen()) {
			mDatabases[databaseId].close();
			mDatabases[databaseId] = null;
			if (mDatabaseHelpers[databaseId] != null) {
				mDatabaseHelpers[databaseId].close();
				mDatabaseHelpers[databaseId] = null;
			}
		}
	}

	/**
	 * Closes ids 0 to 3 in turn; slots that were never opened or are already closed are skipped by
	 * close's open check.
	 */
	public void closeAllOpenDatabases() {
		close(STATUS_QUOTES_DB_ID);
		close(JOKES_DB_ID);
		close(LOVE_QUOTES_DB_ID);
		close(SHAYARI_QUOTES_DB_ID);
	}

	/**
	 * False for an empty slot and also for a handle that a caller closed directly, which lets open
	 * reopen a database after a reader has closed its handle.
	 */
	public boolean isOpen(int dbID) {
		return mDatabases[dbID] != null && mDatabases[dbID].isOpen();
	}

	/**
	 * Each case builds a helper from that database's name and version in DBConstants, then obtains
	 * a handle only when the slot holds none that is open. Ids other than 0 to 3 match no case and
	 * leave both arrays untouched.
	 */
	public void open(int dbID) {

		switch (dbID) {

		case STATUS_QUOTES_DB_ID:
			// A new helper replaces the slot's helper on every call, even when the existing handle
			// stays in use.
			mDatabaseHelpers[STATUS_QUOTES_DB_ID] = new DatabaseHelper(
					mContext, DBConstants.STATUS_DB, DBConstants.STATUS_DB_VERSION);
			if (!isOpen(STATUS_QUOTES_DB_ID)) {
				mDatabases[STATUS_QUOTES_DB_ID] = mDatabaseHelpers[STATUS_QUOTES_DB_ID]
						.getReadableDatabase();
			}
			break;
		case JOKES_DB_ID:
			mDatabaseHelpers[JOKES_DB_ID] = new DatabaseHelper(mContext,
					DBConstants.JOKES_DB, DBConstants.JOKES_DB_VERSION);
			if (!isOpen(JOKES_DB_ID)) {
				mDatabases[JOKES_DB_ID] = mDatabaseHelpers[JOKES_DB_ID]
						.getReadableDatabase();
			}
			break;
		case LOVE_QUOTES_DB_ID:
			mDatabaseHelpers[LOVE_QUOTES_DB_ID] = new DatabaseHelper(mContext,
					DBConstants.LOVE_QUOTES_DB, DBConstants.LOVE_QUOTE_DB_VERSION);
			if (!isOpen(LOVE_QUOTES_DB_ID)) {
				mDatabases[LOVE_QUOTES_DB_ID] = mDatabaseHelpers[LOVE_QUOTES_DB_ID]
						.getReadableDatabase();
			}
			break;
		case SHAYARI_QUOTES_DB_ID:
			mDatabaseHelpers[SHAYARI_QUOTES_DB_ID] = new DatabaseHelper(
					mContext, DBConstants.SHAYARI_QUOTES_DB, DBConstants.SHAYARI_QUOTE_DB_VERSION);
			if (!isOpen(SHAYARI_QUOTES_DB_ID)) {
				mDatabases[SHAYARI_QUOTES_DB_ID] = mDatabaseHelpers[SHAYARI_QUOTES_DB_ID]
						.getReadableDatabase();
			}
			break;

		}
	}

	/**
	 * Opens on demand and returns the slot's handle, which is the same object on repeated calls
	 * while it stays open; the insert, update and delete callers rely on this handle accepting
	 * writes.
	 */
	public SQLiteDatabase getWritableDatabaseForId(int databaseId) {
		open(databaseId);
		return mDatabases[databaseId];
	}

	/**
	 * Picks the per-database builder by id; each returns a map from subdivision label to favourite
	 * groups, in enum order with favourite-table entries after. The handle is closed before
	 * returning, so getFavoriteItemsFromFavoriteDB, which fetches the same open handle, has to
	 * finish first.
	 */
	public LinkedHashMap<String, LinkedList<FavoriteItem>> getFavoritedItemsForDB(
			int selectedDatabaseID) {

		LinkedHashMap<String, LinkedList<FavoriteItem>> favoriteItemsList = new LinkedHashMap<String, LinkedList<FavoriteItem>>();
		SQLiteDatabase db = getWritableDatabaseForId(selectedDatabaseID);

		if (selectedDatabaseID == STATUS_QUOTES_DB_ID) {

			favoriteItemsList = getFavoritedItemsForStatusDB(db,
					selectedDatabaseID);

		} else if (selectedDatabaseID == JOKES_DB_ID) {
			favoriteItemsList = getFavoritedItemsForJokesDB(db,
					selectedDatabaseID);

		} else if (selectedDatabaseID == LOVE_QUOTES_DB_ID) {
			favoriteItemsList = getFavoritedItemsForLovesDB(db,
					selectedDatabaseID);

		} else if (selectedDatabaseID == SHAYARI_QUOTES_DB_ID) {
			favoriteItemsList = getFavoritedItemsForShayariDB(db,
					selectedDatabaseID);

		}

		if (favoriteItemsList == null) {
			favoriteItemsList = new LinkedHashMap<String, LinkedList<FavoriteItem>>();
		}

		db.close();
		return favoriteItemsList;
	}

	/**
	 * Non-favourite enum entries contribute quotes flagged favorite in their message table,
	 * grouped per category by getFavoriteQuotes; entries with no such quotes get no key. The
	 * favourite entry instead reads the user-saved table, keyed by the stored category name.
	 */
	private LinkedHashMap<String, LinkedList<FavoriteItem>> getFavoritedItemsForShayariDB(
			SQLiteDatabase db, int selectedDatabaseID) {

		LinkedHashMap<String, LinkedList<FavoriteItem>> favoriteItemsList = new LinkedHashMap<String, LinkedList<FavoriteItem>>();
		LinkedHashMap<String, LinkedList<FavoriteItem>> favouritedShayariesList = null;

		for (DBShayari shayari : DBShayari.values()) {

			if (shayari != DBShayari.TABLE_FAVORITE) {

				LinkedList<FavoriteItem> list = getFavoriteQuotes(
						SHAYARI_QUOTES_DB_ID, db, shayari.getCategoryTableName(), shayari.getMessagesTableName());
				if (list != null && !list.isEmpty()) {
					favoriteItemsList.put(shayari.getLabelName(), list);
				}

			} else {
				favouritedShayariesList = getFavoriteItemsFromFavoriteDB(
						selectedDatabaseID, shayari.getCategoryTableName());

			}

		}
		if (favouritedShayariesList != null
				&& !favouritedShayariesList.isEmpty()) {
			// putAll replaces any list already stored under the same key, so a saved category name
			// equal to a subdivision label takes that label's place.
			favoriteItemsList.putAll(favouritedShayariesList);
		}

		return favoriteItemsList;
	}

	/**
	 * Same walk as the shayari builder, over the love-quote tables.
	 */
	private LinkedHashMap<String, LinkedList<FavoriteItem>> getFavoritedItemsForLovesDB(
			SQLiteDatabase db, int selectedDatabaseID) {

		LinkedHashMap<String, LinkedList<FavoriteItem>> favoriteItemsList = new LinkedHashMap<String, LinkedList<FavoriteItem>>();
		LinkedHashMap<String, LinkedList<FavoriteItem>> favouritedLovesList = null;

		for (DBLoveQuotes loves : DBLoveQuotes.values()) {

			if (loves != DBLoveQuotes.TABLE_FAVORITE) {

				LinkedList<FavoriteItem> list = getFavoriteQuotes(
						LOVE_QUOTES_DB_ID, db, loves.getCategoryTableName(), loves.getMessagesTableName());
				if (list != null && !list.isEmpty()) {
					favoriteItemsList.put(loves.getLabelName(), list);
				}

			} else {
				favouritedLovesList = getFavoriteItemsFromFavoriteDB(
						selectedDatabaseID, loves.getCategoryTableName());

			}

		}
		if (favouritedLovesList != null && !favouritedLovesList.isEmpty()) {
			favoriteItemsList.putAll(favouritedLovesList);
		}

		return favoriteItemsList;
	}

	/**
	 * Same walk as the shayari builder, over the joke tables.
	 */
	private LinkedHashMap<String, LinkedList<FavoriteItem>> getFavoritedItemsForJokesDB(
			SQLiteDatabase db, int selectedDatabaseID) {

		LinkedHashMap<String, LinkedList<FavoriteItem>> favoriteItemsList = new LinkedHashMap<String, LinkedList<FavoriteItem>>();
		LinkedHashMap<String, LinkedList<FavoriteItem>> favouritedJokesList = null;

		for (DBJokes jokes : DBJokes.values()) {

			if (jokes != DBJokes.TABLE_FAVORITE) {

				LinkedList<FavoriteItem> list = getFavoriteQuotes(
						JOKES_DB_ID, db, jokes.getCategoryTableName(), jokes.getMessagesTableName());
				if (list != null && !list.isEmpty()) {
					favoriteItemsList.put(jokes.getLabelName(), list);
				}

			} else {
				favouritedJokesList = getFavoriteItemsFromFavoriteDB(
						selectedDatabaseID, jokes.getCategoryTableName());

			}

		}
		if (favouritedJokesList != null && !favouritedJokesList.isEmpty()) {
			favoriteItemsList.putAll(favouritedJokesList);
		}

		return favoriteItemsList;
	}

	/**
	 * Same walk as the other builders, except that a label present in both sources keeps its
	 * flagged-quote groups and gains the saved ones after them instead of being replaced.
	 */
	private LinkedHashMap<String, LinkedList<FavoriteItem>> getFavoritedItemsForStatusDB(
			SQLiteDatabase db, int selectedDatabaseID) {

		LinkedHashMap<String, LinkedList<FavoriteItem>> favoriteItemsList = new LinkedHashMap<String, LinkedList<FavoriteItem>>();
		LinkedHashMap<String, LinkedList<FavoriteItem>> favouritedStatusList = null;

		for (DBStatus status : DBStatus.values()) {

			if (status != DBStatus.TABLE_FAVORITE) {

				LinkedList<FavoriteItem> list = getFavoriteQuotes(
						STATUS_QUOTES_DB_ID, db, status.getCategoryTableName(), status.getMessagesTableName());
				if (list != null && !list.isEmpty()) {
					favoriteItemsList.put(status.getLabelName(), list);
				}

			} else {
				favouritedStatusList = getFavoriteItemsFromFavoriteDB(
						selectedDatabaseID, status.getCategoryTableName());

			}

		}
		if (favouritedStatusList != null && !favouritedStatusList.isEmpty()) {

			// Merge favourites saved in the favourite table into matching labels
			for (String key : favouritedStatusList.keySet()) {
				if (favoriteItemsList.containsKey(key)) {
					LinkedList<FavoriteItem> list = favoriteItemsList.get(key);
					list.addAll(favouritedStatusList.get(key));
					favoriteItemsList.put(key, list);
				} else {
					favoriteItemsList.put(key, favouritedStatusList.get(key));

				}

			}

		}

		return favoriteItemsList;
	}

	/**
	 * Returns every row of the category's message table whose category id matches, in cursor
	 * order, with the integer favorite flag turned into a boolean. The category id is concatenated
	 * into the SQL as a quoted literal.
	 */
	public LinkedList<QuoteItem> getAllQuotesForCategory(int selectedDatabaseID,
			QuoteCategory category) {

		LinkedList<QuoteItem> listQuotes = new LinkedList<QuoteItem>();
		SQLiteDatabase db = getWritableDatabaseForId(selectedDatabaseID);
		Cursor c = null;
		try {
			c = db.rawQuery("SELECT * FROM " + category.getTableName()
					+ " WHERE " + DBConstants.FIELD_CATEGORY_ID + " = '" + category.getCategoryID()
					+ "'", null);
			if (c != null) {
				// With no matching rows moveToFirst fails and the first getString throws; the
				// catch logs it, and the method returns an empty list after closing the cursor and
				// handle. An exception part-way keeps the quotes read so far.
				c.moveToFirst();
				do {
					QuoteItem quoteItem = new QuoteItem();
					String quote = c.getString(c.getColumnIndex(DBConstants.FIELD_QUOTE));
					int isFavorite = c.getInt(c.getColumnIndex(DBConstants.FIELD_FAVORITE));

					int quoteID = c
							.getInt(c.getColumnIndex(DBConstants.FIELD_QUOTE_ID));
					
					int categoryID = c.getInt(c
							.getColumnIndex(DBConstants.FIELD_CATEGORY_ID));

					quoteItem.setQuote(quote);
					quoteItem.setQuoteID(quoteID);
					quoteItem.setCategoryId(categoryID);
					quoteItem.setIsFavorite(isFavorite != 0);

					listQuotes.add(quoteItem);

				} while (c.moveToNext());
				c.close();
			} else {
				return null;
			}

		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			if (c != null) {
				c.close();
			}
		} finally {
			if (c != null) {
				c.close();
			}
		}
		db.close();
		return listQuotes;
	}

	/**
	 * Dispatches to the per-database builder, turns a null result into an empty list and closes
	 * the handle, so callers get a list rather than null.
	 */
	public List<QuotesSubDivision> getAllSubDivisionsForDB(int selectedDatabaseID) {

		List<QuotesSubDivision> listQuotesSubdivisions = null;
		SQLiteDatabase db = getWritableDatabaseForId(selectedDatabaseID);
		if (selectedDatabaseID == STATUS_QUOTES_DB_ID) {

			listQuotesSubdivisions = getAllSubDivisionsForStatusDB(db);

		} else if (selectedDatabaseID == JOKES_DB_ID) {
			listQuotesSubdivisions = getAllSubDivisionsForJokesDB(db);

		} else if (selectedDatabaseID == LOVE_QUOTES_DB_ID) {
			listQuotesSubdivisions = getAllSubDivisionsForLoveQuotesDB(db);

		} else if (selectedDatabaseID == SHAYARI_QUOTES_DB_ID) {
			listQuotesSubdivisions = getAllSubDivisionsForShayariQuotesDB(db);

		}

		if (listQuotesSubdivisions == null) {
			listQuotesSubdivisions = new ArrayList<QuotesSubDivision>();
		}

		db.close();
		return listQuotesSubdivisions;
	}

	/**
	 * Builds one subdivision per non-favourite enum entry, labelled with the entry's label and
	 * holding that category table's categories, then sorts them with
	 * Utils.QUOTE_CATEGORY_ALPHA_COMPARATOR.
	 */
	private List<QuotesSubDivision> getAllSubDivisionsForShayariQuotesDB(
			SQLiteDatabase db) {
		List<QuotesSubDivision> listQuotesSubdivisions = new ArrayList<QuotesSubDivision>();

		for (DBShayari shayari : DBShayari.values()) {
			QuotesSubDivision quotesSubDivision = new QuotesSubDivision();
			quotesSubDivision.setSubdivisionLabel(shayari.getLabelName());
			// The favourite entry is flagged user-related but is not added, so the result holds
			// only the bundled subdivisions.
			if (shayari == DBShayari.TABLE_FAVORITE) {
				quotesSubDivision.setUserRelated(true);
			} else {
				quotesSubDivision.setUserRelated(false);
				ArrayList<QuoteCategory> categoryList = getQuoteCategoryList(
						db, SHAYARI_QUOTES_DB_ID, shayari.getCategoryTableName(), shayari.getMessagesTableName());
				quotesSubDivision.setCategories(categoryList);
				listQuotesSubdivisions.add(quotesSubDivision);
			}

		}
		if (!listQuotesSubdivisions.isEmpty()) {
			Collections.sort(listQuotesSubdivisions,
					Utils.QUOTE_CATEGORY_ALPHA_COMPARATOR);

		}

		return listQuotesSubdivisions;
	}

	/**
	 * Same build as the shayari version, over the love-quote tables.
	 */
	private List<QuotesSubDivision> getAllSubDivisionsForLoveQuotesDB(
			SQLiteDatabase db) {
		List<QuotesSubDivision> listQuotesSubdivisions = new ArrayList<QuotesSubDivision>();

		for (DBLoveQuotes love : DBLoveQuotes.values()) {
			QuotesSubDivision quotesSubDivision = new QuotesSubDivision();
			quotesSubDivision.setSubdivisionLabel(love.getLabelName());
			if (love == DBLoveQuotes.TABLE_FAVORITE) {
				quotesSubDivision.setUserRelated(true);
			} else {
				quotesSubDivision.setUserRelated(false);
				ArrayList<QuoteCategory> categoryList = getQuoteCategoryList(
						db, LOVE_QUOTES_DB_ID, love.getCategoryTableName(), love.getMessagesTableName());
				quotesSubDivision.setCategories(categoryList);
				listQuotesSubdivisions.add(quotesSubDivision);
			}

		}
		if (!listQuotesSubdivisions.isEmpty()) {
			Collections.sort(listQuotesSubdivisions,
					Utils.QUOTE_CATEGORY_ALPHA_COMPARATOR);

		}
		return listQuotesSubdivisions;
	}

	/**
	 * Collects quotes flagged favorite in messagesTablename and wraps each category's quotes in
	 * one FavoriteItem whose category is looked up in categoryTablename. Returns null when no row
	 * is flagged, which the builders treat like an empty list.
	 */
	private LinkedList<FavoriteItem> getFavoriteQuotes(int dbid, SQLiteDatabase db,
			String categoryTablename, String messagesTablename) {

		Cursor c = null;
		LinkedList<FavoriteItem> favoriteQuotesList = new LinkedList<FavoriteItem>();
		LinkedHashMap<Integer,ArrayList<QuoteItem>> favoriteItemsMap= new LinkedHashMap<Integer,ArrayList<QuoteItem>>();
		
		try {
			c = db.rawQuery("SELECT * FROM " + messagesTablename
					+ " WHERE " + DBConstants.FIELD_FAVORITE + " =1", null);
			if (c != null && c.getCount() > 0) {
				c.moveToFirst();
				do {
					QuoteItem quoteItem = new QuoteItem();
					String quote = c.getString(c.getColumnIndex(DBConstants.FIELD_QUOTE));
					int isFavorite = c.getInt(c.getColumnIndex(DBConstants.FIELD_FAVORITE));

					int quoteID = c.getInt(c.getColumnIndex(DBConstants.FIELD_QUOTE_ID));
					
					int categoryID = c.getInt(c
							.getColumnIndex(DBConstants.FIELD_CATEGORY_ID));

					quoteItem.setQuote(quote);
					quoteItem.setQuoteID(quoteID);
					quoteItem.setCategoryId(categoryID);
					quoteItem.setIsFavorite(isFavorite != 0);

					// Group favourite quotes by their category
					if(favoriteItemsMap.containsKey(categoryID)){
						ArrayList<QuoteItem> quoteItemList = 	favoriteItemsMap.get(categoryID);
						quoteItemList.add(quoteItem);
					}else{
						ArrayList<QuoteItem> quoteItemList = new ArrayList<QuoteItem>(); 
						quoteItemList.add(quoteItem);
						favoriteItemsMap.put(categoryID, quoteItemList);
					}
					

				} while (c.moveToNext());
				c.close();
			} else {
				return null;
			}

		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			if (c != null) {
				c.close();
			}
		} finally {
			if (c != null) {
				c.close();
			}
		}
		// Groups come out in the order their category first appeared: flagged rows with category
		// ids 5, 5, 2 give two items, category 5 with two quotes, then category 2 with one.
		Iterator<Map.Entry<Integer, ArrayList<QuoteItem>>> it = favoriteItemsMap.entrySet().iterator();
		while (it.hasNext()) {
			FavoriteItem favoriteItem = new FavoriteItem();
			
		    Map.Entry<Integer,ArrayList<QuoteItem>> pair = it.next();
		    int categoryID = pair.getKey();
		    ArrayList<QuoteItem> quotelist = pair.getValue();
		    
		    favoriteItem.setQuotes(quotelist);
		   // The lookup runs once per group after the cursor is closed, each as a separate query
		   // on the same handle.
		   QuoteCategory quotecategory = getQuoteCategory(dbid, db, messagesTablename, categoryTablename, categoryID);
		   favoriteItem.setQuoteCategory(quotecategory);
		   favoriteQuotesList.add(favoriteItem);
		}

		return favoriteQuotesList;

	}

	/**
	 * Builds the category for one id from the category table, tagged with the message table name
	 * and database id.
	 */
	private QuoteCategory getQuoteCategory(int databaseid, SQLiteDatabase db,
			String messagesTablename, String categoryTablename, int categoryID) {
		Cursor c = null;
		QuoteCategory quoteCategory = null;
		try {
			c = db.rawQuery("SELECT * FROM " + categoryTablename
					+ " WHERE " + DBConstants.FIELD_CATEGORY_ID + " = '" + categoryID
					+ "'", null);
			if (c != null) {
				c.moveToFirst();
				// Each matching row replaces the previous object, so the last row wins. With no
				// match, the object is created and tagged before the first getString throws, so
				// the caller gets a category with table name and database id but no name or id.
				do {
					quoteCategory = new QuoteCategory();
					
					// The message table, not the category table, is stored because addToFavorites
					// and removeFromFavorites update the favorite flag in getTableName().
					quoteCategory.setTableName(messagesTablename);
					quoteCategory.setDatabaseid(databaseid);
					String categoryname = c.getString(c
							.getColumnIndex(DBConstants.FIELD_CATEGORY_NAME));
					
					String categoryid = c.getString(c.getColumnIndex(DBConstants.FIELD_CATEGORY_ID));
					quoteCategory.setCategoryName(categoryname);
					quoteCategory.setCategoryID(categoryid);
				} while (c.moveToNext());
				c.close();
			} else {
				return null;
			}

		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			if (c != null) {
				c.close();
			}
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return quoteCategory;
	}


	
	/**
	 * Lists every row of the category table tableName as a category pointing at quotesTableName,
	 * the message table its quotes live in, with database id dbid. Category ids are read as
	 * strings.
	 */
	private ArrayList<QuoteCategory> getQuoteCategoryList(SQLiteDatabase db,
			int dbid, String tableName , String quotesTableName) {

		Cursor c = null;
		ArrayList<QuoteCategory> quoteCategories = new ArrayList<QuoteCategory>();
		try {
			c = db.rawQuery("SELECT * FROM " + tableName, null);
			if (c != null) {
				// On an empty table the first getString throws before anything is added, so the
				// caught error leaves an empty list rather than null.
				c.moveToFirst();
				do {
					QuoteCategory quoteCategory = new QuoteCategory();
					quoteCategory.setTableName(quotesTableName);
					quoteCategory.setDatabaseid(dbid);
					String name = c.getString(c
							.getColumnIndex(DBConstants.FIELD_CATEGORY_NAME));
					String categoryID = c.getString(c.getColumnIndex(DBConstants.FIELD_CATEGORY_ID));
					
					quoteCategory.setCategoryName(name);
					quoteCategory.setCategoryID(categoryID);
					
					quoteCategories.add(quoteCategory);
				} while (c.moveToNext());
				c.close();
			} else {
				return null;
			}

		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			if (c != null) {
				c.close();
			}
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return quoteCategories;

	}

	/**
	 * Same build as the shayari version, over the joke tables.
	 */
	private ArrayList<QuotesSubDivision> getAllSubDivisionsForJokesDB(
			SQLiteDatabase db) {
		ArrayList<QuotesSubDivision> listQuotesSubdivisions = new ArrayList<QuotesSubDivision>();

		for (DBJokes quote : DBJokes.values()) {
			QuotesSubDivision quotesSubDivision = new QuotesSubDivision();
			quotesSubDivision.setSubdivisionLabel(quote.getLabelName());
			if (quote == DBJokes.TABLE_FAVORITE) {
				quotesSubDivision.setUserRelated(true);
			} else {
				quotesSubDivision.setUserRelated(false);
				ArrayList<QuoteCategory> categoryList = getQuoteCategoryList(
						db, JOKES_DB_ID, quote.getCategoryTableName(),quote.getMessagesTableName());
				quotesSubDivision.setCategories(categoryList);
				listQuotesSubdivisions.add(quotesSubDivision);
			}

		}
		if (!listQuotesSubdivisions.isEmpty()) {
			Collections.sort(listQuotesSubdivisions,
					Utils.QUOTE_CATEGORY_ALPHA_COMPARATOR);

		}
		return listQuotesSubdivisions;
	}

	private ArrayList<QuotesSubDivision> getAllSubDivisionsForStatusDB(
			SQLiteDatabase db) {
		ArrayList<QuotesSubDivision> listQuotesSubdivisions = new ArrayList<QuotesSubDivision>();
		QuotesSubDivision messagesSubDivision = null;
		for (DBStatus quote : DBStatus.values()) {
			QuotesSubDivision quotesSubDivision = new QuotesSubDivision();
			quotesSubDivision.setSubdivisionLabel(quote.getLabelName());
			if (quote == DBStatus.TABLE_FAVORITE) {
				quotesSubDivision.setUserRelated(true);
			} else {
				quotesSubDivision.setUserRelated(false);
				ArrayList<QuoteCategory> categoryList = getQuoteCategoryList(
						db, STATUS_QUOTES_DB_ID, quote.getCategoryTableName(), quote.getMessagesTableName());
				quotesSubDivision.setCategories(categoryList);

				// Held in messagesSubDivision instead of the list so the sort cannot move it.
				if (quote == DBStatus.TABLE_ENGLISH) {
					messagesSubDivision = quotesSubDivision;
				} else {
					listQuotesSubdivisions.add(quotesSubDivision);
				}

			}

		}
		if (!listQuotesSubdivisions.isEmpty()) {
			Collections.sort(listQuotesSubdivisions,
					Utils.QUOTE_CATEGORY_ALPHA_COMPARATOR);

		}
		// The English subdivision always comes first, ahead of the sorted rest
		listQuotesSubdivisions.add(0, messagesSubDivision);
		return listQuotesSubdivisions;
	}

	/**
	 * Reads every row flagged favorite in the user-saved table and groups them by the row's
	 * tableName column, which saveMessage fills with a category name. Each row becomes its own
	 * FavoriteItem holding one quote, so a name with three saved quotes maps to three items.
	 * Returns null when the table has no flagged rows; any other exception is swallowed and the
	 * map built so far is returned.
	 */
	private LinkedHashMap<String, LinkedList<FavoriteItem>> getFavoriteItemsFromFavoriteDB(
			int databaseId, String tableFavorite) {
		Cursor c = null;

		LinkedHashMap<String, LinkedList<FavoriteItem>> listFavorites = new LinkedHashMap<String, LinkedList<FavoriteItem>>();
		// Gets the handle the calling builder already holds, since it is still open; it is not
		// closed here because the caller closes it.
		SQLiteDatabase db = getWritableDatabaseForId(databaseId);

		try {
			c = db.rawQuery("SELECT * FROM " + tableFavorite + " WHERE "
					+ DBConstants.FIELD_FAVORITE + " =1", null);
			if (c != null && c.getCount() > 0) {
				c.moveToFirst();
				do {
					String tablename = c.getString(c
							.getColumnIndex("tableName"));

					LinkedList<FavoriteItem> list;
					if (!listFavorites.containsKey(tablename)) {
						list = new LinkedList<FavoriteItem>();
					} else {
						list = listFavorites.get(tablename);
					}
					 // The category carries id "-1" and the favourite table name, which routes
					 // removal to removePushMessage on this table.
					 QuoteCategory quoteCategory = getQuoteCategoryForFavoriteTable(databaseId,
							tablename , tableFavorite);
					 
					QuoteItem quoteItem = new QuoteItem();
					// -1 stands for no bundled category, the same value saveMessage stores.
					quoteItem.setCategoryId(-1);
					quoteItem.setIsFavorite(true);
					quoteItem.setQuote(c.getString(c.getColumnIndex(DBConstants.FIELD_QUOTE)));
					// The quote id is read as text and parsed; a non-numeric value throws and ends
					// the read early through the silent catch.
					quoteItem.setQuoteID(Integer.parseInt(c.getString(c.getColumnIndex(DBConstants.FIELD_QUOTE_ID))));
					ArrayList<QuoteItem> quoteItemList = new ArrayList<QuoteItem>();
					quoteItemList.add(quoteItem);
					
					FavoriteItem favoriteItem = new FavoriteItem();
					favoriteItem.setQuotes(quoteItemList);
					favoriteItem.setQuoteCategory(quoteCategory);
					favoriteItem.setMainCategoryname("");
					list.add(favoriteItem);
					listFavorites.put(tablename, list);
				} while (c.moveToNext());

			} else {
				return null;
			}

		} catch (Exception e) {

		} finally {
			if (c != null) {
				c.close();
			}

		}

		return listFavorites;

	}

	/**
	 * Creates a category for saved favourites with id "-1", the saved category name as its name
	 * and the favourite table as its table, without touching the database.
	 */
	public QuoteCategory getQuoteCategoryForFavoriteTable(int dbID,
			String quoteName, String tableNamefavorite){
		
		QuoteCategory quoteCategory = new QuoteCategory();
		quoteCategory.setCategoryID("-1");
		quoteCategory.setCategoryName(quoteName);
		quoteCategory.setDatabaseid(dbID);
		quoteCategory.setTableName(tableNamefavorite);
		
		return quoteCategory;
		
	}

	/**
	 * Category id "-1" marks a saved-favourite category, so the quote is inserted as a new row of
	 * the favourite table under the category name; any other id flags the existing row in the
	 * category's message table. Returns true when the insert or update took effect. getCategoryID
	 * must not return null.
	 */
	public boolean addToFavorites(QuoteCategory quoteCategory,QuoteItem quoteItem) {
		boolean impact = false;
		if(quoteCategory.getCategoryID().equals("-1")){
			

				long id = addPushMessage(quoteCategory.getDatabaseid(),quoteCategory.getCategoryName(),quoteItem.getQuote());
				if (id >= 0) {
					impact = true;
					// The item takes the new row's quote id so a later removeFromFavorites deletes
					// that row.
					quoteItem.setQuoteID((int) id);
				}
		
		}else{
			SQLiteDatabase db = getWritableDatabaseForId(quoteCategory.getDatabaseid());
			try {
				ContentValues cv = new ContentValues();
				cv.put(DBConstants.FIELD_FAVORITE, 1);
				// Matches by quote id only, concatenated into the WHERE clause; true requires at
				// least one updated row.
				int k = db.update(quoteCategory.getTableName(),
						cv, DBConstants.FIELD_QUOTE_ID + "="
								+ quoteItem.getQuoteId(), null);
				if (k <= 0) {
					impact = false;
				} else {
					impact = true;
				}
			} catch (Exception e) {
				Log.e(TAG, e.getMessage());
				impact = false;
			}

		}
		return impact;
	
	}

	/**
	 * Mirror of addToFavorites: a "-1" category deletes the saved row by quote id from the
	 * category's table, which getQuoteCategoryForFavoriteTable set to the favourite table; any
	 * other category clears the favorite flag on the message-table row.
	 */
	public boolean removeFromFavorites(QuoteCategory quoteCategory,QuoteItem quoteItem) {
		boolean impact = false;
		if(quoteCategory.getCategoryID().equals("-1")){

			int i = removePushMessage(quoteCategory.getDatabaseid(),quoteCategory.getTableName(),String.valueOf(quoteItem.getQuoteId()));
			if (i >= 0) {
				impact = true;
			}
		
		}else{
			SQLiteDatabase db = getWritableDatabaseForId(quoteCategory.getDatabaseid());
			try {
				ContentValues cv = new ContentValues();
				cv.put(DBConstants.FIELD_FAVORITE, 0);
				int k = db.update(quoteCategory.getTableName(),
						cv, DBConstants.FIELD_QUOTE_ID + "="
								+ quoteItem.getQuoteId(), null);
				if (k <= 0) {
					impact = false;
				} else {
					impact = true;
				}
			} catch (Exception e) {
				Log.e(TAG, e.getMessage());
				impact = false;
			}

		}
		return impact;
	
	}

	
	
	/**
	 * Saves quoteText under categoryName in the favourite table of the given database and returns
	 * saveMessage's result; the handle is left open.
	 */
	public long addPushMessage(int dbid , String categoryName, String quoteText) {
		
		SQLiteDatabase sqlite = getWritableDatabaseForId(dbid);
		
		long id = -1;
		if (dbid == STATUS_QUOTES_DB_ID) {
			id = saveMessage(sqlite, DBStatus.TABLE_FAVORITE.getCategoryTableName(),
					categoryName,quoteText);
		} else if (dbid == JOKES_DB_ID) {
			id = saveMessage(sqlite, DBJokes.TABLE_FAVORITE.getCategoryTableName(), categoryName,quoteText);
		} else if (dbid == LOVE_QUOTES_DB_ID) {
			id = saveMessage(sqlite, DBLoveQuotes.TABLE_FAVORITE.getCategoryTableName(),
					categoryName,quoteText);
		} else if (dbid == SHAYARI_QUOTES_DB_ID) {
			id = saveMessage(sqlite, DBShayari.TABLE_FAVORITE.getCategoryTableName(), categoryName,quoteText);
		}
		return id;
	}
	/**
	 * Deletes by quote id passed as a bound argument and returns the number of rows removed.
	 */
	public int removePushMessage(int dbid,String tablename,String quoteID){
		
		SQLiteDatabase sqlite = getWritableDatabaseForId(dbid);
		
		return sqlite.delete(tablename,
				DBConstants.FIELD_QUOTE_ID + "=?",
				new String[] { quoteID });
		
	}
	private long saveMessage(SQLiteDatabase sqlite,
			String tableFavorite, String categoryName ,String quoteText)
			 {
		Cursor c = null;
		long id = -1;
		try {
			// Every save reads the whole favourite table to find the highest id, so its cost grows
			// with the table.
			String selectQuoteSQL = "SELECT * FROM " + tableFavorite;
			c = sqlite.rawQuery(selectQuoteSQL, null);
			if (c != null) {

				// The new id is one above the highest stored quote id, so it stays unique after
				// deletions. For example, with ids 1 and 3 stored, the new quote gets id 4. The return
				// value is that quote id, or -1 when the insert fails and 0 when no cursor came back.
				int quoteid = 1;
				while (c.moveToNext()) {
					quoteid = Math.max(quoteid, c.getInt(c.getColumnIndex(DBConstants.FIELD_QUOTE_ID)) + 1);
				}

				ContentValues cv = new ContentValues();
				cv.put(DBConstants.FIELD_QUOTE, quoteText);
				cv.put(DBConstants.FIELD_QUOTE_ID, quoteid);
				// The category name goes into the tableName column, which
				// getFavoriteItemsFromFavoriteDB groups by, and the favorite value of 1 is what
				// that method's query selects.
				cv.put("tableName", categoryName);
				cv.put(DBConstants.FIELD_CATEGORY_ID, "-1");
				cv.put(DBConstants.FIELD_FAVORITE, 1);

				id = sqlite.insert(tableFavorite, null, cv) < 0 ? -1 : quoteid;
			} else {
				id = 0;
			}
		} catch (Exception e) {
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return id;

	}
	
}
