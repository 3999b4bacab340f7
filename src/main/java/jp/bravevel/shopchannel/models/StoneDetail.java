/*
 * Holds the body strings for one stone entry. Stone keeps these objects in its detail list, and
 * each title field there shares one of these names with "Title" in place of "Body". Values are
 * stored and returned as given and are null until set. Because the class is Serializable, it is
 * written out with any Stone that contains it.
 */
package jp.bravevel.shopchannel.models;

import java.io.Serializable;

public class StoneDetail implements Serializable {

	/**
	 * Fixed at 1. Changing it breaks reading objects serialized under the old value, including
	 * those inside a serialized Stone.
	 */
	private final static long serialVersionUID = 1L;

	/**
	 * All eleven bodies are plain Strings with no validation, so whatever a caller sets, null
	 * included, is returned unchanged.
	 */
	private String mStoneNameBody;
	private String mMinctsumBody;
	private String mMinctpcsBody;
	private String mStoneCntBody;
	private String mStoneColorBody;
	private String mStoneClaspBody;
	private String mStonePrdctcntryBody;
	private String mStoneSizeBody;
	private String mStoneShapeBody;
	private String mStoneStyleBody;
	private String mStoneWorkBody;

	public String getMinctpcsBody() {
		return this.mMinctpcsBody;
	}

	public String getMinctsumBody() {
		return this.mMinctsumBody;
	}

	public String getStoneClaspBody() {
		return this.mStoneClaspBody;
	}

	public String getStoneCntBody() {
		return this.mStoneCntBody;
	}

	public String getStoneColorBody() {
		return this.mStoneColorBody;
	}

	public String getStoneNameBody() {
		return this.mStoneNameBody;
	}

	public String getStonePrdctcntryBody() {
		return this.mStonePrdctcntryBody;
	}

	public String getStoneShapeBody() {
		return this.mStoneShapeBody;
	}

	public String getStoneSizeBody() {
		return this.mStoneSizeBody;
	}

	public String getStoneStyleBody() {
		return this.mStoneStyleBody;
	}

	public String getStoneWorkBody() {
		return this.mStoneWorkBody;
	}

	public void setMinctpcsBody(String minctpcsBody) {
		this.mMinctpcsBody = minctpcsBody;
	}

	public void setMinctsumBody(String minctsumBody) {
		this.mMinctsumBody = minctsumBody;
	}

	public void setStoneClaspBody(String stoneClaspBody) {
		this.mStoneClaspBody = stoneClaspBody;
	}

	public void setStoneCntBody(String stoneCntBody) {
		this.mStoneCntBody = stoneCntBody;
	}

	public void setStoneColorBody(String stoneColorBody) {
		this.mStoneColorBody = stoneColorBody;
	}

	public void setStoneNameBody(String stoneNameBody) {
		this.mStoneNameBody = stoneNameBody;
	}

	public void setStonePrdctcntryBody(String stonePrdctcntryBody) {
		this.mStonePrdctcntryBody = stonePrdctcntryBody;
	}

	public void setStoneShapeBody(String stoneShapeBody) {
		this.mStoneShapeBody = stoneShapeBody;
	}

	public void setStoneSizeBody(String stoneSizeBody) {
		this.mStoneSizeBody = stoneSizeBody;
	}

	public void setStoneStyleBody(String stoneStyleBody) {
		this.mStoneStyleBody = stoneStyleBody;
	}

	public void setStoneWorkBody(String stoneWorkBody) {
		this.mStoneWorkBody = stoneWorkBody;
	}

}
