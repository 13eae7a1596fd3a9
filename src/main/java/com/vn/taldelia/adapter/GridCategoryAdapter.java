/*
 * Binds each category object's name field into a grid cell and reuses cells the grid recycles.
 */
package com.vn.taldelia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telpoo.frame.object.BaseObject;
import com.vn.taldelia.R;

import java.util.ArrayList;

/**
 * Grid cells of the category tab, each showing the category's name.
 */
public class GridCategoryAdapter extends MyAdapter {

	public GridCategoryAdapter(Context context, int resource, ArrayList<BaseObject> objects) {
		super(context, resource, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell is only rebound. Inflating with attachToRoot false gives the cell the
		// grid's layout params but leaves adding the view to the grid.
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.item_gv_category, parent, false);
		((TextView) convertView.findViewById(R.id.tvName)).setText(ojs.get(position).get("name"));
		return convertView;
	}
}
