/*
 * Callback that receives the new page index whenever PageHorizontalScrollView changes page.
 */
package org.garvivo.android.lululolowallpaper04;

public interface PageHorizontalScrollViewListener 
{
	public void onPageChanged(int page);
}
