/*
 * Common base for the app's list adapters; passes context, row layout and items straight to
 * TelpooAdapter.
 */
package com.vn.taldelia.adapter;

import android.content.Context;

import com.telpoo.frame.adapter.TelpooAdapter;
import com.telpoo.frame.object.BaseObject;

import java.util.ArrayList;

public class MyAdapter extends TelpooAdapter
{


	public MyAdapter(Context context, int resource, ArrayList<BaseObject> objects)
	{
		super(context, resource, objects);
	}

	

}
