/*
 * Plays percussion sounds when the user touches opaque pixels of twelve instrument images,
 * optionally over a bundled backing track or a song from the device's media store, and can record
 * the hits with their timing and replay them later. Each touch plays a sound, and while recording
 * is on addDataInList appends a RecordItem holding the milliseconds since the previous hit, the
 * instrument index, the high or low voice set and the current backing id. stopRecording opens a
 * save dialog that writes those items under a named recording through SQLiteRecordList; playRecord
 * reads them back on a worker thread that sleeps each stored gap and posts each hit to the main
 * thread. Two static MediaPlayer fields hold the instrument sound and the backing audio, and each
 * is stopped, released and nulled by its stop method. The fields isClick and flag mark an active
 * recording, flagVoice picks the voice set, and isStop with a thread interrupt ends a replay.
 */
package com.zenratia.realpercussion;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.zenratia.realpercussion.Adapter.SongListAdapter;
import com.zenratia.realpercussion.Adapter.TrackListAdapter;
import com.zenratia.realpercussion.Class.RecordItem;
import com.zenratia.realpercussion.Class.SongItem;
import com.zenratia.realpercussion.Class.Utils;
import com.zenratia.realpercussion.Database.SQLiteRecordList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Serves as the click listener only for the voice, record and setting buttons; the instruments use
 * the touch listeners set in bindView.
 */
public class PercussionActivity extends Activity implements View.OnClickListener{
	
	/**
	 * The twelve instrument views among these are added to alIvList in bindView, and their
	 * position there is the index stored with each hit and used to pick its sound.
	 */
	ImageView drum1,drum2,drum3,setting,timbale_l,timbale_r,bongo_l,bongo_r,crash_r,crash_l,tambourine,block,cowbell,voice_update;
	
	private Thread thread;
	private Handler handler;
	/**
	 * True while recording; addDataInList stores hits only then.
	 */
	boolean flag=false;
	/**
	 * True selects AppHelper.first_Instr_Voice and false first_Instr_Voice2, and the choice is
	 * saved with each hit as "H" or "L".
	 */
	boolean flagVoice=true;
	/**
	 * True when the record button will start a recording and false while one runs; onBackPressed
	 * also reads it to tell whether a recording is active.
	 */
	boolean isClick=true;
	/**
	 * Set by onDestroy so the replay loop in playRecord stops before its next hit.
	 */
	boolean isStop=false;
	/**
	 * Set when back is pressed during a recording, so dismissing the save dialog calls
	 * onBackPressed again and the screen closes.
	 */
	boolean isLeaving=false;
	
	/**
	 * Backing id stored with each recorded hit: "n" for none, a letter "a" to "j" for a bundled
	 * track, or a file path for a device song.
	 */
	private String trackOrSongId="n";
	
	/**
	 * Hits of the current recording, held until the save dialog writes or discards them.
	 */
	ArrayList<RecordItem> recordArray=new ArrayList<RecordItem>();
	/**
	 * Hits of the recording being replayed, loaded by playRecord.
	 */
	ArrayList<RecordItem> alListOFArrayDataValue=new ArrayList<RecordItem>();
	/**
	 * Saved recordings as returned by dba.getListofArray; AppHelper.pos indexes into it in
	 * onCreate.
	 */
	ArrayList<RecordItem> alListOFArray=new ArrayList<RecordItem>();
	
	/**
	 * time1 is the wall-clock time of the previous recorded hit, or of the start of recording, and
	 * time2 that of the current hit; their difference is the stored gap.
	 */
	long time1=0,time2;
	/**
	 * Wall-clock start and stop of a recording, whose difference goes into the saved recording's
	 * name.
	 */
	private long startTime,stoptime;
	Animation tabla_scale;
	private Animation recording_alpha_anim;
	/**
	 * Media Player Object
	 */
	public static MediaPlayer instru_TalMusic,instru_Track_Song_Music;
	/**
	 * current Activity Object
	 */
	public static Activity activity;
	View Previousview;
	Dialog dialogBuilder;
	/**
	 * list of image view for vibrat animation 
	 */
	private ArrayList<ImageView> alIvList;
	TrackListAdapter trackAdapter;
	/**
	 * Listener passed to TrackListAdapter; it reads the tapped row's tag as a track index.
	 */
	View.OnClickListener trackItemRecord;
	SQLiteRecordList dba;
	
	SongListAdapter songAdapter;
	ArrayList<SongItem> songsArray;
	public static ImageView record;
	/**
	 * Setup order matters: init creates dba, the handler and the lists that the later steps fill,
	 * and bindView needs the views found by findViews. When AppHelper.recordflag is true, the
	 * saved recording at AppHelper.pos is replayed as soon as the screen is built.
	 */
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		try {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_percussion);
		init();
		findViews();
		bindView();
		setListeners();
		animation();
		selectSong();
		
		if(AppHelper.recordflag)
		{
			// Reads the saved recordings through the connection init opened for reading;
			// playRecord then uses the entry at the given position.
			alListOFArray=dba.getListofArray();
			playRecord(AppHelper.pos);
		}
		}catch(Exception e){}
	}
	/**
	 * Play Recorded Sound
	 * @param id
	 */
	private void playRecord(final int id) 
	{
        // Hiding the record button keeps a new recording from starting during the replay; the
        // closing runnable shows it again.
        record.setVisibility(View.GONE);
        dba.open();
        alListOFArrayDataValue.clear();
        // The array id of the chosen recording selects its hits, and the returned list replaces
        // the field, so the clear above only empties the previous list object.
        alListOFArrayDataValue=dba.getListofArrayValue(alListOFArray.get(id).getArrayId());
        dba.close();
        
        // The worker thread does the waiting so the main thread stays responsive; all sound and
        // view work is handed back through handler or runOnUiThread.
        thread = new Thread(new Runnable() {
            @Override
            public void run()
            {
                    if(alListOFArrayDataValue.size()>0)
                    {
                        // isStop is checked before each hit, so onDestroy can end the replay
                        // between hits.
                        for (int i = 0; ((i < alListOFArrayDataValue.size())&&(!isStop)); i++)
                        {
                            try {
                                // Each stored value is the gap in milliseconds since the previous
                                // hit, so sleeping it before posting hit i keeps the original
                                // rhythm; gaps of 0, 250 and 400 sound the hits at about 0, 250
                                // and 650 ms.
                                Thread.sleep(Long.parseLong(alListOFArrayDataValue.get(i).getTimeIntervalValue()));
                            } catch (InterruptedException e) {
                                // onDestroy interrupts the sleep to end playback at once.
                                break;
                            }
                             // The posted runnable runs later on the main thread and needs its own
                             // final copy of i.
                             final int value = i;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Voice_id is the instrument index saved by addDataInList; it
                                    // picks both the sound and the view in alIvList to animate.
                                    int Voice_id=Integer.parseInt(alListOFArrayDataValue.get(value).getInstruVoiceValue());
                                    // "H" selects the first voice set and any other value the
                                    // second, matching the "H" or "L" that addDataInList writes.
                                    String voiceTH=alListOFArrayDataValue.get(value).isHigh();
                                    
                                    int [] Voice = AppHelper.first_Instr_Voice;
                                    if(voiceTH.equals("H")){
                                        Voice = AppHelper.first_Instr_Voice;
                                    }
                                    else{
                                        Voice = AppHelper.first_Instr_Voice2;
                                    }
                                    String TrackSongId=alListOFArrayDataValue.get(value).getTrackOrSongId();
                                    // The first hit that carries a track or song id starts that
                                    // background audio once; trackSongPlayFlag stays false until
                                    // playback finishes, so later hits with the same id do not
                                    // restart it.
                                    if(!TrackSongId.equals("n") && trackSongPlayFlag)
                                    {
                                        // That hit is the marker stored with the choice of track
                                        // or song, not a struck drum, so it plays no drum sound.
                                        trackSongPlayFlag=false;
                                        // The letters "a" to "j" map to the bundled tracks
                                        // trackList[0] to trackList[9], matching the ids set in
                                        // trackrecord.
                                        if(TrackSongId.equals("a"))
                                        {
                                            stopPlayingtrack();
                                            playSongTrack(AppHelper.trackList[0]);
                                        }else if(TrackSongId.equals("b"))
                                        {
                                            stopPlayingtrack();
                                            playSongTrack(AppHelper.trackList[1]);
                                            
                                        }
                                        else if(TrackSongId.equals("c"))
                                        {
                                            stopPlayingtrack();
                                            playSongTrack(AppHelper.trackList[2]);
                                        }
                                        else if(TrackSongId.equals("d"))
                                        {
                                            stopPlayingtrack();
                                            playSongTrack(AppHelper.trackList[3]);
                                        }
                                        else if(TrackSongId.equals("e"))
                                        {
                                            stopPlayingtrack();
                                            playSongTrack(AppHelper.trackList[4]);
                                        }
                                        else if(TrackSongId.equals("f"))
                                        {
                                            stopPlayingtrack();
                                            playSongTrack(AppHelper.trackList[5]);
                                        }
                                        else if(TrackSongId.equals("g"))
                                        {
                                            stopPlayingtrack();
                                            playSongTrack(AppHelper.trackList[6]);
                                        }
                                        else if(TrackSongId.equals("g"))
                                        {
                                            stopPlayingtrack();
                                            playSongTrack(AppHelper.trackList[6]);
                                        }
                                        else if(TrackSongId.equals("h"))
                                        {
                                            stopPlayingtrack();
                                            playSongTrack(AppHelper.trackList[7]);
                                        }
                                        else if(TrackSongId.equals("i"))
                                        {
                                            stopPlayingtrack();
                                            playSongTrack(AppHelper.trackList[8]);
                                        }
                                        else if(TrackSongId.equals("j"))
                                        {
                                            stopPlayingtrack();
                                            playSongTrack(AppHelper.trackList[9]);
                                        }
                                        else if(!TrackSongId.equals(" "))
                                        {
                                            // Any other id except a single space is taken as a
                                            // device song path saved from dialogShowAllSong and
                                            // played directly.
                                            playSongTrack(TrackSongId);
                                        }
                                        return;
                                    }
                                    // The previous instrument sound is released before the next
                                    // starts, so each hit cuts off the one before.
                                    stopPlaying();
                                    playTrack(Voice[Voice_id]);
                                    alIvList.get(Voice_id).startAnimation(tabla_scale);
                                }
                            });
                        }
                        
                        // Runs once after the last hit or after isStop ends the loop: it frees
                        // the backing player, and the drum player only when stopped, so the last
                        // hit sounds out; it shows the record button again and clears
                        // AppHelper.recordflag so the activity does not replay on its next
                        // creation.
                        runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run() {
                               
                                // Resetting the flag lets the next replay start its backing audio
                                // again.
                                trackSongPlayFlag=true;
                                stopPlayingtrack();
                                if(isStop)
                                {
                                    stopPlaying();
                                }
                                record.setVisibility(View.VISIBLE);
                                AppHelper.recordflag=false;
                            }
                        });
                    }else{
                        Log.e("tag", "No Record Found");
                    }
                    }
        });
                thread.start();
            }
	/**
	 * Flag for playing record track and song not same time
	 */
	private boolean trackSongPlayFlag=true;
	/**
	 * Initialise all variables
	 */
	private void init() 
	{
		// The connection is opened for reading here; the save and replay paths call open and close
		// around their own work.
		dba=new SQLiteRecordList(this);
        dba.openToRead();
        // Created on the main thread in onCreate, so runnables posted from the replay thread run
        // on the main thread.
        handler = new Handler();
        songsArray=new ArrayList<SongItem>();
        alIvList=new ArrayList<ImageView>();
	}
/**
 * Find All xml View Page
 */
	private void findViews() {
		drum1=findViewById(R.id.drum1);
		drum2=findViewById(R.id.drum2);
		drum3=findViewById(R.id.drum3);		
		timbale_r=findViewById(R.id.timbale_r);
		timbale_l=findViewById(R.id.timbale_l);
		bongo_l=findViewById(R.id.bongo_l);
		bongo_r=findViewById(R.id.bongo_r);
		crash_r=findViewById(R.id.crash_r);
		crash_l=findViewById(R.id.crash_l);
		tambourine=findViewById(R.id.tambourine);
		block=findViewById(R.id.block);
		cowbell=findViewById(R.id.cowbell);
		
		// record, setting and voice_update are not in alIvList, so they get click handling instead
		// of the pixel test.
		record=findViewById(R.id.record);
		setting=findViewById(R.id.setting);
		voice_update=findViewById(R.id.voice_update);
		
	}
	/**
	 * Bind All view for tounch  nad set Animation
	 * to specif image view
	 */
	private void bindView() 
	{
		// The order of these adds fixes each instrument's index, drum1 being 0 and cowbell 11; the
		// same index picks the sound from the voice arrays and is stored with recorded hits, so
		// reordering would change how saved recordings play.
		alIvList.add(drum1);
		alIvList.add(drum2);
		alIvList.add(drum3);
		alIvList.add(timbale_l);
		alIvList.add(timbale_r);
		alIvList.add(bongo_l);
		alIvList.add(bongo_r);
		alIvList.add(crash_l);
		alIvList.add(crash_r);
		alIvList.add(tambourine);
		alIvList.add(block);
		alIvList.add(cowbell);
		
		for(int i=0;i<alIvList.size();i++)
		{
			final ImageView img= alIvList.get(i);
			// The tag carries the index into the shared touch handler.
			img.setTag(i);
			// The drawing cache provides the bitmap the touch handler tests for transparency.
			img.setDrawingCacheEnabled(true);
			
			img.setOnTouchListener(new View.OnTouchListener() 
			{	
				@Override
				public boolean onTouch(final View v, MotionEvent event)
				{
					final int id;
					// Only the first touch of a gesture plays; moves and releases fall through to
					// return false.
					if(event.getAction()==MotionEvent.ACTION_DOWN){
						
						int [] Voice = AppHelper.first_Instr_Voice;

						if (flagVoice){
							Voice = AppHelper.first_Instr_Voice;
						}else{
							Voice = AppHelper.first_Instr_Voice2;
						}
						// Copying the cached bitmap lets the handler read the touched pixel, so
						// touches on transparent parts of an image are not hits.
						Bitmap bitmap =Bitmap.createBitmap(v.getDrawingCache());
						int pixel = Color.TRANSPARENT;	
						// A touch at x or y of 0 or less keeps pixel TRANSPARENT and is ignored.
						if (!(event.getY() <= 0 || event.getX() <= 0)){
							pixel = bitmap.getPixel((int) event.getX(), (int) event.getY());
						}
						if(pixel == Color.TRANSPARENT){
							// Returning false lets Android offer the touch to other views under
							// that point, such as an overlapping instrument.
							return false;
						} 
						else
						{
							if(event.getAction() == MotionEvent.ACTION_DOWN)
							{
								id=(Integer) v.getTag();
								ImageView imageView = alIvList.get((Integer) v.getTag());
								stopPlaying();
								playTrack(Voice[id]);
								imageView.startAnimation(tabla_scale);
								
								// The hit is stored only while recording is active;
								// addDataInList checks flag.
								addDataInList(id);
							}
							// Returning true claims the gesture for this instrument.
							return true;
						}
					}
					return false;
				}
				
				
			});
		}
	}
	/**
	 * get All Song of User from the media store
	 */
	private void selectSong() 
	{
        // SongItem is built from columns 2, 3 and 5 of this projection: title, data path and
        // duration.
        String projection[] =
        	{
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.DURATION
        };
        // IS_MUSIC != 0 leaves out audio the media store does not mark as music, such as ringtones
        // and alarms.
        String selection = MediaStore.Audio.Media.IS_MUSIC + " != 0";
        Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection, selection, null, MediaStore.Audio.Media.TITLE + " ASC");
        // Rows come sorted by title, and songsArray keeps that order for the song dialog.
        while (cursor.moveToNext())
        {
            
            songsArray.add(new SongItem( cursor.getString(2),  cursor.getString(3),
                    cursor.getString(5)));
            
        }
        cursor.close();
	}
	/**
	 * On Click listener for image view
	 */
	@Override
	public void onClick(View v) 
	{	
		
		int [] Voice = AppHelper.first_Instr_Voice;

		if (flagVoice){
			Voice = AppHelper.first_Instr_Voice;
		}else{
			Voice = AppHelper.first_Instr_Voice2;
		}
		switch (v.getId()) 
		{
		// Toggling flagVoice switches the voice set for later touches and the "H" or "L" stored
		// with recorded hits; the button image shows which set is active.
		case R.id.voice_update:
			if(flagVoice)
			{
				voice_update.setImageResource(R.drawable.low_btn_selector);
				flagVoice=false;
			}
			else
			{
				voice_update.setImageResource(R.drawable.high_btn_selector);
				flagVoice=true;
			}
			break;
		// The same button starts or stops recording depending on isClick.
		case R.id.record:
			 if (isClick)
			 {
				 startRecording();
			 }
			 else
			 {
				stopRecording();
				
			}
			break;
		
		case R.id.setting:
			
				dialogShowTrackList();

			break;
		}

	}
	/**
	 * Set click listeners
	 */
	private void setListeners()
	{
		voice_update.setOnClickListener(this);
		record.setOnClickListener(this);
		setting.setOnClickListener(this);
	}
	/**
	 * Load animations
	 */
	private void animation() {
		  tabla_scale=AnimationUtils.loadAnimation(this, R.anim.tabla_scale);
		  recording_alpha_anim=AnimationUtils.loadAnimation(this, R.anim.recording_alpha_anim);
	}

	/**
	 * Dialog for track list
	 */
	public void dialogShowTrackList() 
	{

		// Each call builds a new dialog and stores it in dialogBuilder, which trackrecord
		// dismisses after a choice.
		dialogBuilder = new Dialog(this);
        dialogBuilder.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Android requires window features to be requested before setContentView adds the content,
        // hence this order.
        dialogBuilder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogBuilder.setContentView(R.layout.custom_view_tracklist);
        dialogBuilder.setTitle(getString(R.string.trackAndSonglist));
		
        trackItemRecord=new View.OnClickListener() 
        {
			@Override
			public void onClick(View v)
			{
				// The row's tag is read as the track index 0 to 9 that trackrecord expects.
				int id=(Integer) v.getTag();
				trackrecord(id);
			}
		};
		
        ImageView ivBtnSelectSong=dialogBuilder.findViewById(R.id.ivBtnSelectSong);
        ListView listView=dialogBuilder.findViewById(R.id.listView1);
		trackAdapter=new TrackListAdapter(this,AppHelper.trackName,trackItemRecord);
		listView.setAdapter(trackAdapter);
		
		ivBtnSelectSong.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				dialogBuilder.dismiss();
				// Device songs were loaded once in onCreate; with none, a toast shows instead of
				// an empty list.
				if(songsArray.size()>0){
					dialogShowAllSong();
				}else{
					Toast.makeText(PercussionActivity.this, "You Have No Song In Your Phone ", Toast.LENGTH_SHORT).show();
				}
				
			}
		});
		
        dialogBuilder.show();
	}
	/**
	 * On Clickon Selected track Item Track Recording
	 * @param id
	 */
	private void trackrecord(int id) {
		// Each case does the same for track n: stop any backing audio, play trackList[n], start
		// recording if none is running, set trackOrSongId, then add a marker hit. Choosing a track
		// therefore always starts a recording, and the marker is what makes playRecord start the
		// track when the recording is replayed. Ids outside 0 to 9 do nothing and leave the dialog
		// open.
		switch (id) 
		{
		
		case 0:
			
				stopPlayingtrack();
				playSongTrack(AppHelper.trackList[0]);

				if (isClick)
				{
					startRecording();
				}
				// The id is set after startRecording and before addDataInList, so the marker and
				// every later hit carry it.
				trackOrSongId="a";
				addDataInList(0);
				dialogBuilder.dismiss();
				
				break;
		case 1:
		
				stopPlayingtrack();
				playSongTrack(AppHelper.trackList[1]);
		
				if (isClick)
				{
					startRecording();
				}
				trackOrSongId="b";
				addDataInList(0);
				dialogBuilder.dismiss();
				
				break;
		case 2:
			
				stopPlayingtrack();
				playSongTrack(AppHelper.trackList[2]);
			
				if (isClick)
				{
					startRecording();
				}
				trackOrSongId="c";
				addDataInList(0);
				dialogBuilder.dismiss();
				
				break;
		case 3:
			
				stopPlayingtrack();
				playSongTrack(AppHelper.trackList[3]);
			
				if (isClick)
				{
					startRecording();
				}
				trackOrSongId="d";
				addDataInList(0);
				dialogBuilder.dismiss();
				
				break;
		case 4:
			
				stopPlayingtrack();
				playSongTrack(AppHelper.trackList[4]);
			
				if (isClick)
				{
					startRecording();
				}
				trackOrSongId="e";
				addDataInList(0);
				dialogBuilder.dismiss();
				
				break;
		case 5:
			
				stopPlayingtrack();
				playSongTrack(AppHelper.trackList[5]);
			
				if (isClick)
				{
					startRecording();
				}
				trackOrSongId="f";
				addDataInList(0);
				dialogBuilder.dismiss();
				
				break;
		case 6:
			
				stopPlayingtrack();
				playSongTrack(AppHelper.trackList[6]);
			
				if (isClick)
				{
					startRecording();
				}
				trackOrSongId="g";
				addDataInList(0);
				dialogBuilder.dismiss();
				
				break;
		
		case 7:
			
				stopPlayingtrack();
				playSongTrack(AppHelper.trackList[7]);
			
				if (isClick)
				{
					startRecording();
				}
				trackOrSongId="h";
				addDataInList(0);
				dialogBuilder.dismiss();
				
				break;
		
		case 8:
			
				stopPlayingtrack();
				playSongTrack(AppHelper.trackList[8]);
			
				if (isClick)
				{
					startRecording();
				}
				trackOrSongId="i";
				addDataInList(0);
				dialogBuilder.dismiss();
				
				break;
		case 9:
			
				stopPlayingtrack();
				playSongTrack(AppHelper.trackList[9]);
			
				if (isClick)
				{
					startRecording();
				}
				trackOrSongId="j";
				addDataInList(0);
				dialogBuilder.dismiss();
				
				break;
		
		}
	}
	
	/**
	 * User Song Dialog
	 */
	protected void dialogShowAllSong()
	{
		// Like dialogShowTrackList, this replaces dialogBuilder, so the handlers below dismiss
		// this dialog.
		dialogBuilder = new Dialog(this);
        dialogBuilder.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialogBuilder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogBuilder.setContentView(R.layout.custom_view_allsong);
        dialogBuilder.setTitle(getString(R.string.songList));
        ListView listViewSong=dialogBuilder.findViewById(R.id.listViewALLSong);
		
		songAdapter=new SongListAdapter(this,songsArray);
		listViewSong.setAdapter(songAdapter);
		// The play and record listeners are attached to a row's buttons only when the row itself
		// is clicked, so the first tap on a row just arms its buttons.
		listViewSong.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, final int position,
					long rowId) {
				
				final ImageView ivBtnPlaySelectedSong = itemView.findViewById(R.id.ivBtnPlay);
				final ImageView ivBtnSongRecordId=itemView.findViewById(R.id.ivBtnSongRecordId);
				
				ivBtnPlaySelectedSong.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				stopPlayingtrack();
				// Plays the song without recording; nothing is added to recordArray.
				playSongTrack(songsArray.get(position).getPath());
				dialogBuilder.dismiss();
			}
		});
		
				
				ivBtnSongRecordId.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v) 
					{
						stopPlayingtrack();
						String path=songsArray.get(position).getPath();
						playSongTrack(path);
				
						if (isClick)
						{
							startRecording();
						}
						// The song's file path becomes the backing id stored with the hits, and
						// playRecord passes it back to playSongTrack(String).
						trackOrSongId=path;
						addDataInList(0);
						dialogBuilder.dismiss();
				}
				});
            }
		});

        dialogBuilder.show();
	}
	/**
	 * Play a bundled track
	 * @param trackId
	 */
	private void playSongTrack(int trackId) 
	{
		// After stopPlayingtrack the field is null, so this branch creates a fresh player for the
		// raw resource.
		if (instru_Track_Song_Music==null)
		{
			instru_Track_Song_Music = MediaPlayer.create(this, trackId);
		}
		else
		{
			AssetFileDescriptor descriptor = getResources().openRawResourceFd(trackId);
			try {
				instru_Track_Song_Music.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(),
						descriptor.getLength());
				descriptor.close();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		instru_Track_Song_Music.start();
		// The record button is hidden while backing audio plays, and the completion listener shows
		// it again when the audio ends.
		record.setVisibility(View.INVISIBLE);
		
		instru_Track_Song_Music.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
		{
            
            @Override
            public void onCompletion(final MediaPlayer mediaPlayer)
            {
                  record.setVisibility(View.VISIBLE);
                  
                  
                  
            }
        });
	}
	/**
	 * Play user own songs/tracks
	 * @param fileUri
	 */
	private void playSongTrack(String fileUri) 
	{
		if (instru_Track_Song_Music==null)
		{
			// The path from the media store's DATA column is parsed into a Uri for
			// MediaPlayer.create.
			instru_Track_Song_Music = MediaPlayer.create(this, Uri.parse(fileUri));
			
		}
		else{
			try {
				instru_Track_Song_Music.setDataSource(fileUri);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		
		instru_Track_Song_Music.start();
		record.setVisibility(View.INVISIBLE);
		
		instru_Track_Song_Music.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
		{
            
            @Override
            public void onCompletion(final MediaPlayer mediaPlayer) 
            {
                  record.setVisibility(View.VISIBLE);
                             
            }
        });
	}
	/**
	 * Change Color of Recording image Button
	 * use Animation Stop Record change in
	 */
	public void startRecording()
	{
		record.setImageResource(R.drawable.record_btn_stop_selector);
		record.startAnimation(recording_alpha_anim);
		// isClick false means the record button now stops the recording; flag true makes
		// addDataInList store hits.
		isClick=false;
		flag=true;
		// time1 and startTime are set together, so the first hit's stored gap is measured from the
		// start of the recording.
		time1=System.currentTimeMillis();
		startTime=System.currentTimeMillis();
		// Hiding the setting button keeps the track dialog closed while recording; stopRecording
		// shows it again.
		setting.setVisibility(View.INVISIBLE);
	}
	/**
	 * Stop Recording
	 */
	public void stopRecording(){
		
		record.setImageResource(R.drawable.record_btn_selector);
		record.clearAnimation();
		isClick=true;
		// Clearing flag first means no later hit joins recordArray.
		flag=false;
		stopPlayingtrack();
		stopPlaying();
		
		// Hits of a later recording carry no backing id until a track or song is chosen again.
		trackOrSongId="n";
		saveRecordingDialog();
		setting.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Stop instrument sound
	 */
	private void stopPlaying() 
	{
		// Stopping, releasing and nulling lets playTrack create a fresh player for the next sound.
		if(instru_TalMusic != null)
		{
			instru_TalMusic.stop();
			instru_TalMusic.release();
			instru_TalMusic=null;
		}
	}
	/**
	 * Play instrument sound
	 */
	public void playTrack(int id)
	{
		// After stopPlaying the field is null, so a new player is created from the raw resource
		// id.
		if (instru_TalMusic==null)
		{
			instru_TalMusic = MediaPlayer.create(this, id);
		}
		else{
			AssetFileDescriptor descriptor = getResources().openRawResourceFd(id);
			try {
				instru_TalMusic.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(),
						descriptor.getLength());
				descriptor.close();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		instru_TalMusic.start();
	}
	/**
	 * Stop User Song/Tracks
	 */
	private void stopPlayingtrack() 
	{
		if (instru_Track_Song_Music != null)
		{
			instru_Track_Song_Music.stop();
			instru_Track_Song_Music.release();
			instru_Track_Song_Music=null;
		}
	}
	/**
	 * Save Record in DataBase
	 * dialog Alert
	 */
	private void saveRecordingDialog() 
	{
		// A screen that is going away can show no dialog, and no one could answer it.
		if (isFinishing() || isChangingConfigurations())
		{
			return;
		}
		// The button may have been hidden by backing audio; showing it here lets a new recording
		// start after the dialog.
		record.setVisibility(View.VISIBLE);
		// Create custom dialog object
		final Dialog builder = new Dialog(this, R.style.dialog);
		// The title feature is requested before setContentView, as Android requires.
		builder.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		builder.setContentView(R.layout.save_recording_confirm_dailog);
		TextView tvFileNameForSaveConfirmDialog=builder.findViewById(R.id.tvFileNameForSaveConfirmDialog);
		TextView textView=builder.findViewById(R.id.tvSubTitleForSaveConfirmDialog);
		Button btnYesForSaveConformDialog=builder.findViewById(R.id.btnYesForSaveConformDialog);
		Button btnNoForSaveConformDailog=builder.findViewById(R.id.btnNoForSaveConformDailog);
		builder.show();
		// Yes, No and back all dismiss through here. By then stopRecording has set isClick true,
		// so the second onBackPressed takes the path that releases both players and closes the
		// screen.
		builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (isLeaving)
				{
					onBackPressed();
				}
			}
		});
		
		Utils.setFont(this, tvFileNameForSaveConfirmDialog);
		Utils.setFont(this, textView);

		 	
		btnYesForSaveConformDialog.setOnClickListener(new View.OnClickListener() {
			
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) 
			{
				// stoptime is taken at the Yes tap, so time spent on the dialog is included in the
				// duration in the name.
				stoptime=System.currentTimeMillis();
				
				/**
				 * Insert Data into data Base
				 */
				if(recordArray.size()>0)
				{
					// With startTime 0 and stoptime 125000 ms the duration is 2 minutes and 5
					// seconds, and the name starts "2:5 Rec_" (seconds not padded) followed by the
					// current time in milliseconds.
					long duration = stoptime - startTime;
				    
					long durationInMinutes = TimeUnit.MILLISECONDS.toMinutes(duration);
					long durationInSeconds = TimeUnit.MILLISECONDS.toSeconds(duration) % 60;
					
					String nameOfArray = durationInMinutes+":"+durationInSeconds+" "+"Rec_"+System.currentTimeMillis();
					
					 dba.open();
					 if(dba.insertRecArrayNm(nameOfArray) > 0)
			            {
			                 Log.e("tag", "Record Data Inserted");
			            }else{
			                 Log.e("tag", "Record Data Not Inserted");
			            }
			             // The new row's id is found by looking up the name just inserted; an
			             // empty result shows a toast and no hits are written.
			             String  insertArrayId=dba.getRecordingId(nameOfArray);
			             Log.e("tag1", "Insert Array Id : "+insertArrayId);
			             if(insertArrayId.equals(""))
			             {
			            	 Toast.makeText(PercussionActivity.this, "Id Not Found !", Toast.LENGTH_SHORT).show();
			             }
			             else{
			            	 for(int i=0;i < recordArray.size();i++)
				                 {
				                	 // Each hit is written under the recording's id, with its gap,
				                	 // instrument index, voice letter and backing id.
				                	 Log.e("tag", "Record Inserted : "+dba.insertRecArrayValue(recordArray.get(i), insertArrayId));
				                 }
				                	// Clearing after saving starts the next recording empty.
				                	recordArray.clear(); 
					             
			             }
			            dba.close();
	                   }
				else{
					Log.e("tag", "Record Data Not Available");
				}
				builder.dismiss();
				
			}
		});
		
		btnNoForSaveConformDailog.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Discards the hits without touching the database.
				recordArray.clear();
				
				builder.dismiss();
			}
		});
	}
	/**
	 * Add a hit with the time since the previous one while recording
	 * @param id
	 */
	private void addDataInList(final int id) {
		if(flag)
		{
			time2=System.currentTimeMillis();
			// Hits at 1000, 1300 and 1800 ms after a recording that started at 1000 store gaps 0,
			// 300 and 500, which playRecord sleeps in turn.
			long timeDifference=time2-time1;
			time1=time2;
			RecordItem item=new RecordItem(String.valueOf(timeDifference), String.valueOf(id));
			if(flagVoice){
				item.setHigh("H");
			}else{
				item.setHigh("L");
			}
			item.setTrackOrSongId(trackOrSongId);
			recordArray.add(item);
		}
	}


	@Override
	public void onResume() 
	{
		try{
		super.onResume();
		// The static activity field is updated on each resume and passed to the consent process
		// below.
		activity = this;

			AdMobConsent();


		}catch(Exception e){}
	}

	/**
	 * When reached past the remove-ads check, ads load only while online; a user saved as in the
	 * EEA gets an ad only once consent is saved, and otherwise the consent process runs first.
	 */
	private void AdMobConsent() {

		//check for remove ads flag
		Boolean isRemoveAds = FastSave.getInstance().getBoolean("REMOVE_ADS");
		isRemoveAds = true;
		if (!isRemoveAds) {

			if (eu_consent_Class.isOnline(this)) {

				boolean isEEA_User = FastSave.getInstance().getBoolean("EEA_USER");

				if (isEEA_User)
				{
					boolean isAdsSet = FastSave.getInstance().getBoolean("ADS_CONSENT_SET");

					if (isAdsSet)
					{
						// Load ad here
						LoadAd();


					} else {

						//Do Consent Process and load ad after that
						eu_consent_Class.DoConsentProcess(this, activity);
					}
				}
				else
				{
					// Load ad here
					LoadAd();
				}
			}

		}
	}

	//admob ad
	InterstitialAd admob_interstitial;

	AdRequest interstitial_adRequest;

	private void LoadAd() {


		try
		{
			Bundle extras = new Bundle();
			// "npa" set to "1" in the AdMob network extras asks for non-personalized ads; the
			// bundle is attached only when SHOW_NON_PERSONALIZE_ADS is saved as true.
			extras.putString("npa", "1");

			if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS"))
			{
				interstitial_adRequest = new AdRequest.Builder()
						.addNetworkExtrasBundle(AdMobAdapter.class, extras)
						.build();
			}
			else{
				interstitial_adRequest = new AdRequest.Builder()
						.build();
			}

			admob_interstitial = new InterstitialAd(this);
			admob_interstitial.setAdUnitId(eu_consent_Helper.admob_interstial_ad_id);


			admob_interstitial.loadAd(interstitial_adRequest);
			admob_interstitial.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
				}

				@Override
				public void onAdClosed() {
					super.onAdClosed();
					// Closing a shown ad finishes the screen, completing the back press that
					// showed it.
					BackScreen();
				}
			});



		}catch(Exception e){e.printStackTrace();}

	}


	private void BackScreen() {
		finish();
		// Called right after finish, a transition of 0 and 0 turns off the exit animation.
		overridePendingTransition(0, 0);
	}

	@Override
	public void onBackPressed() {


			// Back while recording stops it and closes the screen only once the save dialog
			// that stopRecording opens is answered; otherwise both players are released before
			// the screen closes.
			if (!isClick)
			{
				isLeaving=true;
				stopRecording();
				return;
			}


			// Both players are static fields that outlive the screen, so they are stopped and
			// released before it closes.
			stopPlayingtrack();
			stopPlaying();

			//check for remove ads flag
			boolean isRemoveAds = FastSave.getInstance().getBoolean("REMOVE_ADS");
			isRemoveAds = true;
			if (!isRemoveAds)
			{
				ShowInterstitialAd();
			} else {
				BackScreen();
			}
	}

	/**
	 * Without a loaded ad the screen closes at once; with one, closing waits for onAdClosed.
	 */
	private void ShowInterstitialAd() {

		if (admob_interstitial != null) {
			if (admob_interstitial.isLoaded()) {
				admob_interstitial.show();
			} else {
				BackScreen();
			}
		} else {
			BackScreen();
		}
	}

	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		// A replay still running is ended, so it plays nothing into the finished screen.
		isStop=true;
		if(thread!=null)
		{
			// Interrupting wakes the replay thread from its sleep so it ends without waiting out
			// the current gap.
			thread.interrupt();
		}
		// stopRecording resets the record button and flags; its save dialog returns early while
		// the screen is finishing or being recreated.
		stopRecording();
		stopPlayingtrack();
		stopPlaying();
	}
}
