/*
 * Exposes the shared ImageLoader instance and builds display options that cache in memory and on
 * disc and use one drawable for empty URIs, loading and failure.
 */
package com.alrodex.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageLoaderTool {
	
	public static ImageLoader imageLoader = ImageLoader.getInstance();
	
	public static DisplayImageOptions getCustomOption(int deatultPic) {
		return new DisplayImageOptions.Builder()
				.cacheInMemory()
				.showImageForEmptyUri(deatultPic)
				.showStubImage(deatultPic)
				.showImageOnFail(deatultPic)
				.cacheOnDisc()
				.build();
	}
	
}
