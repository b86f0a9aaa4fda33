/*
 * Turns a list of SongItem into rows showing each song's title and its duration as a timer string.
 * Rows are recycled through the SongHolder kept in each view's tag. No listener is set here, so a
 * row does nothing until other code gives it one.
 */
package com.zenratia.realpercussion.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenratia.realpercussion.Class.SongItem;
import com.zenratia.realpercussion.Class.Utils;
import com.zenratia.realpercussion.R;

import java.util.ArrayList;

/**
 * List adapter for the phone's songs: a row shows the title and the duration. The row's play and
 * record buttons get their listeners from PercussionActivity once the row is tapped.
 */
public class SongListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<SongItem> songList;
	LayoutInflater mInflater;

	public SongListAdapter(Context c, ArrayList<SongItem> songList) {
		this.context = c;
		this.songList = songList;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {

		return songList.size();
	}

	@Override
	public Object getItem(int position) {

		return songList.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SongHolder holder;
		// A new row is inflated once and its two TextViews are cached in the holder; a recycled
		// row skips the findViewById calls.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.song_list_view_row_item,
					parent, false);
			holder = new SongHolder();
			holder.textViewListItem = convertView
					.findViewById(R.id.textViewListItem);
			holder.textViewDuration = convertView
					.findViewById(R.id.textViewDuration);
			convertView.setTag(holder);
		} else {
			holder = (SongHolder) convertView.getTag();
		}
		SongItem song = songList.get(position);
		holder.textViewListItem.setText(song.getTitle());
		// The duration is stored as text in milliseconds and parsed each bind; for example "65000"
		// shows as "1:05". Text that is not a number makes Long.parseLong throw
		// NumberFormatException.
		holder.textViewDuration.setText(Utils.milliSecondsToTimer(Long
				.parseLong(song.getDuration())));
		Utils.setFont(context, holder.textViewListItem);
		return convertView;
	}

	static class SongHolder {
		TextView textViewListItem;
		TextView textViewDuration;
	}
}
