/*
 * Shows a grid of categories loaded in the background and opens a manga list for the tapped one.
 * onCreateView inflates the layout and finds the grid. onActivityCreated then attaches an empty
 * adapter, starts a TASK_GET_CATEGORY TaskNet and shows a loading bar. The result comes back
 * through onSuccess, which fills the adapter, or onFail, which offers a retry; both close the bar.
 * Because onActivityCreated uses gridview, onCreateView must have run first.
 */
package com.vn.taldelia.tabtheloai;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.telpoo.frame.object.BaseObject;
import com.vn.taldelia.MyHomeActivity;
import com.vn.taldelia.R;
import com.vn.taldelia.adapter.GridCategoryAdapter;
import com.vn.taldelia.custom.MyFragment;
import com.vn.taldelia.manga.BaseMangaListFm;
import com.vn.taldelia.object.CategoryOj;
import com.vn.taldelia.task.TaskNet;
import com.vn.taldelia.task.TaskType;
import com.vn.taldelia.utils.Mydialog;

import java.util.ArrayList;

public class TheLoaiFmLayout extends MyFragment   {
    GridView gridview;
    GridCategoryAdapter adapter;
    TaskNet taskNet;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.theloai_fm, container, false);
        gridview = (GridView) v.findViewById(R.id.gridview);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter starts empty so the grid can be attached before any data exists; onSuccess
        // later hands it the fetched list.
        adapter = new GridCategoryAdapter(getActivity(), 1, new ArrayList<BaseObject>() );
        gridview.setAdapter(adapter);
        // TaskNet.doInBackground sends this task type to getCategory, which returns the network
        // reply through defaultReturn.
        taskNet = new TaskNet(getModel(), TaskType.TASK_GET_CATEGORY, getActivity());
        taskNet.exe();
        // The bar opened here is closed in both the success and failure branches for this task
        // type.
        showLoadingProgreeBar();

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?>parent, View view, int position, long id) {
                // The item is read back from the adapter, so it is one of the objects that
                // onSuccess stored.
                BaseObject oj = (BaseObject) parent.getAdapter().getItem(position);
                String idcate = oj.get(CategoryOj.ID);

                // The list fragment is built with TYPE_CATEGORY and given the category ID, then
                // pushed onto the current tab's stack.
                BaseMangaListFm fm = new BaseMangaListFm(BaseMangaListFm.TYPE_CATEGORY);
                fm.idCategory = idcate;

                ((MyHomeActivity)getActivity()).pushFragments(getCurrentTab() , fm);

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Setting the title in onResume restores it each time this fragment returns to the
        // foreground.
        setTitle("Thể loại truyện");
    }

    @Override
    public void onSuccess(int taskType, Object data, String msg) {
        super.onSuccess(taskType, data, msg);
        switch (taskType){
            case TaskType.TASK_GET_CATEGORY:
                // The raw cast expects the list that defaultReturn stored; any other result type
                // would throw ClassCastException here.
                adapter.setData((ArrayList)data);
                closeLoadingProgreeBar();
                break;
        }
    }

    @Override
    public void onFail(final int taskType, String msg) {
        super.onFail(taskType, msg);
        switch (taskType){
            case TaskType.TASK_GET_CATEGORY:
                // A yes starts a fresh TaskNet of the same type, and its result arrives through
                // these same callbacks.
                Mydialog.yesNo(getActivity(), "Tải dữ liệu lỗi", "Có lỗi: " + msg + " Bạn có muốn thực hiện lại không?", new Mydialog.OnDialogYesNoSelected() {
                    public void OnDialogYesNoSelected(boolean isYes) {
                        if (isYes) {
                            taskNet = new TaskNet(getModel(), TaskType.TASK_GET_CATEGORY, getActivity());
                            taskNet.exe();
                        }
                    }
                });
                closeLoadingProgreeBar();
                break;
        }
    }
}
