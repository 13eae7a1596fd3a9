package com.telpoo.frame.model;

import android.content.Context;
import android.os.AsyncTask;

import com.telpoo.frame.object.BaseObject;

import java.util.HashMap;

/**
 * Stand-in for the telpoo framework's task: doInBackground runs the subclass's work off the main
 * thread, and the outcome goes to the model on the main thread. A cancelled task reports nothing.
 */
public class BaseTask extends AsyncTask<TaskParams, Void, Boolean> {
	protected static final Boolean TASK_DONE = true;
	protected static final Boolean TASK_FAILED = false;

	protected BaseModel model;
	protected int taskType;
	protected Context context;
	protected String msg;
	private HashMap<String, Object> taskParram = new HashMap<String, Object>();
	private Object dataReturn;

	public BaseTask() {
	}

	public BaseTask(BaseModel model, int taskType, Context context) {
		this.model = model;
		this.taskType = taskType;
		this.context = context;
	}

	public void setTaskParram(String key, Object value) {
		taskParram.put(key, value);
	}

	public String getTaskParramString(String key) {
		Object value = taskParram.get(key);
		return value == null ? null : value.toString();
	}

	public BaseObject getTaskParramBaseObject(String key) {
		return (BaseObject) taskParram.get(key);
	}

	protected void setDataReturn(Object data) {
		dataReturn = data;
	}

	/**
	 * Everything a copy needs to run the same request again: model, type, context and params.
	 */
	public Object[] getAllData() {
		return new Object[] { model, taskType, context, new HashMap<String, Object>(taskParram) };
	}

	@SuppressWarnings("unchecked")
	public void setAllData(Object[] data) {
		model = (BaseModel) data[0];
		taskType = (Integer) data[1];
		context = (Context) data[2];
		taskParram = new HashMap<String, Object>((HashMap<String, Object>) data[3]);
	}

	public void exe() {
		executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	@Override
	protected Boolean doInBackground(TaskParams... params) {
		return TASK_FAILED;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		if (model == null || isCancelled())
			return;
		if (result != null && result)
			model.onSuccess(taskType, dataReturn, msg);
		else
			model.onFail(taskType, msg);
	}
}
