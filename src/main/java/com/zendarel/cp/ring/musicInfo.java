/*
 * Reads audio rows from the external media store into Song objects, one per row counted as music,
 * in the store's default sort order. The Context is kept only for its content resolver.
 */
package com.zendarel.cp.ring;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 读取本机媒体库中的音乐
 */
public class musicInfo {
	private Context c;

	public musicInfo(Context c) {
		this.c = c;
	}

	public List<Song> getSongList1() {
		List<Song> list = new ArrayList<Song>();
		// The projection asks for exactly the five columns read below. The selection IS_MUSIC !=
		// "0" drops rows the store does not flag as music.
		Cursor cursor = c.getContentResolver().query(
				MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Audio.Media.TITLE,
						MediaStore.Audio.Media.ARTIST,
						MediaStore.Audio.Media.DATA,
						MediaStore.Audio.Media.DURATION,
						MediaStore.Audio.Media.SIZE },
				MediaStore.Audio.Media.IS_MUSIC + "!=?", new String[] { "0" },
				MediaStore.Audio.Media.DEFAULT_SORT_ORDER);
		// A null cursor, which the resolver returns when the provider cannot answer, yields an
		// empty list instead of an exception.
		if (cursor == null)
			return list;
		while (cursor.moveToNext()) {
			Song song = new Song();
			song.setTitle(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE)));
			song.setSinger(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST)));
			song.setPath(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)));
			// DURATION is read as an int in milliseconds. SIZE is read as a long in bytes.
			song.setDuration(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION)));
			song.setSize(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE)));
			list.add(song);
		}
		cursor.close();
		return list;
	}
}
