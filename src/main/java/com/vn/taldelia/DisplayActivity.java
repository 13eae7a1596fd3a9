/*
 * Shows one manga chapter as a run of page images and lets the reader move between pages and
 * chapters. onCreate reads the chapter, manga id and chapter list from the intent and turns the
 * chapter's JSON "content" array into page URIs. It then builds either a horizontal gallery pager
 * or a vertical pager over that one shared list, as the saved orientation preference decides. The
 * seek bar and the visible pager keep each other in step through two flags. A side list and the
 * back/next buttons request another chapter's detail over the network, and a successful request
 * opens a fresh copy of this screen and finishes the current one.
 */
package com.vn.taldelia;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.ryanharter.viewpager.ViewPager;
import com.telpoo.frame.delegate.Idelegate;
import com.telpoo.frame.object.BaseObject;
import com.telpoo.frame.utils.SPRSupport;
import com.vn.taldelia.adapter.ChapterAdapter;
import com.vn.taldelia.adapter.DisplayAdapter;
import com.vn.taldelia.adapter.PagerAdapter;
import com.vn.taldelia.db.DbSupport;
import com.vn.taldelia.manga.ActivityComment;
import com.vn.taldelia.net.MyUrl;
import com.vn.taldelia.object.ChapterOj;
import com.vn.taldelia.task.TaskNet;
import com.vn.taldelia.utils.MyDefine;
import com.vn.taldelia.utils.MyFile;
import com.vn.taldelia.utils.MyUtils;
import com.vn.taldelia.utils.Mydialog;

import java.util.ArrayList;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import org.json.JSONArray;

import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;

public class DisplayActivity extends MyActivity implements View.OnClickListener {
	public static final String KEY_DATA_DISPLAY = "KEY_DATA_DISPLAY";
	public static final String KEY_DATA_IDMANGA = "KEY_DATA_IDMANGA";
	public static final String KEY_DATA_LIST_CHAPTER = "KEY_DATA_LIST_CHAPTER";

	/**
	 * Preference key for the reading orientation: 0 is the horizontal gallery and 1 the vertical
	 * pager. initView reads it with a default of 0, and updateOrientation writes it.
	 */
	String orientation_view_pager = "orientation_view_pager";

	public DisplayActivity() {
		super(1);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Requesting a window feature must happen before setContentView, which runs inside
		// initView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);

		// initView must come first, because every later step reads the views it looks up and the
		// orientation it loads.
		initView();

		// The hint shows on every launch until it has been answered once. The callback saves the
		// flag whether the answer is yes or no.
		if (!SPRSupport.getBool("ssa", this))
			Mydialog.alert(true, this, "",
					"Bạn có thể zoom ảnh ở chế độ vuốt ngang",
					new Mydialog.OnDialogYesNoSelected() {

						@Override
						public void OnDialogYesNoSelected(boolean isYes) {
							SPRSupport.save("ssa", true, DisplayActivity.this);
						}
					});

		// All three extras must be present. The chapter object's ID_CHAPTER and "content" values
		// are read in the steps below.
		object = (BaseObject) getIntent().getExtras().get(KEY_DATA_DISPLAY);
		idManga = (String) getIntent().getExtras().get(KEY_DATA_IDMANGA);
		ojsChapter = getIntent().getParcelableArrayListExtra(
				KEY_DATA_LIST_CHAPTER);
		DbSupport.saveHaveRead(idManga, object.get(ChapterOj.ID_CHAPTER));

		// setPositionChapter fixes positionChapter before setupListChapterRight uses it.
		// getListUrl must fill urls before either adapter is built and before the seek bar's
		// maximum is taken from urls.size().
		setPositionChapter();
		getListUrl();
		if (orientation == 0) {
			btnOrientation.setImageResource(R.drawable.horizall_read);
			setupNgang();
		}

		if (orientation == 1) {
			btnOrientation.setImageResource(R.drawable.vertical_read);
			setupDoc();
		}
		// The bar is 1-based while pages are 0-based. With 20 URLs the range is 1..20, and
		// dragging to 7 shows page index 6.
		seekbar.setMin(1);
		seekbar.setMax(urls.size());

		seekbar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {

			@Override
			public void onProgressChanged(DiscreteSeekBar seekBar, int value,
					boolean fromUser) {
				Log.i("scroll", "seekbar. " + value);
				// progress set by a page scroll, not by the user
				if (dontWantSeekBar) {
					// Resetting the flag here means only one callback is ignored for each
					// setProgress made from a page scroll.
					dontWantSeekBar = false;
					return;
				}

				if (orientation == 1) {
					pagerdoc.setCurrentItem(value - 1);

				} else { // setupNgang
					mPager.setCurrentItem(value - 1);
				}

			}

			@Override
			public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
				isTrackingTouchSeek = true;// when touching seekbar

			}

			@Override
			public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
				// With tracking off, page scrolls may move the bar again.
				isTrackingTouchSeek = false;
			}
		});
		vScroll.setOnClickListener(this);
		vShare.setOnClickListener(this);
		vBottom.setOnClickListener(this);

		setupListChapterRight();
	}

	View vScroll, vShare;
	private ListView lv;
	ViewPager pagerdoc;
	GalleryViewPager mPager;
	PagerAdapter mAdapter;
	DisplayAdapter adapterDoc;
	private boolean isAutoScroll = false;
	/**
	 * The value stays 9999999 when the current chapter id is not in the list. Because it is out of
	 * range, setPositionChapter then hides both chapter buttons.
	 */
	private int positionChapter = 9999999;
	ImageView btnOrientation;
	LinearLayout layoutOrientation;
	DiscreteSeekBar seekbar;
	private boolean isTrackingTouchSeek = false;
	SharedPreferences sharedPreferences;
	/**
	 * getListUrl fills this list in place, and the same instance goes to whichever pager adapter
	 * is built. Being final, the reference never changes.
	 */
	final ArrayList<String> urls = new ArrayList<String>();
	BaseObject object;
	String idManga;
	ArrayList<BaseObject> ojsChapter;
	int orientation;
	View vBackChapter, vNextChapter, vComment, vBottom;
	ProgressBar loading;
	MotionEvent lastClickBottom;

	/**
	 * Both pagers share this field, so switching orientation reopens the reader at the page last
	 * scrolled to.
	 */
	int currentPagerPostition = 0;

	private boolean dontWantSeekBar = false;

	private void setupNgang() {// horizontal
		layoutOrientation.setVisibility(View.GONE);
		mPager.setVisibility(View.VISIBLE);
		pagerdoc.setVisibility(View.GONE);
		mAdapter = new PagerAdapter(this, urls, new Idelegate() {

			@Override
			public void callBack(Object value, int where) {
				// The gallery adapter's callback toggles the bottom controls. lv copies the new
				// visibility, so the chapter list shows and hides together with them.
				layoutOrientation
						.setVisibility(layoutOrientation.getVisibility() == View.VISIBLE ? View.GONE
								: View.VISIBLE);
				lv.setVisibility(layoutOrientation.getVisibility());
			}
		});
		mPager.setAdapter(mAdapter);
		mPager.setOnPageChangeListener(new android.support.v4.view.ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
			}

			@Override
			public void onPageScrolled(int position, float arg1, int arg2) {
				Log.i("scroll", "mPager. " + position);
				currentPagerPostition = position;
				// While the user drags the seek bar, scrolls do not push progress back, so the
				// dragged value is not overwritten. Otherwise any scroll hides the controls and
				// sets the bar; for example, position 4 sets progress 5, and dontWantSeekBar stops
				// that from moving the pager again.
				if (!isTrackingTouchSeek) {
					layoutOrientation.setVisibility(View.GONE);
					lv.setVisibility(layoutOrientation.getVisibility());
					dontWantSeekBar = true;
					seekbar.setProgress(position + 1);
				}

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		mPager.setCurrentItem(currentPagerPostition);

	}

	private void setupDoc() {// vertical
		layoutOrientation.setVisibility(View.GONE);
		mPager.setVisibility(View.GONE);
		pagerdoc.setVisibility(View.VISIBLE);

		ImageLoadingProgressListener imageLoadingProgressListener = new ImageLoadingProgressListener() {

			@Override
			public void onProgressUpdate(String imageUri, View view,
					int current, int total) {
				// Progress is a percentage of bytes received. For example, 512 of 2048 gives
				// round(25.0) = 25.
				loading.setProgress(Math.round(100.0f * current / total));
			}
		};
		ImageLoadingListener loadingListener = new ImageLoadingListener() {

			@Override
			public void onLoadingStarted(String arg0, View arg1) {
				loading.setVisibility(View.VISIBLE);
				loading.setProgress(0);
			}

			@Override
			public void onLoadingFailed(String arg0, View arg1,
					FailReason arg2) {
				loading.setVisibility(View.GONE);
			}

			@Override
			public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
				loading.setVisibility(View.GONE);

			}

			@Override
			public void onLoadingCancelled(String arg0, View arg1) {

			}
		};
		adapterDoc = new DisplayAdapter(this, urls,
				imageLoadingProgressListener, loadingListener);
		// The same library ViewPager class is put into vertical mode here, so pages stack top to
		// bottom.
		pagerdoc.setOrientation(ViewPager.VERTICAL);
		pagerdoc.setAdapter(adapterDoc);
		pagerdoc.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {

			}

			@Override
			public void onPageScrolled(int position, float arg1, int arg2) {
				Log.i("scroll",
						"pagerdoc.setOnPageChangeListener " + position);
				currentPagerPostition = position;
				if (!isTrackingTouchSeek) {
					layoutOrientation.setVisibility(View.GONE);
					lv.setVisibility(layoutOrientation.getVisibility());
					dontWantSeekBar = true;
					seekbar.setProgress(position + 1);
				}

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		pagerdoc.setCurrentItem(currentPagerPostition);
	}

	ChapterAdapter chapterAdapter;

	private void setupListChapterRight() {
		chapterAdapter = new ChapterAdapter(getBaseContext(),
				R.layout.item_lv_chapter_simple, ojsChapter, null);
		chapterAdapter.setCurrentChapter(positionChapter);
		lv.setAdapter(chapterAdapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Only one chapter request runs at a time. The previous one is cancelled so it
				// cannot open a second reader. TASK_GET_CHAPTER_DETAIL routes the result to
				// onSuccess/onFail.
				if (taskGetChapters != null)
					taskGetChapters.cancel(true);
				taskGetChapters = new TaskNet(model, TASK_GET_CHAPTER_DETAIL,
						getBaseContext());
				BaseObject ojParram = new BaseObject();
				// The chapter id comes from the item at the clicked position in the side list's
				// adapter.
				ojParram.set("idchapter",
						((BaseObject) parent.getAdapter().getItem(position))
								.get(ChapterOj.ID_CHAPTER));
				taskGetChapters.setTaskParram("parram", ojParram);
				taskGetChapters.setTaskParram("url", MyUrl.detailChapter);
				taskGetChapters.exe();
				showProgressDialog(DisplayActivity.this);
			}
		});
	}

	TaskNet taskGetChapters;

	private void getListUrl() {
		JSONArray ja = new JSONArray();
		try {
			// Each array element is a string that is passed, with the manga id and chapter id, to
			// MyFile.getUriToRead to give one page URI. A parse failure leaves ja as the empty
			// array, so the check below also handles it.
			ja = new JSONArray(object.get("content"));
			for (int i = 0; i < ja.length(); i++)
				urls.add(MyFile.getUriToRead(ja.getString(i), idManga,
						object.get(ChapterOj.ID_CHAPTER)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A chapter with no pages shows a toast and closes the screen.
		if (ja.length() == 0) {
			showToast("Không có tập truyện nào!");
			finish();
		}
	}

	/**
	 * Finds the current chapter's index by comparing ids. Back loads index + 1 and next loads
	 * index - 1. With 10 chapters, a match at index 9 hides back, and a match at 0 hides next; a
	 * one-chapter list hides both.
	 */
	private void setPositionChapter() {
		for (int i = 0; i < ojsChapter.size(); i++) {
			if (object.get(ChapterOj.ID_CHAPTER).equals(
					ojsChapter.get(i).get(ChapterOj.ID_CHAPTER))) {
				positionChapter = i;
				if (positionChapter == ojsChapter.size() - 1) {
					vBackChapter.setVisibility(View.INVISIBLE);
				}
				if (positionChapter == 0) {
					vNextChapter.setVisibility(View.INVISIBLE);
				}
			}
		}
		if (positionChapter < 0 || positionChapter >= ojsChapter.size()) {
			vBackChapter.setVisibility(View.INVISIBLE);
			vNextChapter.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * commit writes the preference synchronously before the chosen pager is rebuilt. The caller
	 * updates the orientation field and the button icon itself.
	 */
	public void updateOrientation(int orientation) {
		sharedPreferences.edit().putInt(orientation_view_pager, orientation)
				.commit();
		if (orientation == 1) {
			setupDoc();
		} else {
			setupNgang();
		}
	}

	@Override
	public void onClick(View v) {
		BaseObject ojParram = new BaseObject();
		switch (v.getId()) {
		case R.id.orientation:
			if (orientation == 0) {
				updateOrientation(1);
				orientation = 1;
				btnOrientation.setImageResource(R.drawable.vertical_read);
			} else if (orientation == 1) {
				updateOrientation(0);
				btnOrientation.setImageResource(R.drawable.horizall_read);
				orientation = 0;
			}
			break;
		case R.id.vScroll:
			seekbar.setVisibility(seekbar.getVisibility() == View.GONE ? View.VISIBLE
					: View.GONE);
			break;
		case R.id.vBackChapter:
			// Back requests the chapter at the following index, so index + 1 must lie inside the
			// list. With 10 chapters and position 3, it asks for the chapter at index 4.
			if (positionChapter + 1 < ojsChapter.size()) {
				showToast("Đang chuyển sang chapter khác");
				if (taskGetChapters != null)
					taskGetChapters.cancel(true);
				taskGetChapters = new TaskNet(model, TASK_GET_CHAPTER_DETAIL,
						getBaseContext());
				ojParram.set("idchapter", ojsChapter.get(positionChapter + 1)
						.get(ChapterOj.ID_CHAPTER));
				taskGetChapters.setTaskParram("parram", ojParram);
				taskGetChapters.setTaskParram("url", MyUrl.detailChapter);
				taskGetChapters.exe();
				showProgressDialog(this);
			}
			break;
		case R.id.vNextChapter:
			// Next requests the chapter at the preceding index, so it needs position 1 or more.
			if (positionChapter >= 1) {
				showToast("Đang chuyển sang chapter khác");
				if (taskGetChapters != null)
					taskGetChapters.cancel(true);
				taskGetChapters = new TaskNet(model, TASK_GET_CHAPTER_DETAIL,
						getBaseContext());
				ojParram.set("idchapter",
						ojsChapter.get(positionChapter - 1).get(
								ChapterOj.ID_CHAPTER));
				taskGetChapters.setTaskParram("parram", ojParram);
				taskGetChapters.setTaskParram("url", MyUrl.detailChapter);
				taskGetChapters.exe();
				showProgressDialog(this);
			}
			break;
		case R.id.vComment:
			Intent it1 = new Intent(this, ActivityComment.class);
			// The comment screen receives the current chapter id under the "idchapter" key.
			it1.putExtra("idchapter", object.get(ChapterOj.ID_CHAPTER));
			startActivity(it1);
			break;
		case R.id.vShare:
			MyUtils.share(this);
			break;
		case R.id.vBottom:
			// This is the same toggle as the gallery callback. It lets the bottom strip open the
			// controls in the vertical mode too.
			layoutOrientation
					.setVisibility(layoutOrientation.getVisibility() == View.VISIBLE ? View.GONE
							: View.VISIBLE);
			lv.setVisibility(layoutOrientation.getVisibility());
			break;
		default:
			break;
		}

	}

	/**
	 * TASK_GET_CHAPTER_DETAIL is the chapter-detail request. The first element is the chapter to
	 * show. It opens in a new reader with the same manga and chapter list, and this one finishes so
	 * only one reader stays on the back stack.
	 */
	@Override
	public void onSuccess(int tag, Object o, String url) {
		super.onSuccess(tag, o, url);
		switch (tag) {
		case TASK_GET_CHAPTER_DETAIL:
			closeProgressDialog();
			// Assumes the result is a list of BaseObject holding at least one element.
			ArrayList<BaseObject> ojsChapterDetail = (ArrayList<BaseObject>) o;
			Intent it = new Intent(getBaseContext(), DisplayActivity.class);
			it.putExtra(KEY_DATA_DISPLAY, ojsChapterDetail.get(0));
			it.putExtra(KEY_DATA_IDMANGA, idManga);
			it.putExtra(KEY_DATA_LIST_CHAPTER, chapterAdapter.getAll());
			startActivity(it);
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onFail(int tag, String url) {
		super.onFail(tag, url);
		switch (tag) {
		case TASK_GET_CHAPTER_DETAIL:
			closeProgressDialog();
			// The failed URL is shown in the message, and a yes answer retries the request.
			Mydialog.yesNo(
					this,
					"Lỗi kết nối",
					"Không thể tải chapter: " + url
							+ " Bạn có muốn thử lại?",
					new Mydialog.OnDialogYesNoSelected() {
						@Override
						public void OnDialogYesNoSelected(boolean isYes) {
							// Retry runs a clone of the last request, kept so that it can be
							// cancelled in turn. The original is cancelled first.
							if (isYes && taskGetChapters != null) {
								taskGetChapters.cancel(true);
								taskGetChapters = taskGetChapters.clone();
								taskGetChapters.exe();
								showProgressDialog(DisplayActivity.this);
							}
						}
					});
			break;
		default:
			break;
		}
	}

	private void initView() {
		// The preferences are private to the app. The orientation falls back to 0, the horizontal
		// gallery, when it has never been saved.
		sharedPreferences = getSharedPreferences(MyDefine.PREF_FILE_NAME,
				Context.MODE_PRIVATE);
		orientation = sharedPreferences.getInt(orientation_view_pager, 0);
		setContentView(R.layout.display_activity);

		pagerdoc = (ViewPager) findViewById(R.id.pagerdoc);
		loading = (ProgressBar) findViewById(R.id.loading);
		mPager = (GalleryViewPager) findViewById(R.id.pager);
		btnOrientation = (ImageView) findViewById(R.id.orientation);
		layoutOrientation = (LinearLayout) findViewById(R.id.layout_orientation);
		seekbar = (DiscreteSeekBar) findViewById(R.id.seekbar);
		vScroll = findViewById(R.id.vScroll);
		vShare = findViewById(R.id.vShare);
		vBackChapter = findViewById(R.id.vBackChapter);
		vNextChapter = findViewById(R.id.vNextChapter);
		vComment = findViewById(R.id.vComment);
		vBottom = findViewById(R.id.vBottom);
		lv = (ListView) findViewById(R.id.lv);

		MyUtils.setRippe(vScroll, this);
		MyUtils.setRippe(vShare, this);
		MyUtils.setRippe(btnOrientation, this);
		// Back, next and comment get their listeners here. vScroll, vShare and vBottom get theirs
		// at the end of onCreate.
		vBackChapter.setOnClickListener(this);
		vNextChapter.setOnClickListener(this);
		vComment.setOnClickListener(this);
		MyUtils.setRippe(vBackChapter, this);
		MyUtils.setRippe(vNextChapter, this);
		MyUtils.setRippe(vComment, this);

		btnOrientation.setOnClickListener(this);
	}
}
