/*
 * Holds a status code string and a list of ProgramRecommendItem entries, both set and read through
 * plain accessors and null until set.
 */
package jp.bravevel.shopchannel.models;

import java.util.ArrayList;

public class ProgramRecommend {
	
	private static final long serialVersionUID = 1L;
	
	private String mStatusCode;
	private ArrayList<ProgramRecommendItem> mProgramList;

	public ArrayList<ProgramRecommendItem> getProgramList() {
		return mProgramList;
	}
	public String getStatusCode() {
		return mStatusCode;
	}
	public void setProgramList(ArrayList<ProgramRecommendItem> mProgramList) {
		this.mProgramList = mProgramList;
	}
	public void setStatusCode(String str) {
		this.mStatusCode = str;
	}
}
