// Stand-in for Umeng's feedback SDK: a reply of the user's.
package com.umeng.fb.model;

public class Reply {
	private final String content;
	boolean sent;

	public Reply(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}
}
