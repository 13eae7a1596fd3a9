/*
 * Binds one manga's chapter rows for a list: each row shows the chapter name, update date, view
 * count, a check box and a downloaded/total image count. getView asks DbSupport whether the
 * chapter was read and colours its name blue if so, and asks MyFile how many of its images are on
 * disk. Selection lives in each item's "check" flag, overridden by the public isCheckAll, and
 * getChecked and getidsChecked read those same two sources. The highlighted row comes from
 * setCurrentChapter and only appears when rows are rebound.
 */
package com.vn.taldelia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.telpoo.frame.object.BaseObject;
import com.telpoo.frame.utils.TimeUtils;
import com.vn.taldelia.R;
import com.vn.taldelia.db.DbSupport;
import com.vn.taldelia.object.ChapterOj;
import com.vn.taldelia.object.MangaOj;
import com.vn.taldelia.utils.MyFile;

import java.util.ArrayList;

public class ChapterAdapter extends MyAdapter
{
	public ChapterAdapter(Context context, int resource,
			ArrayList<BaseObject> objects, String mangaId)
	{
		super(context, resource, objects);
		this.mangaId = mangaId;
	}

	/**
	 * When true, every row's radio is shown checked and both getters treat every item as selected,
	 * without changing any item's "check" flag.
	 */
	public boolean isCheckAll = false;
	private String mangaId;
	/**
	 * Defaults to 0, so the first row is highlighted until setCurrentChapter is called.
	 */
	private int curChapterPosition;

	public void setCurrentChapter(int curChapterPosition)
	{
		this.curChapterPosition = curChapterPosition;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		if (convertView == null)
		{
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(resource, parent, false);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.name1);
			holder.date = (TextView) convertView.findViewById(R.id.date1);
			holder.view = (TextView) convertView.findViewById(R.id.view1);
			holder.radio = (RadioButton) convertView.findViewById(R.id.radio);
			holder.tvDaiTai = (TextView) convertView.findViewById(R.id.tvDaTai);
			holder.root = convertView.findViewById(R.id.root);
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		BaseObject oj = ojs.get(position);
		holder.name.setText(oj.get(ChapterOj.NAME));
		// Appending "000" scales the stored value by 1000 as text, e.g. 1500000000 becomes
		// 1500000000000, before it is formatted as dd/MM/yyyy.
		holder.date.setText(TimeUtils.milisend2Date(oj.get(MangaOj.UPDATE_DATE)
				+ "000", "dd/MM/yyyy"));
		holder.view.setText(oj.get(MangaOj.VIEW));
		if (holder.radio != null)
		{
			holder.radio.setChecked(oj.getBool("check"));
		}
		if (isCheckAll)
		{
			// Applied after the per-item flag, so check-all wins over an unchecked item.
			holder.radio.setChecked(true);
		}
		String numImg = oj.get(ChapterOj.COUNT_IMAGES);
		boolean isHaveRead = DbSupport.isHaveRead(mangaId,
				oj.get(ChapterOj.ID_CHAPTER));
		if (isHaveRead)
		{
			holder.name.setTextColor(Color.BLUE);
		} else
		{
			holder.name.setTextColor(Color.parseColor("#212121"));
		}

		int numImgDownloaded = MyFile.countFile(mangaId,
				oj.get(ChapterOj.ID_CHAPTER));
		holder.tvDaiTai.setText(numImgDownloaded + "/" + numImg);
		// highlight the current chapter
		if (holder.root != null && curChapterPosition == position)
		{
			holder.root.setBackgroundColor(Color.parseColor("#7A0360FF"));
		} else if (holder.root != null)
		{
			// A recycled view may still carry the highlight from another row, so it is cleared
			// here.
			holder.root.setBackgroundColor(0);
		}

		return convertView;
	}

	public ArrayList<BaseObject> getChecked()
	{
		ArrayList<BaseObject> ojsChecked;
		if (isCheckAll)
		{
			// Returns the adapter's own list, not a copy, so changes made by the caller reach the
			// adapter.
			ojsChecked = ojs;
		} else
		{
			ojsChecked = new ArrayList<BaseObject>();
			for (int i = 0; i < ojs.size(); i++)
			{
				if (ojs.get(i).getBool("check")) ojsChecked.add(ojs.get(i));

			}
		}
		return ojsChecked;
	}

	public String getidsChecked()
	{
		String ids = "";
		for (int i = 0; i < ojs.size(); i++)
		{
			if (ojs.get(i).getBool("check") || isCheckAll)
			{
				// Two checked ids 12 and 15 build "12,15," which is then trimmed to "12,15"; with
				// nothing checked the result is an empty string.
				ids += ojs.get(i).get(ChapterOj.ID_CHAPTER) + ",";

			}
		}
		// drop the trailing comma
		if (ids.length() > 0)
		{
			ids = ids.substring(0, ids.length() - 1);
		}
		return ids;
	}

	private static class ViewHolder
	{
		TextView name, date, view, tvDaiTai;
		RadioButton radio;
		View root;
	}

}
