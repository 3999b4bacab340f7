/*
 * Holds a list of SetConfigDetail entries alongside two strings, mSalcnfgSeqNum and mStockNum, all
 * stored and returned without copying or checks.
 */
package jp.bravevel.shopchannel.models;

import java.io.Serializable;
import java.util.ArrayList;

public class SetConfigDisplay implements Serializable {
	
	private ArrayList<SetConfigDetail> mConfigDetailList;
	private String mSalcnfgSeqNum;
	/**
	 * mStockNum is kept as a String, so any arithmetic on it needs parsing first.
	 */
	private String mStockNum;
	
	public ArrayList<SetConfigDetail> getConfigDetailList() {
		return mConfigDetailList;
	}
	public String getSalcnfgSeqNum() {
		return mSalcnfgSeqNum;
	}
	public String getStockNum() {
		return mStockNum;
	}
	public void setConfigDetailList(ArrayList<SetConfigDetail> mConfigDetailList) {
		this.mConfigDetailList = mConfigDetailList;
	}
	public void setSalcnfgSeqNum(String salcnfgSeqNum) {
		this.mSalcnfgSeqNum = salcnfgSeqNum;
	}
	public void setStockNum(String mStockNum) {
		this.mStockNum = mStockNum;
	}

}
