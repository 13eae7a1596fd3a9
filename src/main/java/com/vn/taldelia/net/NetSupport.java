/*
 * Sends API requests and turns their JSON replies into NetData results for callers. A GET goes
 * through methodGet, which serves a stored response for the exact URL if one exists and otherwise
 * fetches and stores it; a POST goes through methodPost with no caching. Both then run
 * parseFirstData, which reads the reply's code and unwraps its data field. The public methods
 * finally convert that payload into a BaseObject or a list of them, and report a server error when
 * it won't decode.
 */
package com.vn.taldelia.net;

import com.telpoo.frame.net.BaseNetSupportBeta;
import com.telpoo.frame.object.BaseObject;
import com.telpoo.frame.object.CacheUrlOj;
import com.telpoo.frame.utils.JsonSupport;
import com.telpoo.frame.utils.Mlog;
import com.vn.taldelia.db.DbSupport;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class NetSupport {
	private static NetData category;

	private static final NetData methodGet(String url) {
		NetData data = new NetData();
		String res;

		// check cache
		BaseObject ojCache = DbSupport.getCacheUrl(url);
		if (ojCache == null) {
			// Only non-empty replies are stored, so a failed or empty fetch is retried next time
			// instead of being replayed.
			res = BaseNetSupportBeta.getInstance().method_GET(url);
			if (res != null && res.length() > 0)
				DbSupport.saveCacheUrl(url, res);
		} else {
			res = ojCache.get(CacheUrlOj.NET_RESPONSE);
			Mlog.D("methodGet cache- method_GET -URl:" + url);
		}

		// A null reply, from the network or the cache, is the only case reported as a connection
		// error; any other string counts as success until it is parsed.
		if (res == null)
			data.setConnectError();
		else
			data.setSuccess(res);
		return data;
	}

	private static final NetData methodPost(String url, String parram) {
		NetData data = new NetData();
		String res = BaseNetSupportBeta.getInstance().method_POST(url, parram);
		if (res == null)
			data.setConnectError();
		else
			data.setSuccess(res);
		return data;
	}

	public static final NetData parseFirstData(String url, NetData data) {
		try {
			JSONObject ojRoot = new JSONObject(data.getDataAsString());

			data.setCode(ojRoot.getString("code"));
			// A non-success code keeps the raw reply as data and copies only the optional
			// "messages" text. On success the payload is swapped for the "data" field, or cleared
			// when that field is absent.
			if (data.getcode() != NetData.CODE_SUCCESS) {
				if (ojRoot.has("messages"))
					data.setMessage(ojRoot.getString("messages"));
			} else
			{
				if (ojRoot.has("data"))
				{
					data.setSuccess(ojRoot.get("data"));
				} else
					data.setSuccess();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			data.setCode(-2);
			// Dropping the cached entry keeps methodGet from serving an unparseable reply again;
			// POST calls pass a null url here because they never cache.
			DbSupport.clearCacheUrl(url);
		}
		return data;
	}

	private static final NetData simpleGet(String baseUrl, BaseObject ojParram) {
		if (ojParram == null)
			ojParram = new BaseObject();

		// Parameters are appended to the address, so the same parameters always hit the same cache
		// key.
		String url = baseUrl + ojParram.convert2NetParrams();
		NetData data = methodGet(url);
		if (data.isSuccess())
			data = parseFirstData(url, data);
		return data;
	}

	private static final NetData simplePost(String baseUrl, BaseObject ojParram) {
		NetData data = methodPost(baseUrl, ojParram.convert2NetParrams());
		if (data.getcode() == NetData.CODE_SUCCESS)
			data = parseFirstData(null, data);
		return data;
	}

	public static NetData checkUpDate() {
		String url = MyUrl.checkUpdate;
		BaseObject params = new BaseObject();
		
		params.set("app", "android");	
		NetData data = simpleGet(url, params);
		
		if (data.isSuccess()) {
			try {
				BaseObject ojUpdate = JsonSupport.jsonObject2BaseOj(data
						.getDataAsString());
				data.setSuccess(ojUpdate);
			} catch (JSONException e) {
				e.printStackTrace();
				data.setCodeErrorServer();
			}
		}
		return data;
	}

	public static NetData login(BaseObject oj, int type) {
		String url = MyUrl.loginNormal;
		// Type 1 selects the fast-login endpoint; any other value uses the normal one.
		if (type == 1)
			url = MyUrl.loginNormalFast;
		NetData data = simplePost(url, oj);
		if (data.isSuccess()) {
			try {
				BaseObject ojLogin = JsonSupport.jsonObject2BaseOj(data
						.getDataAsString());
				data.setSuccess(ojLogin);
			} catch (JSONException e) {
				e.printStackTrace();
				data.setCodeErrorServer();
				// Login decode failures also get a fixed user-facing message, so the screen has
				// text to show.
				data.setMessage("Đăng nhập không thành công, vui lòng kiểm tra lại thông tin!");
			}
		}
		return data;
	}

	public static NetData getManga(BaseObject ojParram) {
		String url = MyUrl.manga;
		NetData data = simpleGet(url, ojParram);

		if (data.isSuccess()) {
			try {
				ArrayList<BaseObject> ojsManga = JsonSupport
						.jsonArray2BaseOj(data.getDataAsString());
				data.setSuccess(ojsManga);
			} catch (JSONException e) {
				e.printStackTrace();
				data.setCodeErrorServer();
			}
		}
		return data;
	}

	public static NetData getCategory() {
		String url = MyUrl.category;
		return simpleQuerry(url);
	}

	private static NetData simpleQuerry(String url) {
		NetData data = simpleGet(url, null);

		if (data.isSuccess()) {
			try {
				ArrayList<BaseObject> ojsManga = JsonSupport
						.jsonArray2BaseOj(data.getDataAsString());
				data.setSuccess(ojsManga);
			} catch (JSONException e) {
				e.printStackTrace();
				data.setCodeErrorServer();
			}
		}
		return data;
	}

	public static NetData getChapterList(BaseObject parram) {
		String url = MyUrl.chapterList + parram.convert2NetParrams();
		return simpleQuerry(url);
	}

	public static NetData querry(String url, BaseObject oj) {
		return simpleQuerry(url + oj.convert2NetParrams());
	}

	public static NetData addFavorite(String idManga, String userId) {

		return simplePost(MyUrl.addFavorite + "iduser=" + userId
				+ "&idmanga=" + idManga, new BaseObject());
	}

	public static NetData regester(BaseObject ojParram) {
		String url = MyUrl.regester;
		return simplePost(url, ojParram);
	}
	public static NetData vote(String idManga) {
		return simplePost(MyUrl.vote +"idmanga=" + idManga, new BaseObject());
	}
}
