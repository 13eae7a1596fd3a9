/*
 * Fills the detail screen from the manga in the "oj" argument, records it as recent and starts the
 * chapter-list load. The loaded chapters live in chapterAdapter, which feeds DisplayActivity when
 * a chapter opens and DownloadActivity from the download tab. The other tabs send a vote or
 * favorite, share, toggle the description or open comments.
 */
package com.vn.taldelia.manga;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telpoo.frame.object.BaseObject;
import com.telpoo.frame.utils.JsonSupport;
import com.vn.taldelia.DisplayActivity;
import com.vn.taldelia.R;
import com.vn.taldelia.adapter.ChapterAdapter;
import com.vn.taldelia.db.DbSupport;
import com.vn.taldelia.net.AloneTask;
import com.vn.taldelia.net.MyUrl;
import com.vn.taldelia.object.ChapterOj;
import com.vn.taldelia.object.MangaOj;
import com.vn.taldelia.task.TaskNet;
import com.vn.taldelia.task.TaskType;
import com.vn.taldelia.utils.MyUtils;
import com.vn.taldelia.utils.Mydialog;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * Manga detail screen. TASK_GET_CHAPTER_LIST loads the chapter list. TASK_GET_CHAPTER_DETAIL loads
 * one chapter's detail and then opens DisplayActivity.
 */
public class DetailMangaFm extends DetailMangaFmLayout implements
		View.OnClickListener {

	/**
	 * Empty until TASK_GET_CHAPTER_LIST succeeds; its getAll list is the chapter list sent to the
	 * next screens.
	 */
	ChapterAdapter chapterAdapter;
	TaskNet task;

	/**
	 * The manga travels in the arguments Bundle, which onActivityCreated reads back.
	 */
	public static DetailMangaFm getInstance(BaseObject ojManga) {
		DetailMangaFm fm = new DetailMangaFm();
		Bundle bundle = new Bundle();
		bundle.putParcelable("oj", ojManga);
		fm.setArguments(bundle);
		return fm;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		ojManga = getArguments().getParcelable("oj");
		chapterAdapter = new ChapterAdapter(getActivity(),
				R.layout.item_lv_chapter, new ArrayList<BaseObject>(),
				ojManga.get(MangaOj.ID_MANGA));
		lv.setAdapter(chapterAdapter);

		// Runs every time the fragment's activity is created, so reopening a manga calls
		// saveRecent again.
		DbSupport.saveRecent(ojManga);

		getChapter();

		tvCountChap.setText("Số tập: " + ojManga.get(MangaOj.TOTAL_CHAPTER));
		tvView.setText("Lượt xem: " + ojManga.get(MangaOj.VIEW));
		tvName.setText(ojManga.get(MangaOj.NAME));
		try {
			String[] nameCate = JsonSupport.jsonArray2StringArray(ojManga
					.get(MangaOj.NAME_CATEGORY));
			// Joins the category names with commas: each name gets a leading comma and the first
			// comma is cut off. For example, [A, B] gives ",A,B" and then "A,B"; with no names the
			// string stays empty.
			String nameCategory = "";
			for (int i = 0; i < nameCate.length; i++) {
				nameCategory += ("," + nameCate[i]);
			}
			if (nameCategory.length() > 1) {
				nameCategory = nameCategory.substring(1);
			}
			tvCategory.setText(nameCategory);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		tvDescription.setText(ojManga.get(MangaOj.DESCRIPTION));
		tvGt.setOnClickListener(this);

		ImageLoader.getInstance().displayImage(
				MyUtils.getLinkImgManga(ojManga.get(MangaOj.IMAGE)), imgManga);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Taps on row 0 are ignored and never start a chapter fetch.
				if (position == 0) {
					return;
				}
				BaseObject oj = (BaseObject) parent.getAdapter().getItem(
						position);
				clickRow(oj);
			}
		});

		tabDownload.setOnClickListener(this);
		tabDoctruyen.setOnClickListener(this);
		tabYeuThich.setOnClickListener(this);
		tabBinhLuan.setOnClickListener(this);
		vote.setOnClickListener(this);
		share.setOnClickListener(this);

	}

	/**
	 * lấy ra chapter để show luôn
	 * 
	 * @param oj
	 */

	private void clickRow(BaseObject oj) {
		// Only starts the fetch and shows progress. DisplayActivity is opened in onSuccess for
		// TASK_GET_CHAPTER_DETAIL.
		TaskNet taskGetChapters = new TaskNet(getModel(), TaskType.TASK_GET_CHAPTER_DETAIL, getActivity());
		BaseObject ojParram = new BaseObject();
		// Only the chapter id is sent, to MyUrl.detailChapter.
		ojParram.set("idchapter", oj.get(ChapterOj.ID_CHAPTER));
		taskGetChapters.setTaskParram("parram", ojParram);
		taskGetChapters.setTaskParram("url", MyUrl.detailChapter);
		taskGetChapters.exe();
		showProgressDialog(getActivity());
	}

	@Override
	public void onSuccess(int taskType, Object data, String msg) {
		super.onSuccess(taskType, data, msg);
		switch (taskType) {
		case TaskType.TASK_GET_CHAPTER_LIST:
			chapterAdapter.setData((ArrayList<BaseObject>) data);
			progress.setVisibility(View.GONE);
			break;

		case TaskType.TASK_GET_CHAPTER_DETAIL:
			// Only the first returned object is shown; the manga id and the full chapter list go
			// along so DisplayActivity has them too.
			ArrayList<BaseObject> ojsChapterDetail = (ArrayList<BaseObject>) data;
			Intent it = new Intent(getActivity(), DisplayActivity.class);
			closeProgressDialog();
			it.putExtra(DisplayActivity.KEY_DATA_DISPLAY,
					ojsChapterDetail.get(0));
			it.putExtra(DisplayActivity.KEY_DATA_IDMANGA,
					ojManga.get(MangaOj.ID_MANGA));
			it.putExtra(DisplayActivity.KEY_DATA_LIST_CHAPTER,
					chapterAdapter.getAll());
			startActivity(it);

			break;
		}
	}

	@Override
	public void onFail(int taskType, String msg) {
		super.onFail(taskType, msg);
		switch (taskType) {
		case TaskType.TASK_GET_CHAPTER_LIST:
			Mydialog.yesNo(getActivity(), "Không tải được chapter", msg
					+ ". Bạn có muốn thử lại?",
					new Mydialog.OnDialogYesNoSelected() {
						@Override
						public void OnDialogYesNoSelected(boolean isYes) {
							if (isYes) {
								// Retrying calls getChapter again, which shows the progress bar
								// until the next result.
								getChapter();
							}
						}
					});
			progress.setVisibility(View.GONE);
			break;
		case TaskType.TASK_GET_CHAPTER_DETAIL:
			closeProgressDialog();
			showToast(msg);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vote:
			AloneTask.addVote(ojManga.get(MangaOj.ID_MANGA),
					ojManga.get(MangaOj.NAME), getActivity());
			break;
		case R.id.share:
			MyUtils.share(getActivity());
			break;
		case R.id.tvGt:
			if (tvDescription.getVisibility() == View.VISIBLE)
				tvDescription.setVisibility(View.GONE);
			else
				tvDescription.setVisibility(View.VISIBLE);

			break;
		case R.id.tabDoctruyen:
			// chapters may not be loaded yet
			if (chapterAdapter.getCount() > 0) {
				// Opens the adapter's first item, going through the same fetch as a list tap.
				clickRow(chapterAdapter.getItem(0));
			}
			break;
		case R.id.tabDownload:
			Intent it = new Intent(getActivity(), DownloadActivity.class);
			// This list is empty if the chapters have not loaded yet.
			it.putExtra("data", chapterAdapter.getAll());
			it.putExtra("mangaoj", ojManga);
			startActivity(it);
			break;

		case R.id.tabYeuThich:
			AloneTask.addFavorite(ojManga.get(MangaOj.ID_MANGA),
					ojManga.get(MangaOj.NAME),
					getActivity());
			break;
		case R.id.tabBinhLuan:
			Intent itc = new Intent(getActivity(), ActivityComment.class);
			itc.putExtra("id", ojManga.get(MangaOj.ID_MANGA));
			startActivity(itc);
			break;
		}
	}

	/**
	 * Starts TASK_GET_CHAPTER_LIST for this manga's chapter list. The progress bar is hidden again
	 * in onSuccess or onFail.
	 */
	public void getChapter() {
		// Each call replaces task, so a retry starts a new task instead of reusing the old one.
		task = new TaskNet(getModel(), TaskType.TASK_GET_CHAPTER_LIST, getActivity());
		BaseObject par = new BaseObject();
		par.set("idmanga", ojManga.get(MangaOj.ID_MANGA));
		task.setTaskParram("parram", par);
		task.exe();
		progress.setVisibility(View.VISIBLE);
	}

}
