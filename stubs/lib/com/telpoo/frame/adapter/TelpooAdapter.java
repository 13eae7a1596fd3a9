/*
 * setData copies the given list, while addAll and updateItem change the held list, which getAll
 * returns itself; a null list at construction becomes empty.
 */
package com.telpoo.frame.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.telpoo.frame.object.BaseObject;

import java.util.ArrayList;

/**
 * Stand-in for the telpoo framework's list adapter over BaseObjects. Subclasses draw the rows;
 * the default row is the resource layout as it is.
 */
public class TelpooAdapter extends BaseAdapter {
	protected Context context;
	protected int resource;
	protected ArrayList<BaseObject> ojs;

	public TelpooAdapter(Context context, int resource, ArrayList<BaseObject> objects) {
		this.context = context;
		this.resource = resource;
		this.ojs = objects == null ? new ArrayList<BaseObject>() : objects;
	}

	public void setData(ArrayList<BaseObject> data) {
		ojs = new ArrayList<BaseObject>(data);
		notifyDataSetChanged();
	}

	public void addAll(ArrayList<BaseObject> data) {
		ojs.addAll(data);
		notifyDataSetChanged();
	}

	public ArrayList<BaseObject> getAll() {
		return ojs;
	}

	public void updateItem(int position, BaseObject oj) {
		ojs.set(position, oj);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return ojs.size();
	}

	@Override
	public BaseObject getItem(int position) {
		return ojs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(resource, parent, false);
		return convertView;
	}
}
