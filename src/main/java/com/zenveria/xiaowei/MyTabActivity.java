/*
 * Empty ActivityGroup subclass that adds no members of its own.
 */
package com.zenveria.xiaowei;

import android.app.ActivityGroup;

public class MyTabActivity extends ActivityGroup {
}
