/*
 * Shows a paged manga list. The list's kind comes from type, and TASK_GET_MANGA fetches it with
 * type, category, page, page size, keyword and user id. Scrolling near the end clones the last
 * task with the next page number. onSuccess then appends that page, or replaces the list on a
 * fresh load. onPause cancels the task and keeps the adapter's rows, so returning to the fragment
 * shows them without fetching again.
 */
package com.vn.taldelia.manga;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telpoo.frame.object.BaseObject;
import com.vn.taldelia.R;
import com.vn.taldelia.adapter.MangaAdapter;
import com.vn.taldelia.custom.MyFragment;
import com.vn.taldelia.object.UserObject;
import com.vn.taldelia.task.TaskNet;
import com.vn.taldelia.task.TaskType;
import com.vn.taldelia.utils.MyDefine;
import com.vn.taldelia.utils.UserSupport;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class BaseMangaListFm extends MyFragment {

	public static final int TYPE_NEW = 0;
	public static final int TYPE_HOT = 1;
	public static final int TYPE_CATEGORY = 2;
	public static final int TYPE_BOOKMARK = 3;
	public static final int TYPE_SEARCH = 4;
	public static final int TYPE_COMIC_NEW = 5;
	public static final int TYPE_DB = 100;
	public static final int TYPE_DB_DOWNLOAD = 101;

	/**
	 * Sent as the "type" parameter; BookMarkFm sets TYPE_BOOKMARK, which needs a logged-in user.
	 */
	int type = TYPE_NEW;
	public String idCategory = "";
	/**
	 * Incremented before each load-more request and decremented again if that request fails, so
	 * the next scroll asks for the same page.
	 */
	private int page = 1;
	MangaAdapter adapter;
	ListView lv;
	/**
	 * Rows kept by onPause; when set, onActivityCreated shows them instead of calling loadManga.
	 */
	ArrayList<BaseObject> ojsLvSave = null;
	public String keySearch = "";
	private boolean isLoadingMore = false;
	TaskNet taskGetManga;
	/**
	 * Set once a page comes back with fewer rows than MyDefine.SIZE_PAGE, which stops further
	 * load-more requests until loadManga clears it.
	 */
	boolean isEndOfLoadmore = false;
	public String iduser;

	public BaseMangaListFm() {
	}

	public BaseMangaListFm(int type) {
		this.type = type;
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.basemangalistfm, container, false);

		lv = (ListView) v.findViewById(R.id.lv);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		if (adapter == null) {
			adapter = new MangaAdapter(getActivity(), R.layout.item_lv_manga,
					new ArrayList<BaseObject>());
		}
		lv.setAdapter(adapter);
		
		if (ojsLvSave != null) {
			adapter.setData(ojsLvSave);
		} else {
			loadManga();
		}

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				BaseObject oj = (BaseObject) parent.getAdapter().getItem(
						position);

				// DetailActivity reads this object back with getParcelableExtra("oj").
				Intent it = new Intent(getActivity(), DetailActivity.class);
				it.putExtra("oj", oj);
				startActivity(it);
			}
		});

		lv.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Fires when fewer than ten rows remain below the visible ones. For example, 35
				// first visible plus 8 visible is 43, which is over 50 - 10 = 40. It never fires
				// on an empty list or while a load-more is running.
				if (firstVisibleItem + visibleItemCount > totalItemCount - 10
						&& totalItemCount > 0 && !isLoadingMore
						&& !isEndOfLoadmore) {

					if (taskGetManga != null) {
						taskGetManga.cancel(true);
					}
					// The clone keeps the earlier parameters, so only page changes for the next
					// request.
					taskGetManga = taskGetManga.clone();
					taskGetManga.getTaskParramBaseObject("ojParram").set("page",
							++page);
					taskGetManga.exe();
					isLoadingMore = true;
				}
			}
		});

	}

	public void loadManga() {
		if (type == TYPE_BOOKMARK) {
			if (!UserSupport.isLogin(getActivity())) {
				// When logged out, nothing is requested and no progress bar is shown.
				return;
			}
		}

		// A fresh load restarts from page 1 and clears both flags, so its result replaces the list
		// instead of extending it.
		page = 1;
		isEndOfLoadmore = false;
		isLoadingMore = false;
		if (taskGetManga != null) {
			taskGetManga.cancel(true);
		}

		taskGetManga = new TaskNet(getModel(), TaskType.TASK_GET_MANGA, getActivity());
		BaseObject ojParram = new BaseObject();
		ojParram.set("type", type);
		ojParram.set("idcategory", idCategory);
		ojParram.set("page", page);
		ojParram.set("sizepage", MyDefine.SIZE_PAGE);
		ojParram.set("keyword", keySearch);
		ojParram.set("iduser", UserSupport.getUser(getActivity()).get(
				UserObject.USERID));
		taskGetManga.setTaskParram("ojParram", ojParram);
		taskGetManga.exe();

		showLoadingProgreeBar();
	}

	@Override
	public void onSuccess(int taskType, final Object data, String msg) {
		super.onSuccess(taskType, data, msg);
		switch (taskType) {
		case TaskType.TASK_GET_MANGA:
			closeLoadingProgreeBar();
			getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					ArrayList<BaseObject> listManga = (ArrayList<BaseObject>) data;
					if (listManga.size() < MyDefine.SIZE_PAGE) {
						isEndOfLoadmore = true;
					}

					if (isLoadingMore) {
						adapter.addAll(listManga);
					} else {
						adapter.setData(listManga);
					}
				}
			});
			isLoadingMore = false;
			break;

		}
	}

	@Override
	public void onFail(int taskType, String msg) {
		super.onFail(taskType, msg);
		switch (taskType) {

		case TaskType.TASK_GET_MANGA:
			if (isLoadingMore) {
				page--;
			}
			isLoadingMore = false;
			closeLoadingProgreeBar();
			showToast("Lỗi kết nối - " + msg);
			break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (taskGetManga != null) {
			taskGetManga.cancel(true);
		}
		ojsLvSave = adapter.getAll();
	}

}
