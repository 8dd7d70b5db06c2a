// Stand-in for Umeng's feedback SDK: a reply of the developer's.
package com.umeng.fb.model;

public class DevReply extends Reply {
	public DevReply(String content) {
		super(content);
	}
}
