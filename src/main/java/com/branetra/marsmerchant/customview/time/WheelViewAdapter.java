package com.branetra.marsmerchant.customview.time;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel items adapter interface.
 *
 */
public interface WheelViewAdapter {
	
	/**
	 * Gets items count
	 * @return the count of wheel items
	 */
	int getItemsCount();
	
	/**
	 * Get a View that displays an item for the specified index in the wheel view.
	 * @param index the item index
	 * @param convertView the old view to reuse if possible. If you can't use this view, the value is null
	 * @param parent the parent that this view will eventually be attached to
	 * @return the item View
	 */
	View getItem(int index, View convertView, ViewGroup parent);
		
	/**
	 * Get a View that displays the data at the specified position in the data set. You can either
	 * create a View manually or inflate it from an XML layout file. When the View is inflated, the
	 * parent View (GridView, ListView...) will apply layout parameters defined in the wheel layout
	 * @param convertView the old view to reuse if possible. If you can't use this view, the value is null
	 * @param parent the parent that this view will eventually be attached to
	 * @return the wheel empty item View
	 */
	View getEmptyItem(View convertView, ViewGroup parent);

	/**
	 * Register an observer that is called when changes happen to the data used by this adapter.
	 * @param observer the object that gets notified
	 */
	void registerDataSetObserver(DataSetObserver observer);

	/**
	 * Unregister an observer that has previously been registered with this adapter.
	 * @param observer the object to unregister
	 */
	void unregisterDataSetObserver(DataSetObserver observer);
}
