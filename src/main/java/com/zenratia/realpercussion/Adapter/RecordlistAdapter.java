/*
 * Shows each saved recording's name in a row and keeps the passed-in list in step with the
 * database. A row tap sets AppHelper.recordflag and AppHelper.pos and then starts
 * PercussionActivity. The delete button removes the recording's row and its value rows through
 * dba, then removes the item from recordList and redraws. recordList is the caller's own object,
 * so each removal also changes the list the caller holds.
 */
package com.zenratia.realpercussion.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenratia.realpercussion.AppHelper;
import com.zenratia.realpercussion.Class.RecordItem;
import com.zenratia.realpercussion.Class.Utils;
import com.zenratia.realpercussion.Database.SQLiteRecordList;
import com.zenratia.realpercussion.PercussionActivity;
import com.zenratia.realpercussion.R;

import java.util.ArrayList;

/**
 * List adapter for the saved recordings, newest first as SQLiteRecordList.getListofArray gives
 * them. Tapping a row replays it; the delete button removes it from the database and the list, so
 * the positions keep matching that order.
 */
public class RecordlistAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<RecordItem> recordList;
	LayoutInflater mInflater;
	/**
	 * Held for the adapter's whole life, but opened and closed around each delete rather than kept
	 * open.
	 */
	SQLiteRecordList dba;

	public RecordlistAdapter(Context c, ArrayList<RecordItem> recordList) {
		this.context = c;
		this.recordList = recordList;
		mInflater = LayoutInflater.from(context);
		dba = new SQLiteRecordList(context);
	}

	@Override
	public int getCount() {

		return recordList.size();
	}

	@Override
	public Object getItem(int position) {

		return recordList.get(position);
	}

	@Override
	public long getItemId(int position) {

		// The id is the row's position, not the recording's arrayId, so after a delete the rows
		// below it take new ids.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		RecordHolder holder;
		// Only a new row is inflated and searched for its views; a recycled row reuses the
		// RecordHolder kept in its tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.record_list_view_row_item,
					parent, false);
			holder = new RecordHolder();
			holder.textViewListItem = convertView
					.findViewById(R.id.textViewListItem);
			holder.ivBtnDelete = convertView
					.findViewById(R.id.ivBtnDelete);
			convertView.setTag(holder);
		} else {
			holder = (RecordHolder) convertView.getTag();
		}
		holder.textViewListItem.setText(recordList.get(position).getArrayName());
		Utils.setFont(context, holder.textViewListItem);

		// PercussionActivity replays entry AppHelper.pos of the same newest-first list.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AppHelper.recordflag = true;
				AppHelper.pos = position;
				context.startActivity(new Intent(context, PercussionActivity.class));
			}
		});
		holder.ivBtnDelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String arrayId = recordList.get(position).getArrayId();
				dba.open();
				// The same arrayId removes both the recording and its hits, so no hit rows stay
				// behind without a recording.
				dba.deleteRecordingArray(arrayId);
				dba.deleteRecordingArrayValue(arrayId);
				dba.close();
				// The item is removed from recordList only after the database delete.
				// notifyDataSetChanged then rebinds the rows below it with shifted positions and
				// new listeners, so tapping them still matches the database order.
				recordList.remove(position);
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	static class RecordHolder {
		TextView textViewListItem;
		ImageView ivBtnDelete;
	}
}
