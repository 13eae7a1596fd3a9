/*
 * Integer codes for background operations. TaskNet implements this interface and switches on them,
 * so each code must stay distinct.
 */
package com.vn.taldelia.task;

public interface TaskType {
    int TASK_LOGIN = 0;
    int TASK_GET_MANGA = 1;
    int TASK_GET_CATEGORY = 2;
    int TASK_GET_CHAPTER_LIST = 3;
    int TASK_GET_CHAPTER_DETAIL = 4;
    int TASK_ADD_FAVORITE = 5;
    int TASK_GET_CHAPTER_DOWNLOAD = 6;
    int TASK_REGESTER = 7;
    int TASK_LOGIN_FAST = 8;
    int TASK_VOTE = 9;

    int TASK_QUERRY = 4888;
    int TASK_GET_CHAPTER_LIST_X1 = 33;

}
