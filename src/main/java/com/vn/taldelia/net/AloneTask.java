/*
 * Fires single manga requests, such as adding a favourite or a vote, that no screen's model
 * listens to. Each call builds its own throwaway BaseModel that reports only by toast.
 */
package com.vn.taldelia.net;

import android.content.Context;
import android.widget.Toast;

import com.telpoo.frame.model.BaseModel;
import com.vn.taldelia.task.TaskNet;
import com.vn.taldelia.task.TaskType;

/**
 * One-off requests started outside a screen's own tasks; the outcome is shown as a toast.
 */
public class AloneTask {

	public static void addFavorite(String idManga, String nameManga, Context context) {
		run(TaskType.TASK_ADD_FAVORITE, idManga, nameManga, context,
				"Đã thêm truyện " + nameManga + " vào yêu thích");
	}

	public static void addVote(String idManga, String nameManga, Context context) {
		run(TaskType.TASK_VOTE, idManga, nameManga, context,
				"Cảm ơn bạn đã bình chọn cho truyện " + nameManga);
	}

	/**
	 * The manga id and name go in as the idmanga and namemanga task params. Success shows the
	 * prepared message, and failure shows the message the task returns. The captured context must
	 * stay valid until the task answers.
	 */
	private static void run(int taskType, String idManga, String nameManga,
			final Context context, final String msgSuccess) {
		BaseModel model = new BaseModel() {
			@Override
			public void onSuccess(int taskType, Object data, String msg) {
				Toast.makeText(context, msgSuccess, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFail(int taskType, String msg) {
				Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
			}
		};
		TaskNet task = new TaskNet(model, taskType, context);
		task.setTaskParram("idmanga", idManga);
		task.setTaskParram("namemanga", nameManga);
		task.exe();
	}
}
