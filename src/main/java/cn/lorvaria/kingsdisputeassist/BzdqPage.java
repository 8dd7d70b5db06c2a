/*
 * Lists every unit from the units database as its name plus its class. A tap looks the unit up by
 * id for its level stats and shows them in a dialog. The guns list read at start both fills the
 * adapter and is indexed by the clicked position, so the two must keep the same order.
 */
package cn.lorvaria.kingsdisputeassist;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.lorvaria.kingsdisputeassist.dao.GunPKDao;
import cn.lorvaria.kingsdisputeassist.data.GunData;
import cn.lorvaria.kingsdisputeassist.data.GunLevelData;
import cn.lorvaria.kingsdisputeassist.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 兵种大全: the units with their class; a tap shows a unit's stats at its lowest level.
 */
public class BzdqPage extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.simple_list);
		((TextView) findViewById(R.id.tv_title)).setText("兵种大全");
		final GunPKDao dao = GunPKDao.getInstance(this);
		final List<GunData> guns = dao.getGunDatas();
		List<String> names = new ArrayList<String>();
		for (GunData gun : guns) {
			names.add(gun.getName() + "（" + gun.getClasss() + "）");
		}
		ListView list = (ListView) findViewById(R.id.lv_list);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// getGunDatasById can return null when the unit has no level row; in that case a
				// toast replaces the dialog.
				GunLevelData level = dao.getGunDatasById(guns.get(position).getId());
				if (level == null) {
					ToastUtils.show(BzdqPage.this, "暂无该兵种的数据");
					return;
				}
				// Each stat goes on its own line, label then value. A null stat prints as the text
				// null through string concatenation.
				new AlertDialog.Builder(BzdqPage.this).setTitle(level.getName())
						.setMessage("攻击 " + level.getHurt() + "\n速度 " + level.getSpeed() + "\n命中 "
								+ level.getAccuracy() + "\n稳定 " + level.getStable() + "\n行军 " + level.getRunning()
								+ "\n射程 " + level.getRange() + "\n弹药 " + level.getAmmo() + "\n护甲 " + level.getArmor())
						.show();
			}
		});
	}
}
