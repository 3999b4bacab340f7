/*
 * Carries one menu entry's values as a mutable bean on top of RootItem. It holds brand, four
 * category levels, keyword, price zone, sort, order and page, along with visual values such as
 * background, color code, icon, image and url. Every value is stored and returned through a plain
 * getter and setter pair, with no conversion or validation, so callers must do any parsing or
 * formatting. The String fields stay null and the int fields preview, viewNumber and weight stay 0
 * until their setters run.
 */
package jp.bravevel.shopchannel.models;

public class MenuItem extends RootItem {
	/**
	 * Only takes effect in Java serialization, which applies when RootItem makes this type
	 * Serializable.
	 */
	private static final long serialVersionUID = 1L;
	private String background;
	private String brandCode;
	private String category1;
	private String category2;
	private String category3;
	private String category4;
	private String colorCode;
	private String icon;
	private String image;
	private String keyWord;
	/**
	 * Kept as text like sort and page, and nothing here checks that it holds a number.
	 */
	private String order;
	private String page;
	/**
	 * One of the three int fields, so unlike the text fields it reads back as 0 rather than null
	 * when it was never set.
	 */
	private int preview;
	private String priceZone;
	private String reqprno;
	private String searchOnDesc;
	/**
	 * Stored as a String rather than a boolean, so the getter returns exactly the text that was
	 * set, or null.
	 */
	private String showOutStock;
	private String sort;
	/**
	 * Raw text with no date parsing here, so any format check belongs to whoever sets or reads it.
	 */
	private String tlcstdatetime;
	private String url;
	private int viewNumber;
	private String webcondId;
	private int weight;

	public String getBackground() {
		return background;
	}

	public String getBrandCode() {
		return brandCode;
	}

	public String getCategory1() {
		return category1;
	}

	public String getCategory2() {
		return category2;
	}

	public String getCategory3() {
		return category3;
	}

	public String getCategory4() {
		return category4;
	}

	public String getColorCode() {
		return colorCode;
	}

	public String getIcon() {
		return icon;
	}

	public String getImage() {
		return image;
	}

	public String getKeyWord() {
		return keyWord;
	}

	public String getOrder() {
		return order;
	}

	public String getPage() {
		return page;
	}

	public int getPreview() {
		return preview;
	}

	public String getPriceZone() {
		return priceZone;
	}

	public String getReqprno() {
		return reqprno;
	}

	public String getSearchOnDesc() {
		return searchOnDesc;
	}

	public String getShowOutStock() {
		return showOutStock;
	}

	public String getSort() {
		return sort;
	}

	public String getTlcstdatetime() {
		return tlcstdatetime;
	}

	public String getUrl() {
		return url;
	}

	public int getViewNumber() {
		return viewNumber;
	}

	public String getWebcondId() {
		return webcondId;
	}

	public int getWeight() {
		return weight;
	}

	public void setBackground(String background) {
		this.background = background;
	}

	public void setBrandCode(String brandCode) {
		this.brandCode = brandCode;
	}

	public void setCategory1(String category1) {
		this.category1 = category1;
	}

	public void setCategory2(String category2) {
		this.category2 = category2;
	}

	public void setCategory3(String category3) {
		this.category3 = category3;
	}

	public void setCategory4(String category4) {
		this.category4 = category4;
	}

	public void setColorCode(String colorCode) {
		this.colorCode = colorCode;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public void setPreview(int preview) {
		this.preview = preview;
	}

	public void setPriceZone(String priceZone) {
		this.priceZone = priceZone;
	}

	public void setReqprno(String reqprno) {
		this.reqprno = reqprno;
	}

	public void setSearchOnDesc(String searchOnDesc) {
		this.searchOnDesc = searchOnDesc;
	}

	public void setShowOutStock(String showOutStock) {
		this.showOutStock = showOutStock;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public void setTlcstdatetime(String tlcstdatetime) {
		this.tlcstdatetime = tlcstdatetime;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setViewNumber(int viewNumber) {
		this.viewNumber = viewNumber;
	}

	public void setWebcondId(String webcondId) {
		this.webcondId = webcondId;
	}

	/**
	 * Any int is accepted, including zero and negatives, because there is no range check.
	 */
	public void setWeight(int weight) {
		this.weight = weight;
	}
}
