/*
 * Fills its own intent with fixed category extras before super.onCreate, which reads them to build
 * the list.
 */
package cn.lorvaria.kingsdisputeassist;

import android.os.Bundle;

/**
 * 建筑数据: the article list of the building category.
 */
public class JzsjPage extends NewsListPage {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("typeid", 31909).putExtra("type", "typeid").putExtra("title", "建筑数据");
		super.onCreate(savedInstanceState);
	}
}
