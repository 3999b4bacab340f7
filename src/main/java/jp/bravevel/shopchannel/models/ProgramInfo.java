/*
 * Holds one broadcast programme's schedule, names, cast, guests, product lists, flags and video
 * URL. Most data arrive through setters; the second constructor instead builds a partial instance
 * from a NotificationItem, normalising its date and start time through DateUtils and splitting its
 * comma-separated cast names. In isEquals, two instances count as the same programme when
 * broadcast day and start time match, with null and empty treated alike.
 */
package jp.bravevel.shopchannel.models;

import android.text.TextUtils;
import android.util.Log;

import app.common.DateUtils;

import jp.bravevel.shopchannel.utils.AppLog;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ProgramInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String broadcastDay;
	
	private String mBroadcastDayDisp;
	
	private String mBroadcastStartTimeDisp;
	
	public String broadcastStartTime;

	private String mProgramName;

	private String mProgramCategory;
	
	private ArrayList<ProgramCast> mProgramCasts;
	
	private ArrayList<ProgramGuest> mProgramGuests;
	
	private String mEventDtl;

	private String mProdImg;

	public int ggvFlg;

	private ArrayList<ProdInfo> mIntroProds;
	
	public int ssvFlg;
	private int mVideoLinkDispFlg;
	private int mProgramViewDiv;
	
	private ArrayList<ProdRelatedItem> mRelatedProds;

	/** The recording (programViewDiv 1) or live stream (2) that the programme plays. */
	private String mVideoUrl;

	/**
	 * True when both are null or empty, or when both are equal strings: (null, "") gives true,
	 * ("a", "a") gives true, ("a", null) gives false.
	 */
	private boolean equalParam(final String valA, final String valB) {
		if (TextUtils.isEmpty(valA) && TextUtils.isEmpty(valB)) {
			return true;
		}
		if (TextUtils.equals(valA, valB)) {
			return true;
		}
		return false;
	}

	public String getBroadcastDay() {
		return broadcastDay;
	}

	public String getBroadcastStartTime() {
		return broadcastStartTime;
	}

	public String getBroadcastStartTimeDisp() {
		return mBroadcastStartTimeDisp;
	}

	public String getEventDtl() {
		return mEventDtl;
	}

	public int getGGVFlg() {
		return ggvFlg;
	}

	public ArrayList<ProdInfo> getIntroProds() {
		return mIntroProds;
	}

	public String getProdImg() {
		return mProdImg;
	}

	public ArrayList<ProgramCast> getProgramCasts() {
		return mProgramCasts;
	}

	public String getProgramCategory() {
		return mProgramCategory;
	}

	public ArrayList<ProgramGuest> getProgramGuests() {
		return mProgramGuests;
	}
	
	public String getProgramName() {
		return mProgramName;
	}
	

	public int getProgramViewDiv() {
		return mProgramViewDiv;
	}
	
	public ArrayList<ProdRelatedItem> getRelatedProds() {
		return mRelatedProds;
	}

	public int getSSVFlg() {
		return ssvFlg;
	}
	
	public int getVideoLinkDispFlg() {
		return mVideoLinkDispFlg;
	}

	public String getVideoUrl() {
		return mVideoUrl;
	}

	public void setVideoUrl(final String videoUrl) {
		this.mVideoUrl = videoUrl;
	}

	/**
	 * Only broadcastDay and broadcastStartTime are compared; name, casts and every other field are
	 * ignored, and a null argument gives false. This is separate from Object.equals, which the
	 * class does not override.
	 */
	public boolean isEquals(final ProgramInfo arg0) {
		if (arg0 == null) {
			return false;
		}
		return equalParam(broadcastDay, arg0.broadcastDay)
				&& equalParam(broadcastStartTime, arg0.broadcastStartTime);
	}

	public void setBroadcastDay(final String String) {
		this.broadcastDay = String;
	}

	public void setBroadcastDayDisp(final String String) {
		this.mBroadcastDayDisp = String;
	}

	public void setBroadcastStartTime(final String String) {
		this.broadcastStartTime = String;
	}

	public void setBroadcastStartTimeDisp(final String String) {
		this.mBroadcastStartTimeDisp = String;
	}

	public void setEventDtl(final String String) {
		this.mEventDtl = String;
	}

	public void setGGVFlg(final int String) {
		this.ggvFlg = String;
	}

	public void setIntroProds(final ArrayList<ProdInfo> arrayList) {
		this.mIntroProds = arrayList;
	}

	public void setProdImg(final String String) {
		this.mProdImg = String;
	}

	public void setProgramCasts(final ArrayList<ProgramCast> arrayList) {
		this.mProgramCasts = arrayList;
	}

	public void setProgramCategory(final String String) {
		this.mProgramCategory = String;
	}

	public void setProgramGuests(final ArrayList<ProgramGuest> arrayList) {
		this.mProgramGuests = arrayList;
	}
	
	public void setProgramName(final String String) {
		this.mProgramName = String;
	}
	public void setProgramViewDiv(final int programViewDiv) {
		mProgramViewDiv = programViewDiv;
	}
	
	public void setRelatedProds(final ArrayList<ProdRelatedItem> arrayList) {
		this.mRelatedProds = arrayList;
	}
	
	public void setSSVFlg(final int String) {
		this.ssvFlg = String;
	}
	
	public void setVideoLinkDispFlg(final int String) {
		this.mVideoLinkDispFlg = String;
	}
	
	public ProgramInfo() {
		
	}
	
	/**
	 * Fills only the day, start time, display start time, name, category and casts; every other
	 * field keeps its default. A null notification leaves an instance like the no-argument one.
	 */
	public ProgramInfo(final NotificationItem notifi) {
		if(notifi == null){
			return;
		}
		
		// This local shadows the field of the same name, hence the explicit this.broadcastDay
		// below.
		String broadcastDay = notifi.getPgmDateMMDD();
		SimpleDateFormat format = DateUtils.shortDateTimeFormat;
		// Empty input, or a date that parseSlashDate returns null for, gives a null broadcastDay
		// rather than the raw string.
		if (!TextUtils.isEmpty(broadcastDay)) {
			Date broadcastDate = null;
			broadcastDate = DateUtils.parseSlashDate(broadcastDay);
			if (broadcastDate != null) {
				broadcastDay = DateUtils.toDateString(broadcastDate);
			} else {
				broadcastDay = null;
			}
		} else {
			broadcastDay = null;
		}
		
		this.broadcastDay = broadcastDay;
		// The display start time keeps the notification's raw text even when the normalised start
		// time below ends up null.
		this.mBroadcastStartTimeDisp = notifi.getPgmStartTimeHHMM();
		String bcstTime = notifi.getPgmStartTimeHHMM();
		if (!TextUtils.isEmpty(bcstTime)) {
			try {
				// Reparses the time with timeFormat and rewrites it with timeSecondFormat; a
				// ParseException is logged and leaves broadcastStartTime null, so isEquals then
				// matches it only against another null or empty start time.
				Date date = DateUtils.timeFormat.parse(bcstTime);
				if (date != null) {
					bcstTime = DateUtils.timeSecondFormat.format(date);
				} else {
					bcstTime = null;
				}
			} catch (ParseException e) {
				AppLog.e("DateUtils", Log.getStackTraceString(e));
				bcstTime = null;
			}
		} else {
			bcstTime = null;
		}
		this.broadcastStartTime = bcstTime;

		this.mProgramName = notifi.getPgmName();
		this.mProgramCategory = notifi.getCategoryName();
		String casts = notifi.getCastName();
		
		// split keeps inner empty entries and spaces: "A, B" gives "A" and " B", and "A,,B" gives
		// an empty middle name. A lone "," splits to zero elements, so the length check leaves
		// mProgramCasts null rather than an empty list.
		if (!TextUtils.isEmpty(casts)) {
			String castlist[] = casts.split(",");
			if (castlist.length > 0) {
				mProgramCasts = new ArrayList<ProgramCast>();
				for (String s : castlist) {
					// Each cast gets only its name; staffId, rsrcSeq and chargeDiv stay null.
					ProgramCast c = new ProgramCast();
					c.name = s;
					mProgramCasts.add(c);
				}
			}
		}
	}
}
