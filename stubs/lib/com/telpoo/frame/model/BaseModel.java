package com.telpoo.frame.model;

import java.util.ArrayList;

/**
 * Stand-in for the telpoo framework's model: a task hands its outcome here on the main thread,
 * and whoever made the model overrides these methods to receive it.
 */
public class BaseModel {

	public void onSuccess(int taskType, Object data, String msg) {
		if (data instanceof ArrayList)
			onSuccess(taskType, (ArrayList<?>) data, msg);
	}

	public void onSuccess(int taskType, ArrayList<?> data, String msg) {
	}

	public void onFail(int taskType, String msg) {
	}
}
