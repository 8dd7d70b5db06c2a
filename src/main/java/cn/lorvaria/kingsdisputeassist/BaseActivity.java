package cn.lorvaria.kingsdisputeassist;

import android.support.v4.app.FragmentActivity;

/**
 * The activities' common base: a FragmentActivity, so that screens can hold fragments.
 */
public class BaseActivity extends FragmentActivity {
}
