/*
 * UpdateManager uses it with the main looper. A sender puts a HandlerMission in obj, and any other
 * obj fails at the cast or the call on the looper thread.
 */
package cn.lorvaria.kingsdisputeassist.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs the HandlerMission that a message carries as its obj on the handler's looper.
 */
public class MessageHandler extends Handler {
	public MessageHandler(Looper looper) {
		super(looper);
	}

	@Override
	public void handleMessage(Message msg) {
		((HandlerMission) msg.obj).exec();
	}

	public interface HandlerMission {
		void exec();
	}
}
