/*
 * Runs one background operation chosen by its task type, reads inputs from named task parameters
 * and keeps the result for the caller. doInBackground switches on taskType to a private helper.
 * Most helpers call NetSupport and pass the reply to defaultReturn, which either stores the data
 * and returns TASK_DONE or stores the message and returns TASK_FAILED. Types with no case, such as
 * TASK_GET_CHAPTER_DOWNLOAD, go to the base class. The login helpers also save the user locally on
 * success.
 */
package com.vn.taldelia.task;

import android.content.Context;

import com.telpoo.frame.model.BaseModel;
import com.telpoo.frame.model.BaseTask;
import com.telpoo.frame.model.TaskParams;
import com.telpoo.frame.object.BaseObject;
import com.vn.taldelia.db.DbSupport;
import com.vn.taldelia.manga.BaseMangaListFm;
import com.vn.taldelia.net.MyUrl;
import com.vn.taldelia.net.NetData;
import com.vn.taldelia.net.NetSupport;
import com.vn.taldelia.utils.UserSupport;

import java.util.ArrayList;

public class TaskNet extends BaseTask implements TaskType {
    private String accessToken;
    private Boolean chapterList;

    public TaskNet() {
        super();
    }

    /**
     * The copy is made with the no-argument constructor and then given getAllData(), so it carries
     * only what that data holds.
     */
    public TaskNet clone() {
        TaskNet taskClone = new TaskNet();
        taskClone.setAllData(getAllData());
        return taskClone;
    }

    public TaskNet(BaseModel model, int taskType, Context context) {
        super(model, taskType, context);
    }


    @Override
    protected Boolean doInBackground(TaskParams... params) {
        // Every case returns, so the base implementation runs only for types without a case.
        switch (taskType) {
            case TASK_LOGIN:
                return getLogin();
            case TASK_GET_MANGA:
                return getManga();

            case TASK_LOGIN_FAST:
                return loginFast();
            case TASK_REGESTER:
                return regester();
            case TASK_ADD_FAVORITE:
                return addFovorite();
            case TASK_GET_CATEGORY:
                return getCategory();
            case TASK_GET_CHAPTER_LIST:
                return getChapterList();
            case TASK_GET_CHAPTER_DETAIL:
                return getChapterDetail();
            case TASK_VOTE:
                return vote();
            case TASK_QUERRY:
                return querry();
        }
        return super.doInBackground(params);
    }

    private Boolean vote() {
        String idManga = getTaskParramString("idmanga");

        NetData data = NetSupport.vote(idManga);
        return defaultReturn(data);
    }

    private Boolean loginFast() {
        BaseObject ojParram = getTaskParramBaseObject("parram");
        NetData data = NetSupport.querry(MyUrl.loginNormalFast, ojParram);
        // A successful reply must hold at least one user, because get(0) is read without a size
        // check.
        ArrayList<BaseObject> os = (ArrayList<BaseObject>) data.getData();
        if(data.isSuccess()){
            UserSupport.saveUser(os.get(0), context);
        }
        return defaultReturn(data);
    }

    private Boolean regester() {
        BaseObject ojParram = getTaskParramBaseObject("parram");
        NetData data = NetSupport.regester(ojParram);
        return defaultReturn(data);
    }

    private Boolean addFovorite() {
        String idManga = getTaskParramString("idmanga");
        String nameManga = getTaskParramString("namemanga");
        String userId = UserSupport.getUserId(context);
        NetData data = NetSupport.addFavorite(idManga, userId);
        // Unlike defaultReturn, a success here stores no data, and a failure message names the
        // manga, for example "...thêm truyện X vào yêu thích:" followed by the server message on
        // the next line.
        if (data.isSuccess()) return TASK_DONE;
        msg = "Có lỗi khi thêm truyện " + nameManga + " vào yêu thích:\n" + data.getMsg();
        return TASK_FAILED;
    }


    private Boolean getChapterDetail() {
        BaseObject oj = getTaskParramBaseObject("parram");
        String idchapter = oj.get("idchapter");
        BaseObject ojChapterDb = DbSupport.getChapter(idchapter);
        NetData data;
        // An id containing a comma, such as "12,13", is never served from the local chapter table.
        // That id, and any id not found in the database, is fetched from the "url" parameter.
        if (ojChapterDb == null || idchapter.contains(",")) {
            String url = getTaskParramString("url");
            data = NetSupport.querry(url, oj);
        } else {
            // The local chapter is wrapped in a one-item successful NetData, so callers get the
            // same list shape as a network reply.
            ArrayList<BaseObject> ojs = new ArrayList<BaseObject>();
            ojs.add(ojChapterDb);
            data = new NetData();
            data.setSuccess(ojs);

        }

        return defaultReturn(data);
    }

    private Boolean querry() {
        BaseObject oj = getTaskParramBaseObject("parram");
        String url = getTaskParramString("url");
        NetData data = NetSupport.querry(url, oj);
        return defaultReturn(data);
    }

    private Boolean checkUpdate() {
        NetData data = NetSupport.checkUpDate();
        return defaultReturn(data);
    }

    /**
     * All paths through defaultReturn end in either stored data or a stored message, never both.
     */
    private Boolean defaultReturn(NetData datart) {
        if (datart.isSuccess()) {
            setDataReturn(datart.getData());
            return TASK_DONE;
        } else {
            msg = datart.getMsg();
            return TASK_FAILED;
        }
    }

    private Boolean getLogin() {
        NetData data = NetSupport.login(getTaskParramBaseObject("parram"), 0);
        if (data.isSuccess()) {
            // Here the reply data is cast to a single object, while loginFast treats its reply as
            // a list.
            UserSupport.saveUser((BaseObject) data.getData(), context);
        }
        return defaultReturn(data);
    }


    public Boolean getManga() {
        BaseObject ojParram = getTaskParramBaseObject("ojParram");
        // TYPE_DB reads recent manga and TYPE_DB_DOWNLOAD downloaded manga from the local
        // database; other types go to the network.
        if (BaseMangaListFm.TYPE_DB == ojParram.getInt("type").intValue()) {
            // Local reads skip defaultReturn and always report TASK_DONE, even when the list is
            // empty.
            ArrayList<BaseObject> ojs = DbSupport.getRecent();
            setDataReturn(ojs);
            return TASK_DONE;
        } else if (BaseMangaListFm.TYPE_DB_DOWNLOAD == ojParram.getInt("type").intValue()) {
            ArrayList<BaseObject> ojs = DbSupport.getMangaDownload();
            setDataReturn(ojs);
            return TASK_DONE;
        } else {
            NetData data = NetSupport.getManga(ojParram);
            return defaultReturn(data);
        }

    }

    public Boolean getCategory() {
        NetData data = NetSupport.getCategory();
        return defaultReturn(data);
    }

    public Boolean getChapterList() {
        NetData data = NetSupport.getChapterList(getTaskParramBaseObject("parram"));
        return defaultReturn(data);
    }
}
