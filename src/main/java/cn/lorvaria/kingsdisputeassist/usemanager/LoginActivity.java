/*
 * Shows the login form and signs in over HTTP. The button checks both fields, then login sends
 * them URL-encoded in a GET on the shared Volley queue. The answer either shows its error text,
 * fails with a network toast, or is treated as success.
 */
package cn.lorvaria.kingsdisputeassist.usemanager;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.EditText;

import cn.lorvaria.kingsdisputeassist.BaseActivity;
import cn.lorvaria.kingsdisputeassist.MainApplication;
import cn.lorvaria.kingsdisputeassist.R;
import cn.lorvaria.kingsdisputeassist.util.ToastUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/**
 * Signs in with user name and password. On success uid and userName are stored in the
 * "kingsdisputeassist" preferences and "cn.lorvaria.LOGIN" is broadcast.
 */
public class LoginActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		final EditText userName = (EditText) findViewById(R.id.et_username);
		final EditText password = (EditText) findViewById(R.id.et_password);
		findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// length counts characters, so a field holding only spaces passes this check.
				if (userName.length() == 0 || password.length() == 0) {
					ToastUtils.show(LoginActivity.this, "请输入用户名和密码");
					return;
				}
				login(userName.getText().toString(), password.getText().toString());
			}
		});
	}

	private void login(String userName, String password) {
		// Uri.encode escapes reserved characters, so a password like a&b becomes a%26b and cannot
		// split the query.
		String url = "http://api.site.example/index.php?m=Member&a=login&username=" + Uri.encode(userName)
				+ "&password=" + Uri.encode(password);
		MainApplication.queue.add(new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				// Any JSON object without an error key counts as success; a missing uid is stored
				// as 0 by optInt.
				if (response.has("error")) {
					ToastUtils.show(LoginActivity.this, response.optString("error"));
					return;
				}
				// commit writes synchronously, so receivers of the broadcast below already read
				// the new uid and userName.
				getSharedPreferences("kingsdisputeassist", MODE_PRIVATE).edit()
						.putInt("uid", response.optInt("uid")).putString("userName", response.optString("userName"))
						.commit();
				LocalBroadcastManager.getInstance(LoginActivity.this).sendBroadcast(new Intent("cn.lorvaria.LOGIN"));
				finish();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Volley also ends here for an error status or a body that is not JSON, so those
				// show the network message too.
				ToastUtils.show(LoginActivity.this, "网络连接失败，请检查网络是否正常");
			}
		}));
	}
}
