/*
 * Robolectric tests of the chapter reader, DisplayActivity. readerIntent opens the detail screen
 * of one manga, taps a chapter row and returns the intent that tap started, so each reader gets
 * the same extras the app passes. readerIntent also keeps the detail activity in a field, so the
 * read-mark checks must come after it. The controls test runs with native graphics, so text widths
 * and line counts come from real measuring.
 */
package com.vn.taldelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.vn.taldelia.db.DbSupport;
import com.vn.taldelia.manga.DetailActivity;
import com.vn.taldelia.object.ChapterOj;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;

public class ReaderJobsTest extends AppTestBase {
	/**
	 * Set by each readerIntent call; later assertions read its list to see how read chapters are
	 * drawn.
	 */
	private DetailActivity detail;

	/** The reader as a tap on that chapter row of "Thám Tử Lừng Danh" opens it. */
	private Intent readerIntent(int row) {
		detail = openDetail("Thám Tử Lừng Danh");
		// The detail list is expected to hold five rows before one is tapped.
		ListView lv = list(detail.findViewById(R.id.rootFragment), 5);
		clickRow(lv, row);
		return nextStarted(detail);
	}

	@Test
	public void chapterRowOpensItsPagesAndMarksItRead() {
		// Row 2 is "Chapter 3"; starting the reader shows its three pages and records the pair
		// ("1", "3") as read.
		DisplayActivity reader = start(DisplayActivity.class, readerIntent(2));
		GalleryViewPager pager = (GalleryViewPager) reader.findViewById(R.id.pager);
		assertEquals(View.VISIBLE, pager.getVisibility());
		assertEquals(3, pager.getAdapter().getCount());
		assertTrue(DbSupport.isHaveRead("1", "3"));
		ListView lv = (ListView) detail.findViewById(R.id.lv);
		TextView name = (TextView) lv.getAdapter().getView(2, null, lv).findViewById(R.id.name1);
		assertEquals("Chapter 3", name.getText().toString());
		// A read chapter is drawn blue and an unread one #212121.
		assertEquals(Color.BLUE, name.getCurrentTextColor());
		// The read row's view is passed back as convertView, so the unread row must reset the
		// colour rather than keep the recycled view's blue.
		View unread = lv.getAdapter().getView(1, (View) name.getParent(), lv);
		assertEquals(Color.parseColor("#212121"), ((TextView) unread.findViewById(R.id.name1)).getCurrentTextColor());
		// The read button starts the reader at chapter id 4.
		detail.findViewById(R.id.tabDoctruyen).performClick();
		assertEquals("4", ((com.telpoo.frame.object.BaseObject) nextStarted(detail)
				.getParcelableExtra(DisplayActivity.KEY_DATA_DISPLAY)).get(ChapterOj.ID_CHAPTER));
	}

	/** Each text under that view is laid out wide enough to show it whole on one line. */
	private static void assertTextsFit(View view) {
		// A TextView fits when its width covers its total left and right padding plus the measured
		// width of its text, and it holds one line. ViewGroups are searched recursively, and any
		// other view is skipped.
		if (view instanceof TextView) {
			TextView tv = (TextView) view;
			assertTrue(tv.getText() + " is cut", tv.getWidth() >= tv.getTotalPaddingLeft() + tv.getTotalPaddingRight()
					+ tv.getPaint().measureText(tv.getText().toString()) && tv.getLineCount() == 1);
		} else if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				assertTextsFit(((ViewGroup) view).getChildAt(i));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void readerControlsWork() {
		Intent intent = readerIntent(2);
		DisplayActivity reader = start(DisplayActivity.class, intent);
		// The first open shows a hint dialog; accepting it through button1 clears it before the
		// menu is tested.
		assertTrue(dialogSays("Bạn có thể zoom ảnh ở chế độ vuốt ngang"));
		dialog().findViewById(android.R.id.button1).performClick();

		View menu = reader.findViewById(R.id.layout_orientation);
		// vBottom toggles the menu: the first tap shows it with the chapter list, and the second
		// hides the list.
		reader.findViewById(R.id.vBottom).performClick();
		assertEquals(View.VISIBLE, menu.getVisibility());
		assertEquals(View.VISIBLE, reader.findViewById(R.id.lv).getVisibility());
		// Running queued work completes layout, so widths are measured from a finished pass.
		shadowOf(Looper.getMainLooper()).idle();
		assertTextsFit(menu);
		assertTrue(reader.findViewById(R.id.orientation).getWidth() > 0);
		assertTextsFit(((ListView) reader.findViewById(R.id.lv)).getChildAt(0));
		reader.findViewById(R.id.vBottom).performClick();
		assertEquals(View.GONE, reader.findViewById(R.id.lv).getVisibility());

		GalleryViewPager pager = (GalleryViewPager) reader.findViewById(R.id.pager);
		DiscreteSeekBar seekbar = (DiscreteSeekBar) reader.findViewById(R.id.seekbar);
		// Moving the bar to 3 leaves the pager on index 2, so the bar counts pages from one.
		seekbar.setProgress(2);
		seekbar.setProgress(3);
		assertEquals(2, pager.getCurrentItem());

		// The orientation button shows the vertical pager pagerdoc and hides the horizontal one.
		reader.findViewById(R.id.orientation).performClick();
		assertEquals(View.VISIBLE, reader.findViewById(R.id.pagerdoc).getVisibility());
		assertEquals(View.GONE, pager.getVisibility());
		// Clearing the dialog record lets the null check prove that a second start keeps vertical
		// mode and does not show the hint again.
		ShadowDialog.reset();
		DisplayActivity again = start(DisplayActivity.class, intent);
		assertEquals(View.VISIBLE, again.findViewById(R.id.pagerdoc).getVisibility());
		assertEquals(3, ((android.support.v4.view.ViewPager) again.findViewById(R.id.pagerdoc)).getAdapter().getCount());
		assertEquals(null, ShadowDialog.getLatestDialog());

		// vBackChapter starts chapter id 2 and finishes the current reader; from there,
		// vNextChapter starts chapter id 3.
		again.findViewById(R.id.vBackChapter).performClick();
		Intent back = nextStarted(again);
		assertEquals("2", ((com.telpoo.frame.object.BaseObject) back.getParcelableExtra(DisplayActivity.KEY_DATA_DISPLAY)).get(ChapterOj.ID_CHAPTER));
		assertTrue(again.isFinishing());
		DisplayActivity previous = start(DisplayActivity.class, back);
		previous.findViewById(R.id.vNextChapter).performClick();
		assertEquals("3", ((com.telpoo.frame.object.BaseObject) nextStarted(previous).getParcelableExtra(DisplayActivity.KEY_DATA_DISPLAY)).get(ChapterOj.ID_CHAPTER));
		// No chapter button was pressed in the first reader, so it is not finishing.
		assertFalse(reader.isFinishing());
	}
}
