/*
 * Shows a FragmentComment in container_comment for a URL built from an intent extra: MyUrl.comment
 * plus the "id" extra, or MyUrl.commentChapter plus the "idchapter" extra.
 */
package com.vn.taldelia.manga;

import android.content.Intent;
import android.os.Bundle;

import com.vn.taldelia.MyActivity;
import com.vn.taldelia.R;
import com.vn.taldelia.net.MyUrl;

public class ActivityComment extends MyActivity {

	private String TAG = "[ActivityComment]";

	public ActivityComment() {
		super(1);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment);

		Intent intent = getIntent();
		if (intent != null && intent.hasExtra("id")) {
			String mId = intent.getStringExtra("id");

			String url = MyUrl.comment + mId;

			getSupportFragmentManager()
					.beginTransaction()
					.replace(R.id.container_comment,
							FragmentComment.getInstance(url), "").commit();
		}

		// This is checked independently of "id", so when both extras are present this second
		// replace leaves the chapter comments showing.
		if (intent != null && intent.hasExtra("idchapter")) {
			String mIdCommentChapter = intent.getStringExtra("idchapter");
			String url = MyUrl.commentChapter + mIdCommentChapter;
			getSupportFragmentManager()
					.beginTransaction()
					.replace(R.id.container_comment,
							FragmentComment.getInstance(url), "").commit();
		}

	}
}
