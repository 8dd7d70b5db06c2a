// A plain stand-in for the floating-ad service (an ad service is not rebuilt): it shows nothing.
package cn.lorvaria.kingsdisputeassist.util;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * onBind returns null, so clients cannot bind; the class adds no behaviour of its own beyond that.
 */
public class BTGGservice extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
