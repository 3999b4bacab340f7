package jp.bravevel.shopchannel.models;

import java.io.Serializable;

/**
 * Base of the list models: an id and a name. A row whose id is "*SECTION_ID*" is a section
 * header of a list.
 */
public class RootItem implements Serializable {
	private static final long serialVersionUID = 1L;

	protected String mId;
	protected String mName;

	public RootItem() {
	}

	public RootItem(String id, String name) {
		mId = id;
		mName = name;
	}

	public String getId() {
		return mId;
	}

	public void setId(String id) {
		mId = id;
	}

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		mName = name;
	}

	public boolean isSection() {
		return "*SECTION_ID*".equals(mId);
	}
}
