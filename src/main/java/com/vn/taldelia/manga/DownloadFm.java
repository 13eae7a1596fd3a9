/*
 * Lets the user tick chapters of one manga and download them. ChapterAdapter shows the chapters, a
 * tap on an item flips its "check" flag, and the download button sends the checked ids in a
 * TaskNet request. On success the chapter details and the manga are saved to DbSupport, and one
 * delayed download is posted for each page image. A Runnable then redraws the list every 3
 * seconds; onPause stops this loop and onResume starts it again.
 */
package com.vn.taldelia.manga;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.telpoo.frame.object.BaseObject;
import com.vn.taldelia.R;
import com.vn.taldelia.adapter.ChapterAdapter;
import com.vn.taldelia.custom.MyFragment;
import com.vn.taldelia.db.DbSupport;
import com.vn.taldelia.net.MyUrl;
import com.vn.taldelia.object.ChapterOj;
import com.vn.taldelia.object.MangaOj;
import com.vn.taldelia.object.MyObject;
import com.vn.taldelia.task.TaskNet;
import com.vn.taldelia.task.TaskType;
import com.vn.taldelia.utils.MyFile;
import com.vn.taldelia.utils.Mydialog;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class DownloadFm extends MyFragment {

	ListView lv;

	ChapterAdapter chapterAdapter;

	private ArrayList<BaseObject> ojsChapter;
	private String idManga;
	TaskNet taskGetChapters;
	BaseObject ojManga;

	public DownloadFm() {
	}

	/**
	 * This constructor is used when the screen opens. It also copies both values into the
	 * arguments, so that onActivityCreated can restore them when the system rebuilds the fragment
	 * through the no-arg constructor. ojManga must not be null, because its ID_MANGA is read at
	 * once.
	 */
	public DownloadFm(ArrayList<BaseObject> ojsChapter, BaseObject ojManga) {
		this.ojsChapter = ojsChapter;
		this.ojManga = ojManga;
		idManga = ojManga.get(MangaOj.ID_MANGA);
		// kept as arguments too, for the fragment the system rebuilds when the activity is recreated
		Bundle args = new Bundle();
		args.putParcelableArrayList("data", ojsChapter);
		args.putParcelable("mangaoj", ojManga);
		setArguments(args);
	}

	View vDownload;

	CheckBox vCheckAll;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.download_fm, container, false);

		lv = (ListView) v.findViewById(R.id.lv);

		vDownload = v.findViewById(R.id.vDơnload);
		vCheckAll = (CheckBox) v.findViewById(R.id.vCheckAll);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A null ojManga means the no-arg constructor was used, so the fields are restored from
		// the arguments bundle.
		if (ojManga == null) {
			ojsChapter = getArguments().getParcelableArrayList("data");
			ojManga = getArguments().getParcelable("mangaoj");
			idManga = ojManga.get(MangaOj.ID_MANGA);
		}
		setTitle("Tải truyện " + ojManga.get(MangaOj.NAME));
		
		chapterAdapter = new ChapterAdapter(getActivity(), R.layout.item_lv_chapter_download, ojsChapter, idManga);
		lv.setAdapter(chapterAdapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The item is not changed in place: a clone with the flipped flag replaces it
				// through updateItem. For example, a chapter with check false becomes a copy with
				// check true at the same position.
				BaseObject oj = (BaseObject) parent.getAdapter().getItem(position);
				BaseObject oj1 = oj.clone();
				oj1.set("check", !oj.getBool("check"));
				chapterAdapter.updateItem(position, oj1);
			}
		});
		
		vDownload.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String ids = chapterAdapter.getidsChecked();
				// An empty string from getidsChecked means no chapter is ticked, so no request is
				// sent.
				if (ids.length() == 0) {
					showToast("Bạn cần chọn chapter cần download");
				} else {

					// Any earlier request is cancelled first, so a second press leaves only one
					// running request whose result reaches onSuccess.
					if (taskGetChapters != null)
						taskGetChapters.cancel(true);

					// The task type is the value that onSuccess and onFail switch on below to
					// handle this request.
					taskGetChapters = new TaskNet(getModel(), TaskType.TASK_GET_CHAPTER_DETAIL, getActivity());

					BaseObject ojParram = new BaseObject();
					ojParram.set("idchapter", ids);
					taskGetChapters.setTaskParram("parram", ojParram);
					taskGetChapters.setTaskParram("url", MyUrl.detailChapter);

					taskGetChapters.exe();
					showLoadingProgreeBar();
				}
			}
		});
		
		
		
		
		// The handler and the runnable are created only here, so onResume and onPause depend on
		// onActivityCreated having run. The runnable posts itself again after each run, which
		// gives a redraw every 3000 ms until it is removed.
		handler = new Handler();
		runnable = new Runnable() {

			@Override
			public void run() {
				chapterAdapter.notifyDataSetChanged();
				handler.postDelayed(runnable, 3000);
			}
		};
		vCheckAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// isCheckAll is a public flag on the adapter; notifyDataSetChanged makes every row
				// redraw with it.
				chapterAdapter.isCheckAll = isChecked;
				chapterAdapter.notifyDataSetChanged();
			}
		});
	}

	
	
	@Override
	public void onSuccess(int taskType, Object data, String msg) {
		super.onSuccess(taskType, data, msg);
		switch (taskType) {
		
		case TaskType.TASK_GET_CHAPTER_DETAIL:
			closeLoadingProgreeBar();
			showToast("Truyện đang được tải xuống!");
			// Unchecked cast: data is treated as a list of BaseObject chapter details.
			ArrayList<BaseObject> ojsChapterDetail = (ArrayList<BaseObject>) data;
			DbSupport.saveChapterDownload(ojsChapterDetail);
			DbSupport.saveMangaDownload(ojManga);
			// download the images of each chapter
			for (int i = 0; i < ojsChapterDetail.size(); i++) {
				final BaseObject oj = ojsChapterDetail.get(i);
				final String[] imgurls = MyObject.getImageLinkFromChapter(oj);
				for (int j = 0; j < imgurls.length; j++) {
					final int finalJ = j;
					new Handler().postDelayed(new Runnable() {
						
						@Override
						public void run() {
							MyFile.download(imgurls[finalJ], idManga, oj.get(ChapterOj.ID_CHAPTER), getActivity());
						}
					}, 1000);
				}
			}
			// Starts the 3-second redraw loop once the downloads have been posted.
			handler.postDelayed(runnable, 3000);
			
			break;

		default:
			break;
		}
	}

	public void onFail(int taskType, String msg) {
		super.onFail(taskType, msg);
		switch (taskType) {

		
		case TaskType.TASK_GET_CHAPTER_DETAIL:
			closeLoadingProgreeBar();
			// If the user answers yes, a clone of the failed task is run instead of the same
			// object; it keeps the same type and parameters.
			Mydialog.yesNo(getActivity(), "Lỗi tải về", "Có lỗi xảy ra: " + msg, new Mydialog.OnDialogYesNoSelected() {

				@Override
				public void OnDialogYesNoSelected(boolean isYes) {
					if (isYes) {
						if (taskGetChapters != null)
							taskGetChapters.cancel(true);
						taskGetChapters = taskGetChapters.clone();
						taskGetChapters.exe();
						showLoadingProgreeBar();
					}
				}
			});
			break;

		default:
			break;
		}
	}

	Handler handler;
	Runnable runnable;

	@Override
	public void onPause() {
		super.onPause();
		// Removing the callback stops the self-reposting loop while the fragment is not visible.
		handler.removeCallbacks(runnable);
	};

	public void onResume() {
		super.onResume();
		handler.postDelayed(runnable, 3000);
	}

}
