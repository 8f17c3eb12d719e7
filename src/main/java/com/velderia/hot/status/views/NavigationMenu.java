/*
 * A vertical menu view that inflates one row per NavigationMenuItem, keeping child index equal to
 * list index. The selection field tracks the activated row across render, setSelectionById and
 * clicks. A click passes the row position and its item to the listener. The row becomes activated
 * only when the listener returns true. The id lookups read the item list, so setMenuItems must be
 * called before any of them.
 */
package com.velderia.hot.status.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velderia.hot.status.R;

import java.util.List;

public class NavigationMenu extends LinearLayout implements View.OnClickListener {

	private NavigationMenuListener navigationMenuListener;

	private List<NavigationMenuItem> items;

	/**
	 * Index of the activated row; render uses it to mark the matching row again after a rebuild.
	 */
	private int selection = 0;

	public NavigationMenu(Context context) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
	}

	public NavigationMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NavigationMenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public NavigationMenu(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	public void setMenuItems(List<NavigationMenuItem> items) {
		this.items = items;
		// Rebuilds every row at once, so changes made to the list later show up only after another
		// call.
		render();
	}

	public void setNavigationMenuListener(NavigationMenuListener navigationMenuListener) {
		this.navigationMenuListener = navigationMenuListener;
	}

	public NavigationMenuItem setSelectionById(int id) {
		// Activates every row whose id matches and deactivates the others. If no id matches,
		// selection keeps its old value and that earlier item is returned.
		for(int i = 0; i < items.size(); i++){
			if(items.get(i).id == id){
				getChildAt(i).setActivated(true);
				selection = i;
			} else {
				getChildAt(i).setActivated(false);
			}
		}
		return items.get(selection);
	}

	private void render() {
		removeAllViews();

		if (items != null) {
			LayoutInflater inflater = LayoutInflater.from(getContext());

			for (int i = 0; i < items.size(); i++) {
				NavigationMenuItem menuItem = items.get(i);

				// Passing false for attach lets addView below add the row, so the child order
				// follows the list order.
				View view = inflater.inflate(R.layout.list_item_drawer_menu, this, false);

				final TextView textView = (TextView) view.findViewById(R.id.text);
				ImageView imageView =  (ImageView) view.findViewById(R.id.icon);
				textView.setText(menuItem.stringResource);
				Drawable drawable = ContextCompat.getDrawable(getContext(), menuItem.iconResource);
				imageView.setImageDrawable(drawable);

				view.setOnClickListener(this);
				view.setActivated(i == selection);

				addView(view);
			}
		}
	}

	public void enableMenuItem(int id, boolean flag){
		View view = getViewForID(id);
		if( view != null){
			view.setEnabled(flag);
		}
	}

	/**
	 * Returns the row at the index of the first matching item, or null when no item has this id.
	 */
	private View getViewForID(int id){
		int index = -1;
		for(int i = 0; i < this.items.size(); i++){
			if(this.items.get(i).id == id){
				index = i;
				break;
			}
		}
		return (index >= 0) ? getChildAt(index) : null ;
	}

	/**
	 * Returns -1 when no item has this id.
	 */
	public int getPositionForID(int id){
		int index = -1;
		for(int i = 0; i < this.items.size(); i++){
			if(this.items.get(i).id == id){
				index = i;
				break;
			}
		}
		return index;
	}

	/**
	 * Returns the first item with this id, or null if none matches.
	 */
	public NavigationMenuItem getMenuForId(int id){
		NavigationMenuItem item = null;
		for(int i = 0; i < this.items.size(); i++){
			if(this.items.get(i).id == id){
				item = this.items.get(i);
				break;
			}
		}
		return item;
	}

	public void resetFeaturedMenu(int id){
		View view = getViewForID(id);
		// Removes the third child of the matching row, and does so only when the row is a
		// LinearLayout.
		if( view != null && view instanceof LinearLayout){
			((LinearLayout) view).removeViewAt(2);
		}
	}

	private void updateActiveByPosition(int position){
		// The old selection must be cleared first because only one row is meant to be activated.
		// After a shorter list it may have no row left.
		if (selection < getChildCount()) {
			getChildAt(selection).setActivated(false);
		}
		getChildAt(position).setActivated(true);
		selection = position;
	}

	@Override
	public void onClick(View v) {
		// The row's child index doubles as its index in the item list.
		int position = indexOfChild(v);
		if (navigationMenuListener != null) {
			boolean handled =
					navigationMenuListener.onNavigationMenuSelected(position, items.get(position));
			// With no listener set, or when the listener returns false, the activated row stays as
			// it was.
			if (handled) {
				updateActiveByPosition(position);
			}
		}
	}

	public static class NavigationMenuItem {
		int id;
		int iconResource;
		int stringResource;

		public NavigationMenuItem(int id, int stringResource, int iconResource) {
			this.id = id;
			this.iconResource = iconResource;
			this.stringResource = stringResource;
		}

		public int getId() {
			return id;
		}

		public int getIconResource() {
			return iconResource;
		}

		public int getStringResource() {
			return stringResource;
		}
	}

	/**
	 * The boolean result tells the menu whether to move its activated row to the clicked position.
	 */
	public interface NavigationMenuListener {
		boolean onNavigationMenuSelected(int position, NavigationMenuItem selectedItem);
	}
}
