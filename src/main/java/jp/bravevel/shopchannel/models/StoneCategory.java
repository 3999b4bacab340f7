/*
 * Groups a detail name and a product name with a nested list of StoneContent title and body pairs.
 */
package jp.bravevel.shopchannel.models;

import java.util.List;

public class StoneCategory {

	private String stoneDetailName;
	private String stoneProductName;
	/**
	 * Each inner list is its own group of StoneContent entries. Both levels are stored and
	 * returned by reference and stay null until set.
	 */
	private List<List<StoneContent>> stoneTabList;

	public String getStoneDetailName(){
		return this.stoneDetailName;
	}
	
	public String getStoneProductName(){
		return this.stoneProductName;
	}
	
	public List<List<StoneContent>> getStoneTabList(){
		return this.stoneTabList;
	}
	
	public void setStoneDetailName(String stoneDetailName){
		this.stoneDetailName = stoneDetailName;
	}
	
	public void setStoneProductName(String stoneProductName){
		this.stoneProductName = stoneProductName;
	}
	
	public void setStoneTabList(List<List<StoneContent>> stoneTabList){
		this.stoneTabList = stoneTabList;
	}
	
}
