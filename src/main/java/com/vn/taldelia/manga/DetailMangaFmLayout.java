/*
 * Builds the view layer of a manga detail screen. onCreateView inflates detail_manga, adds a
 * separately inflated header to the list, and stores every text, image and tab view in package
 * fields. onActivityCreated then wires the back button and the ripple effects. The fields are null
 * until onCreateView has run, so this order is required. ojManga is never assigned here and
 * onClick does nothing, so filling the views and handling the tabs happen outside this class.
 */
package com.vn.taldelia.manga;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.flaviofaria.kenburnsview.KenBurnsView;
import com.telpoo.frame.object.BaseObject;
import com.vn.taldelia.R;
import com.vn.taldelia.custom.MyFragment;
import com.vn.taldelia.utils.MyUtils;

public class DetailMangaFmLayout extends MyFragment implements View.OnClickListener {
	TextView tvName, tvCategory, tvView, tvGt, tvDescription;
	TextView tvCountChap;
	ListView lv;
	KenBurnsView imgManga;
	View tabDoctruyen, tabDownload, tabYeuThich, ivBack, tabBinhLuan;
	View vote, share;
	View progress;
	protected BaseObject ojManga;

	private View vHead;

	
	public DetailMangaFmLayout() {
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// v is the root field inherited from MyFragment; attachToRoot is false so the fragment
		// manager attaches the view itself.
		v = inflater.inflate(R.layout.detail_manga, container, false);
		lv = (ListView) v.findViewById(R.id.lv);

		// The header is inflated without a parent and added to the list, so it scrolls together
		// with the list rows instead of staying fixed above them.
		vHead = inflater.inflate(R.layout.viewheaddetailmanga, null);
		lv.addHeaderView(vHead);

		tvCountChap = (TextView) v.findViewById(R.id.tvCountChap);
		tvCategory = (TextView) v.findViewById(R.id.tvCategory);
		tvView = (TextView) v.findViewById(R.id.tvView);
		tvName = (TextView) v.findViewById(R.id.tvName);
		tvGt = (TextView) v.findViewById(R.id.tvGt);
		tvDescription = (TextView) v.findViewById(R.id.tvDescription);

		imgManga = (KenBurnsView) v.findViewById(R.id.imgManga);

		progress = v.findViewById(R.id.progress);

		ivBack = v.findViewById(R.id.ivBack);
		tabDownload = v.findViewById(R.id.tabDownload);
		tabYeuThich = v.findViewById(R.id.tabYeuThich);
		tabBinhLuan = v.findViewById(R.id.tabBinhLuan);
		tabDoctruyen = v.findViewById(R.id.tabDoctruyen);
		vote = v.findViewById(R.id.vote);
		share = v.findViewById(R.id.share);

		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Back finishes the whole host activity rather than popping a fragment off a stack.
		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});

		// do animation cho cac view khi click vao
		MyUtils.setRippeBlue(ivBack, getActivity());
		// tvGt gets the same ripple as the tabs, so it is treated as a tappable view.
		MyUtils.setRippeBlue(tvGt, getActivity());
		MyUtils.setRippeBlue(tabDownload, getActivity());
		MyUtils.setRippeBlue(tabYeuThich, getActivity());
		MyUtils.setRippeBlue(tabBinhLuan, getActivity());
		MyUtils.setRippeBlue(tabDoctruyen, getActivity());
		MyUtils.setRippeBlue(vote, getActivity());
		MyUtils.setRippeBlue(share, getActivity());

		imgManga.setScaleType(ImageView.ScaleType.FIT_START);
	}

	/**
	 * The class registers as a click listener, but this method does nothing and is not attached to
	 * any view here; the back button uses its own anonymous listener.
	 */
	@Override
	public void onClick(View v) {

	}
}
