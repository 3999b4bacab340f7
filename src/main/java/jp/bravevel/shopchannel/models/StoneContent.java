/*
 * Holds one title string and one body string, stored and returned as given with no checks.
 */
package jp.bravevel.shopchannel.models;

public class StoneContent {
	
	private String stoneTitle;
	private String stoneBody;
	
	public String getStoneTitle(){
		return this.stoneTitle;
	}
	
	public String getStoneBody(){
		return this.stoneBody;
	}
	
	public void setStoneTitle(String stoneTitle){
		this.stoneTitle = stoneTitle;
	}
	
	public void setStoneBody(String stoneBody){
		this.stoneBody = stoneBody;
	}
	
}
