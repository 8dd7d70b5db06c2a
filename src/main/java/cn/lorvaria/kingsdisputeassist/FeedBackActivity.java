/*
 * Runs a feedback thread. The default conversation is shown, synced on start and after each sent
 * message, and redrawn whenever developer replies arrive. showReplies rebuilds the whole list from
 * the conversation each time, so the adapter mirrors the reply list and labels developer replies
 * apart from the user's own.
 */
package cn.lorvaria.kingsdisputeassist;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import cn.lorvaria.kingsdisputeassist.util.ToastUtils;

import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.DevReply;
import com.umeng.fb.model.Reply;

import java.util.List;

/**
 * The feedback conversation: the user's and the developer's replies in order, and a box to send
 * one more.
 */
public class FeedBackActivity extends BaseActivity {
	private Conversation conversation;
	private ArrayAdapter<String> adapter;
	/**
	 * Callback shared by both sync calls. Only received developer replies trigger a redraw, since
	 * the user's own reply is already drawn when it is added.
	 */
	private final Conversation.SyncListener refresh = new Conversation.SyncListener() {
		@Override
		public void onSendUserReply(List<Reply> replyList) {
		}

		@Override
		public void onReceiveDevReply(List<DevReply> replyList) {
			showReplies();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);
		conversation = new FeedbackAgent(this).getDefaultConversation();
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		((ListView) findViewById(R.id.lv_list)).setAdapter(adapter);
		showReplies();
		conversation.sync(refresh);
		final EditText content = (EditText) findViewById(R.id.et_content);
		findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = content.getText().toString().trim();
				if (text.length() == 0) {
					ToastUtils.show(FeedBackActivity.this, "请输入反馈内容");
					return;
				}
				// The box is cleared and the reply is added locally before the sync, so the reply
				// appears at once, ahead of the upload.
				content.setText("");
				conversation.addUserReply(text);
				showReplies();
				conversation.sync(refresh);
			}
		});
	}

	private void showReplies() {
		adapter.clear();
		for (Reply reply : conversation.getReplyList()) {
			adapter.add((reply instanceof DevReply ? "开发者：" : "我：") + reply.getContent());
		}
	}
}
