/*
 * Shows a list of track names, each row with a play/pause button and a record button, and plays
 * the matching raw audio resource through a MediaPlayer kept in a static field of
 * PercussionActivity. The position of the playing row is saved in stored preferences under
 * "TRACK_POSITION". getView reads it back so a rebound row shows the pause image, and resets it to
 * -1 when no player exists. Ten boolean flags track which of the first ten rows is playing; a tap
 * toggles its row's flag, starts or stops the shared player, saves the position and redraws the
 * list. Finished playback releases the player, clears the flags and saves -1.
 */
package com.zenratia.realpercussion.Adapter;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenratia.realpercussion.AppHelper;
import com.zenratia.realpercussion.Class.Utils;
import com.zenratia.realpercussion.Database.SQLiteRecordList;
import com.zenratia.realpercussion.PercussionActivity;
import com.zenratia.realpercussion.R;
import com.zenratia.realpercussion.StoredPreferencesValue;

import java.io.IOException;

public class TrackListAdapter extends BaseAdapter {
	/**
	 * Position of the playing row as read from preferences on each getView call; -1 means no row
	 * is playing.
	 */
	int previous_pos;
	private Context context;
	private String[] tracklist;
	LayoutInflater mInflater;
	/**
	 * track_N stands for row N-1; true means that row's track was started by a tap or restored by
	 * checkBoolean, so the next tap on it stops playback.
	 */
	boolean track_1 = false;
	boolean track_2 = false;
	boolean track_3 = false;
	boolean track_4 = false;
	boolean track_5 = false;
	boolean track_6 = false;
	boolean track_7 = false;
	boolean track_8 = false;
	boolean track_9 = false;
	boolean track_10 = false;
	/**
	 * Play button of the row last given the pause image; it is reset to the play image when
	 * another row is tapped or when playback completes.
	 */
	ImageView previousview = null;
	SQLiteRecordList dba;
	/**
	 * Caller-supplied listener attached to every row's record button; the row position is put in
	 * that button's tag so the listener can tell which row was tapped.
	 */
	View.OnClickListener trackItemRecord;

	/**
	 * The array is stored as given, and its length sets the row count.
	 */
	public TrackListAdapter(Context c,
			String[] present_songlist,
			android.view.View.OnClickListener trackItemRecord) {
		this.context = c;
		this.tracklist = present_songlist;
		mInflater = LayoutInflater.from(context);
		dba = new SQLiteRecordList(context);
		this.trackItemRecord = trackItemRecord;
	}

	@Override
	public int getCount() {

		return tracklist.length;
	}

	/**
	 * getItem and getItemId return fixed values, so rows are told apart only by their position.
	 */
	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		try {
			TrackHolder holder;
			// A new row is inflated and its three child views are looked up once and cached in a
			// TrackHolder stored as the view's tag. A recycled row reuses that holder, so every
			// per-row value below must be set again on each bind.
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.track_list_view_row_item, parent, false);
				holder = new TrackHolder();
				holder.textViewListItem = convertView
						.findViewById(R.id.textViewListItem);
				holder.ivBtnPlay = convertView
						.findViewById(R.id.ivBtnPlay);
				holder.ivBtnTrackRecordind = convertView
						.findViewById(R.id.ivBtnTrackRecordind);
				convertView.setTag(holder);
			} else {
				holder = (TrackHolder) convertView.getTag();
			}
			holder.textViewListItem.setText(tracklist[position]);
			Utils.setFont(context, holder.textViewListItem);
			// The saved position is read on every bind, so after notifyDataSetChanged each row
			// compares itself to the most recently tapped position.
			previous_pos = StoredPreferencesValue.getTrackPosition(
					"TRACK_POSITION", context);
			// With no live player (never started, stopped, or released on completion) the saved
			// position is cleared, so no row keeps the pause image.
			if (PercussionActivity.instru_Track_Song_Music == null) {
				previous_pos = -1;
				StoredPreferencesValue.setTrackPosition("TRACK_POSITION", -1,
						context);
			}
			// Example: saved position 3 and a live player. Row 3 gets the pause image,
			// checkBoolean(3) sets track_4 so the next tap on that row takes the stop branch, and
			// previousview becomes its button. Every other row gets the play image.
			if (position == previous_pos) {
				holder.ivBtnPlay.setImageResource(R.drawable.pause_pressed);
				checkBoolean(previous_pos);
				previousview = holder.ivBtnPlay;
			} else if (previous_pos == -1) {
				holder.ivBtnPlay.setImageResource(R.drawable.play);
			} else {
				holder.ivBtnPlay.setImageResource(R.drawable.play);
			}

			// The tag is reset on each bind because a recycled record button would otherwise still
			// carry the position of the row it last showed.
			holder.ivBtnTrackRecordind.setTag(position);
			holder.ivBtnTrackRecordind.setOnClickListener(trackItemRecord);
			// A new listener is attached on each bind so that it captures this row's final
			// position, replacing any listener left on a recycled button.
			holder.ivBtnPlay.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Each case handles one row. It clears the other rows' flags, resets the
					// previous button and stops playback, then toggles its own track. The index
					// into AppHelper.trackList equals the position, so only positions 0 to 9 act; a
					// tap on a higher row only stores its position.
					switch (position) {
					case 0:
						if (previousview != null) {
							track_2 = track_3 = track_4 = track_5 = track_6 = track_7 = track_8 = track_9 = track_10 = false;
							previousview.setImageResource(R.drawable.play);
							stopPlayingtrack();
						}
						// Example for row 0: the first tap finds track_1 false, plays
						// trackList[0], shows pause and sets the flag. A second tap finds it true,
						// stops the player and shows play.
						if (track_1 == false) {
							stopPlayingtrack();
							playSongTrack(AppHelper.trackList[0]);
							ImageView i1 = (ImageView) v;
							i1.setImageResource(R.drawable.pause_pressed);
							previousview = i1;
							track_1 = true;
						} else {
							stopPlayingtrack();
							ImageView i1 = (ImageView) v;
							i1.setImageResource(R.drawable.play);
							track_1 = false;
						}

						break;
					case 1:
						if (previousview != null) {
							track_1 = track_3 = track_4 = track_5 = track_6 = track_7 = track_8 = track_9 = track_10 = false;
							previousview.setImageResource(R.drawable.play);
							stopPlayingtrack();
						}
						if (track_2 == false) {
							stopPlayingtrack();
							playSongTrack(AppHelper.trackList[1]);
							ImageView i1 = (ImageView) v;
							i1.setImageResource(R.drawable.pause_pressed);
							previousview = i1;
							track_2 = true;
						} else {
							stopPlayingtrack();
							ImageView i1 = (ImageView) v;
							i1.setImageResource(R.drawable.play);
							track_2 = false;
						}

						break;
					case 2:
						if (previousview != null) {
							track_1 = track_2 = track_4 = track_5 = track_6 = track_7 = track_8 = track_9 = track_10 = false;
							stopPlayingtrack();
							previousview.setImageResource(R.drawable.play);
						}
						if (track_3 == false) {
							stopPlayingtrack();
							playSongTrack(AppHelper.trackList[2]);
							ImageView i1 = (ImageView) v;
							i1.setImageResource(R.drawable.pause_pressed);
							previousview = i1;
							track_3 = true;
						} else {
							stopPlayingtrack();
							ImageView i1 = (ImageView) v;
							i1.setImageResource(R.drawable.play);
							track_3 = false;
						}

						break;
					case 3:
						if (previousview != null) {
							track_1 = track_2 = track_3 = track_5 = track_6 = track_7 = track_8 = track_9 = track_10 = false;
							stopPlayingtrack();
							previousview.setImageResource(R.drawable.play);
						}
						if (track_4 == false) {
							stopPlayingtrack();
							playSongTrack(AppHelper.trackList[3]);
							ImageView i1 = (ImageView) v;
							i1.setImageResource(R.drawable.pause_pressed);
							previousview = i1;
							track_4 = true;
						} else {
							stopPlayingtrack();
							ImageView i1 = (ImageView) v;
							i1.setImageResource(R.drawable.play);
							track_4 = false;
						}

						break;
					case 4:
						if (previousview != null) {
							track_1 = track_2 = track_3 = track_4 = track_6 = track_7 = track_8 = track_9 = track_10 = false;
							stopPlayingtrack();
							previousview.setImageResource(R.drawable.play);
						}
						if (track_5 == false) {
							stopPlayingtrack();
							playSongTrack(AppHelper.trackList[4]);
							ImageView i1 = (ImageView) v;
							i1.setImageResource(R.drawable.pause_pressed);
							previousview = i1;
							track_5 = true;
						} else {
							stopPlayingtrack();
							ImageView i1 = (ImageView) v;
							i1.setImageResource(R.drawable.play);
							track_5 = false;
						}

						break;
					case 5:
						if (previousview != null) {
							track_1 = track_2 = track_3 = track_4 = track_5 = track_7 = track_8 = track_9 = track_10 = false;
							stopPlayingtrack();
							previousview.setImageResource(R.drawable.play);
						}
						if (track_6 == false) {
							stopPlayingtrack();
							playSongTrack(AppHelper.trackList[5]);
							ImageView i1 = (ImageView) v;
							i1.setImageResource(R.drawable.pause_pressed);
							previousview = i1;
							track_6 = true;
						} else {
							stopPlayingtrack();
							ImageView i1 = (ImageView) v;
							i1.setImageResource(R.drawable.play);
							track_6 = false;
						}

						break;
					case 6:
						if (previousview != null) {
							track_1 = track_2 = track_3 = track_4 = track_5 = track_6 = track_8 = track_9 = track_10 = false;
							stopPlayingtrack();
							previousview.setImageResource(R.drawable.play);
						}
						if (track_7 == false) {
							stopPlayingtrack();
							playSongTrack(AppHelper.trackList[6]);
							ImageView i1 = (ImageView) v;
							i1.setImageResource(R.drawable.pause_pressed);
							previousview = i1;
							track_7 = true;
						} else {
							stopPlayingtrack();
							ImageView i1 = (ImageView) v;
							i1.setImageResource(R.drawable.play);
							track_7 = false;
						}

						break;
					case 7:
						if (previousview != null) {
							track_1 = track_2 = track_3 = track_4 = track_5 = track_6 = track_7 = track_9 = track_10 = false;
							stopPlayingtrack();
							previousview.setImageResource(R.drawable.play);
						}
						if (track_8 == false) {
							stopPlayingtrack();
							playSongTrack(AppHelper.trackList[7]);
							ImageView i1 = (ImageView) v;
							i1.setImageResource(R.drawable.pause_pressed);
							previousview = i1;
							track_8 = true;
						} else {
							stopPlayingtrack();
							ImageView i1 = (ImageView) v;
							i1.setImageResource(R.drawable.play);
							track_8 = false;
						}

						break;
					case 8:
						if (previousview != null) {
							track_1 = track_2 = track_3 = track_4 = track_5 = track_6 = track_7 = track_8 = track_10 = false;
							stopPlayingtrack();
							previousview.setImageResource(R.drawable.play);
						}
						if (track_9 == false) {
							stopPlayingtrack();
							playSongTrack(AppHelper.trackList[8]);
							ImageView i1 = (ImageView) v;
							i1.setImageResource(R.drawable.pause_pressed);
							previousview = i1;
							track_9 = true;
						} else {
							stopPlayingtrack();
							ImageView i1 = (ImageView) v;
							i1.setImageResource(R.drawable.play);
							track_9 = false;
						}

						break;
					case 9:
						if (previousview != null) {
							track_1 = track_2 = track_3 = track_4 = track_5 = track_6 = track_7 = track_8 = track_9 = false;
							stopPlayingtrack();
							previousview.setImageResource(R.drawable.play);
						}
						if (track_10 == false) {
							stopPlayingtrack();
							playSongTrack(AppHelper.trackList[9]);
							ImageView i1 = (ImageView) v;
							i1.setImageResource(R.drawable.pause_pressed);
							previousview = i1;
							track_10 = true;
						} else {
							stopPlayingtrack();
							ImageView i1 = (ImageView) v;
							i1.setImageResource(R.drawable.play);
							track_10 = false;
						}

						break;
					}
					// The position is saved even when the tap stopped the track. In the redraw
					// that follows, getView sees the null player, resets the saved value to -1 and
					// shows every row as play.
					StoredPreferencesValue.setTrackPosition("TRACK_POSITION",
							position, context);
					TrackListAdapter.this.notifyDataSetChanged();
				}
			});

		} catch (Exception e) {
			return null;
		}

		return convertView;
	}

	/**
	 * For positions 0 to 9 this sets only that row's flag and leaves the others as they are. Any
	 * other position clears all ten, so a saved position of 12 leaves every flag false.
	 */
	private void checkBoolean(int pos) {
		switch (pos) {
		case 0:
			track_1 = true;
			break;
		case 1:
			track_2 = true;
			break;
		case 2:
			track_3 = true;
			break;
		case 3:
			track_4 = true;
			break;
		case 4:
			track_5 = true;
			break;
		case 5:
			track_6 = true;
			break;
		case 6:
			track_7 = true;
			break;
		case 7:
			track_8 = true;
			break;
		case 8:
			track_9 = true;
			break;
		case 9:
			track_10 = true;
			break;
		default:
			track_1 = track_2 = track_3 = track_4 = track_5 = track_6 = track_7 = track_8 = track_9 = track_10 = false;
			break;
		}
	}

	/**
	 * Stopping, releasing and nulling the static field makes later null checks treat playback as
	 * off. The record view is shown again even when no player existed.
	 */
	private void stopPlayingtrack() {
		if (PercussionActivity.instru_Track_Song_Music != null) {
			PercussionActivity.instru_Track_Song_Music.stop();
			PercussionActivity.instru_Track_Song_Music.release();
			PercussionActivity.instru_Track_Song_Music = null;
		}

		PercussionActivity.record.setVisibility(View.VISIBLE);
	}

	// Instrument main song track
	private void playSongTrack(int trackPath) {
		if (PercussionActivity.instru_Track_Song_Music == null) {
			PercussionActivity.instru_Track_Song_Music = MediaPlayer.create(
					context, trackPath);
		} else {
			AssetFileDescriptor afd = context.getResources().openRawResourceFd(
					trackPath);
			try {
				PercussionActivity.instru_Track_Song_Music.setDataSource(
						afd.getFileDescriptor(), afd.getStartOffset(),
						afd.getLength());
				afd.close();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// The record view stays hidden while a track plays and is shown again by stopPlayingtrack
		// or on completion.
		PercussionActivity.instru_Track_Song_Music.start();
		PercussionActivity.record.setVisibility(View.INVISIBLE);
		// When the track ends, the player is released and nulled, the last pause button is reset,
		// all flags are cleared and -1 is saved, so the next bind shows every row as play.
		PercussionActivity.instru_Track_Song_Music
				.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

					@Override
					public void onCompletion(MediaPlayer mp) {
						PercussionActivity.instru_Track_Song_Music.release();
						PercussionActivity.instru_Track_Song_Music = null;
						PercussionActivity.record.setVisibility(View.VISIBLE);
						if (previousview != null) {
							previousview.setImageResource(R.drawable.play);
						}
						track_1 = track_2 = track_3 = track_4 = track_5 = track_6 = track_7 = track_8 = track_9 = track_10 = false;
						StoredPreferencesValue.setTrackPosition(
								"TRACK_POSITION", -1, context);
					}
				});
	}

	/**
	 * Caches the three child views of a row so that rebinding a recycled row skips findViewById.
	 */
	static class TrackHolder {
		TextView textViewListItem;
		ImageView ivBtnPlay;
		ImageView ivBtnTrackRecordind;

	}
}
