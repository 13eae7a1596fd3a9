/*
 * Binds chapter rows like ChapterAdapter but without read-state colouring or a current-chapter
 * highlight: each row shows name, update date, view count, a check box and the number of images
 * MyFile finds on disk over the chapter's image total. Selection comes from each item's "check"
 * flag or, when isCheckAll is set, from every item, and is read back through getChecked and
 * getidsChecked.
 */
package com.vn.taldelia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.telpoo.frame.object.BaseObject;
import com.telpoo.frame.utils.TimeUtils;
import com.vn.taldelia.R;
import com.vn.taldelia.object.ChapterOj;
import com.vn.taldelia.object.MangaOj;
import com.vn.taldelia.utils.MyFile;

import java.util.ArrayList;

public class ChapterSimpleAdapter extends MyAdapter
{
	public ChapterSimpleAdapter(Context context, int resource,
			ArrayList<BaseObject> objects, String mangaId)
	{
		super(context, resource, objects);
		this.mangaId = mangaId;
	}

	public boolean isCheckAll = false;
	private String mangaId;

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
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

			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		BaseObject oj = ojs.get(position);
		holder.name.setText(oj.get(ChapterOj.NAME));
		holder.date.setText(TimeUtils.milisend2Date(oj.get(MangaOj.UPDATE_DATE)
				+ "000", "dd/MM/yyyy"));
		holder.view.setText(oj.get(MangaOj.VIEW));
		if (holder.radio != null)
		{
			holder.radio.setChecked(oj.getBool("check"));
		}
		// Applied after the per-item flag so check-all wins; the flag itself is left unchanged.
		if (isCheckAll)
		{
			holder.radio.setChecked(true);
		}
		String numImg = oj.get(ChapterOj.COUNT_IMAGES);

		int numImgDownloaded = MyFile.countFile(mangaId,
				oj.get(ChapterOj.ID_CHAPTER));
		holder.tvDaiTai.setText(numImgDownloaded + "/" + numImg);

		return convertView;
	}

	public ArrayList<BaseObject> getChecked()
	{
		ArrayList<BaseObject> ojsChecked;
		if (isCheckAll)
		{
			// Returns the backing list itself, so the caller shares it with the adapter.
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
			// Check-all includes every item regardless of its flag; ids are joined with commas,
			// e.g. "3,7".
			if (ojs.get(i).getBool("check") || isCheckAll)
			{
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
	}

}
