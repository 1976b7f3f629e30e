/*
 * Defines a parcelable list of IImage entries that can be reached by index or Uri. It is opened
 * with a ContentResolver and has close and deactivate, removal by index or image, a thumbnail
 * check that may throw IOException, and a map of bucket ids.
 */
package com.km.photomagazine.screen;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Parcelable;

import java.io.IOException;
import java.util.HashMap;

public interface IImageList extends Parcelable {

	public abstract void close();

	public abstract boolean isEmpty();

	public abstract IImage getImageForUri(Uri uri);

	public abstract IImage getImageAt(int i);

	public abstract int getCount();

	public abstract void deactivate();

	public abstract boolean removeImageAt(int i);

	public abstract void open(ContentResolver resolver);

	public abstract void checkThumbnail(int i) throws IOException;

	public abstract HashMap<String, String> getBucketIds();

	public abstract int getImageIndex(IImage image);

	public abstract boolean removeImage(IImage image);

}
