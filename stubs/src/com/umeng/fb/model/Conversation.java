// Stand-in for Umeng's feedback SDK and its server (neither is served). The conversation is kept
// on the device in shared preferences. sync posts the unsent user replies to the feedback path of
// the stub server, which answers with the developer replies after the ones this device has, and
// calls the listener on the main thread.
package com.umeng.fb.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Conversation {
	private static final String FEEDBACK_URL = "http://api.example/feedback";
	private final SharedPreferences preferences;
	private final List<Reply> replies = new ArrayList<Reply>();

	public Conversation(Context context) {
		preferences = context.getSharedPreferences("umeng_feedback", Context.MODE_PRIVATE);
		try {
			JSONArray saved = new JSONArray(preferences.getString("replies", "[]"));
			for (int i = 0; i < saved.length(); i++) {
				JSONObject item = saved.getJSONObject(i);
				Reply reply = item.getBoolean("dev") ? new DevReply(item.getString("content"))
						: new Reply(item.getString("content"));
				reply.sent = item.getBoolean("sent");
				replies.add(reply);
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	public List<Reply> getReplyList() {
		return replies;
	}

	public void addUserReply(String content) {
		replies.add(new Reply(content));
		save();
	}

	private void save() {
		JSONArray saved = new JSONArray();
		try {
			for (Reply reply : replies) {
				saved.put(new JSONObject().put("content", reply.getContent())
						.put("dev", reply instanceof DevReply).put("sent", reply.sent));
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		preferences.edit().putString("replies", saved.toString()).commit();
	}

	public void sync(final SyncListener listener) {
		final List<Reply> unsent = new ArrayList<Reply>();
		final JSONArray body = new JSONArray();
		int devCount = 0;
		for (Reply reply : replies) {
			if (reply instanceof DevReply) {
				devCount++;
			} else if (!reply.sent) {
				unsent.add(reply);
				body.put(reply.getContent());
			}
		}
		final int since = devCount;
		new Thread() {
			@Override
			public void run() {
				try {
					// Replies go to this fixed address here, whereas Umeng's SDK syncs them with
					// Umeng's own feedback servers.
					HttpURLConnection connection = (HttpURLConnection) new URL(FEEDBACK_URL
							+ "?since=" + since).openConnection();
					connection.setDoOutput(true);
					connection.getOutputStream().write(body.toString().getBytes("UTF-8"));
					JSONArray answer = new JSONArray(new Scanner(connection.getInputStream(),
							"UTF-8").useDelimiter("\\A").next());
					final List<DevReply> received = new ArrayList<DevReply>();
					for (int i = 0; i < answer.length(); i++) {
						received.add(new DevReply(answer.getString(i)));
					}
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							for (Reply reply : unsent) {
								reply.sent = true;
							}
							replies.addAll(received);
							save();
							listener.onSendUserReply(unsent);
							listener.onReceiveDevReply(received);
						}
					});
				} catch (IOException | JSONException e) {
					// Offline: the user replies stay unsent until a later sync.
					e.printStackTrace();
				}
			}
		}.start();
	}

	public interface SyncListener {
		void onSendUserReply(List<Reply> replyList);

		void onReceiveDevReply(List<DevReply> replyList);
	}
}
