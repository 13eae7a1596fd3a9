/*
 * Binds manga rows showing name, rating count, cover image, total chapter count and a shortened
 * view count, and wires a favourite button on each row. Cover images load asynchronously through
 * the shared ImageLoader from a link built by MyUtils. The view count is cut to a K or M form with
 * a comma as the decimal mark. The favourite view sends the row's manga id and name to
 * AloneTask.addFavorite.
 */
package com.vn.taldelia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telpoo.frame.object.BaseObject;
import com.vn.taldelia.R;
import com.vn.taldelia.account.LoginActivity;
import com.vn.taldelia.net.AloneTask;
import com.vn.taldelia.object.MangaOj;
import com.vn.taldelia.utils.MyUtils;
import com.vn.taldelia.utils.UserSupport;

import java.util.ArrayList;

public class MangaAdapter extends MyAdapter
{
	public MangaAdapter(Context context, int resource, ArrayList<BaseObject> objects)
	{
		super(context, resource, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		// a new row view is always inflated
		if (true)
		{
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Always uses item_lv_manga rather than the resource passed to the constructor.
			convertView = inflater.inflate(R.layout.item_lv_manga, parent, false);
			holder = new ViewHolder();
			holder.tvChapter = (TextView) convertView.findViewById(R.id.tvChapter);
			holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
			holder.tvStatus = (TextView) convertView.findViewById(R.id.tvStatus);
			holder.tvFavorite = (TextView) convertView.findViewById(R.id.tvFaorite);
			holder.tvView = (TextView) convertView.findViewById(R.id.tvView);
			holder.imgManga = (ImageView) convertView.findViewById(R.id.imgManga);
			holder.vAddFavorite = convertView.findViewById(R.id.vAddFavorite);
			
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		final BaseObject oj = ojs.get(position);
		holder.tvName.setText(oj.get(MangaOj.NAME));
		holder.tvFavorite.setText(oj.get(MangaOj.NUM_RATE));
		String urlimg = MyUtils.getLinkImgManga(oj.get(MangaOj.IMAGE));
		ImageLoader.getInstance().displayImage(urlimg, holder.imgManga);
		String view = "" + oj.get(MangaOj.VIEW);
		// Four to six digits drop the last two, put a comma before the final remaining digit and
		// add K: "12345" becomes "123", then "12,3K".
		if (view.length() > 3 && view.length() < 7)
		{
			view = view.substring(0, view.length() - 2);
			StringBuilder stringBuilder = new StringBuilder(view);
			stringBuilder.insert(view.length() - 1, ",");
			view = stringBuilder.toString() + "K";
		} else if (view.length() > 6)
		{
			view = view.substring(0, view.length() - 5);
			StringBuilder stringBuilder = new StringBuilder(view);
			stringBuilder.insert(view.length() - 1, ",");
			view = stringBuilder.toString() + "M";
		}
		holder.tvChapter.setText("Số tập: " + oj.get(MangaOj.TOTAL_CHAPTER));
		holder.tvView.setText(view);
		
		// A new listener is attached on every bind and captures this row's item, so a tap always
		// refers to the manga shown in the row.
		holder.vAddFavorite.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Adding a favourite needs a login. Otherwise a short toast is shown and the login
				// screen opens.
				if(UserSupport.isLogin(context)){
					AloneTask.addFavorite(oj.get(MangaOj.ID_MANGA), oj.get(MangaOj.NAME), context);
				}else{
					Toast.makeText(context, "Bạn cần đăng nhập để dùng chức năng này", Toast.LENGTH_SHORT).show();
					context.startActivity(new Intent(context, LoginActivity.class));
				}
				
			}
		});
		MyUtils.setRippe(holder.vAddFavorite, context);
		return convertView;
	}

	private static class ViewHolder
	{

		TextView tvChapter, tvName, tvStatus, tvFavorite, tvView;
		ImageView imgManga;
		View vAddFavorite;
	}
}
