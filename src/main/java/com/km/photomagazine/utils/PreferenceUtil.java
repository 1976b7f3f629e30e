/*
 * Stores and reads single settings in one private SharedPreferences file named by the app_name
 * string resource. Each setter opens that file, writes one key through an editor and calls commit,
 * which writes synchronously and so blocks the calling thread until the write finishes. Each
 * getter reads the same key back, with a fixed default when the key is absent. Setter and getter
 * pairs share a key constant, except the folder image pair, which uses the literal key "book".
 */
package com.km.photomagazine.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.km.photomagazine.R;

public class PreferenceUtil {
	/**
	 * These values are the stored key names, so changing one makes values saved under the old
	 * string unreachable.
	 */
	public static final String IMAGE_PATH = "imagePath";
	public static final String NAME = "name";
	public static final String IMAGE_URI = "imagUri";
	public static final String INDEX = "index";
	public static final String COVER_INDEX = "cover_index";
	public static final String BACKGROUND_INDEX = "background_index";
	public static final String MAGAZINE_INDEX = "magazine_index";
	public static final String BOOK_NAME = "book_name";
	

	public static void setImageUri(Context mContext, String url) {
		
		// The file name is resolved from the resource on every call; all methods must use the same
		// name, or they would read and write separate files.
		SharedPreferences preferences = mContext.getSharedPreferences(mContext.getString(R.string.app_name), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(IMAGE_URI, url);
		editor.commit();
	}

	public static String getImageUri(Context mContext) {

		SharedPreferences preferences = mContext.getSharedPreferences(
				mContext.getString(R.string.app_name), Context.MODE_PRIVATE);
		// Returns an empty string, not null, when nothing was saved.
		return preferences.getString(IMAGE_URI, "");
	}

	public static void setName(Context mContext, String name) {
		SharedPreferences preferences = mContext.getSharedPreferences(mContext.getString(R.string.app_name), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(NAME, name);
		editor.commit();
	}

	public static String getName(Context mContext) {
		SharedPreferences preferences = mContext.getSharedPreferences(
				mContext.getString(R.string.app_name), Context.MODE_PRIVATE);
		// Falls back to "Photo Studio" until a name is saved.
		return preferences.getString(NAME, "Photo Studio");
	}


	public static void setIndexShape(Context mContext, int index) {
		SharedPreferences preferences = mContext.getSharedPreferences(mContext.getString(R.string.app_name), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(INDEX, index);
		editor.commit();
	}

	public static int getIndexShape(Context mContext) {

		SharedPreferences preferences = mContext.getSharedPreferences(
				mContext.getString(R.string.app_name), Context.MODE_PRIVATE);
		// Returns -1 when unset, which keeps "never chosen" apart from a real index 0.
		return preferences.getInt(INDEX, -1);
	}


	public static void setImagePath(Context mContext, String path) {
		SharedPreferences preferences = mContext.getSharedPreferences(mContext.getString(R.string.app_name), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(IMAGE_PATH, path);
		editor.commit();
	}

	public static String getImagePath(Context mContext) {

		SharedPreferences preferences = mContext.getSharedPreferences(
				mContext.getString(R.string.app_name), Context.MODE_PRIVATE);
		return preferences.getString(IMAGE_PATH, "");
	}
	
	public static void setCoverIndex(Context mContext,int index){
		SharedPreferences prefs = mContext.getSharedPreferences(mContext.getString(R.string.app_name), Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putInt(COVER_INDEX, index);
		edit.commit();
	}
	
	public static int getCoverIndex(Context mContext){
		SharedPreferences prefs = mContext.getSharedPreferences(mContext.getString(R.string.app_name), Context.MODE_PRIVATE);
		// Defaults to 0, the first entry of the four-entry cover tables.
		return prefs.getInt(COVER_INDEX, 0);
		
	}
	
	
	public static void setFolderImage(Context mContext,String path){
		SharedPreferences prefs = mContext.getSharedPreferences(mContext.getString(R.string.app_name), Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		// The literal "book" key differs from BOOK_NAME ("book_name"), so the folder image and the
		// book name do not overwrite each other.
		edit.putString("book", path);
		edit.commit();
	}
	
	
	public static String getFolderImage(Context mContext){
		SharedPreferences prefs = mContext.getSharedPreferences(mContext.getString(R.string.app_name), Context.MODE_PRIVATE);
		return prefs.getString("book", "");
	}
	
	public static void setBackgroundIndex(Context mContext,int index){
		SharedPreferences prefs = mContext.getSharedPreferences(mContext.getString(R.string.app_name), Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putInt(BACKGROUND_INDEX, index);
		edit.commit();
	}
	
	public static int getBackgroundIndex(Context mContext){
		SharedPreferences prefs = mContext.getSharedPreferences(mContext.getString(R.string.app_name), Context.MODE_PRIVATE);
		// Defaults to 0, like the cover index.
		return prefs.getInt(BACKGROUND_INDEX, 0);
		
	}
	
	
	public static void setBookName(Context mContext,String bookname){
		SharedPreferences prefs = mContext.getSharedPreferences(mContext.getString(R.string.app_name), Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putString(BOOK_NAME, bookname);
		edit.commit();
	}
	
	public static String getBookName(Context mContext){
		SharedPreferences prefs = mContext.getSharedPreferences(mContext.getString(R.string.app_name), Context.MODE_PRIVATE);
		// Returns an empty string when no book name was saved.
		return prefs.getString(BOOK_NAME, "");
	}
	
	public static void setMagazineNumber(Context mContext,int no){
		SharedPreferences prefs = mContext.getSharedPreferences(mContext.getString(R.string.app_name), Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putInt(MAGAZINE_INDEX, no);
		edit.commit();
	}
	
	public static int getMagazineNumber(Context mContext){
		SharedPreferences prefs = mContext.getSharedPreferences(mContext.getString(R.string.app_name), Context.MODE_PRIVATE);
		// Defaults to 1, unlike the other index getters, which default to 0 or -1.
		return prefs.getInt(MAGAZINE_INDEX, 1);
	}
	
	
	

}
