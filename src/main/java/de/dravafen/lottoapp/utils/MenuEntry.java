package de.dravafen.lottoapp.utils;

/**
 * One menu item as filled in by MenuManager. Setters store what they get, so fields become null
 * when the matching property is absent.
 */
public class MenuEntry {
	private String iId;
	private int iLevel;
	private boolean iVisibility;
	private String iState;
	private String iTitle;
	private String iLink;
	private String iLinktype;
	
	public MenuEntry() {
		iId = new String();
		// -1 marks an unset level. Strings start empty rather than null, state starts as "ANY",
		// and the entry starts hidden.
		iLevel = -1;
		iVisibility = false;
		iState = "ANY";
		iTitle = new String();
		iLink = new String();
		iLinktype = new String();
	}

	/**
	 * @return the iId
	 */
	public String getId() {
		return iId;
	}

	/**
	 * @param aId the iId to set
	 */
	public void setId(String aId) {
		iId = aId;
	}

	/**
	 * @return the iLevel
	 */
	public int getLevel() {
		return iLevel;
	}

	/**
	 * @param aLevel the iLevel to set
	 */
	public void setLevel(int aLevel) {
		iLevel = aLevel;
	}

	/**
	 * @return the iVisibility
	 */
	public boolean isVisible() {
		return iVisibility;
	}

	/**
	 * @param aVisibility the iVisibility to set
	 */
	public void setVisible(boolean aVisibility) {
		iVisibility = aVisibility;
	}

	/**
	 * @return the iState
	 */
	public String getState() {
		return iState;
	}

	/**
	 * @param aState the iState to set
	 */
	public void setState(String aState) {
		iState = aState;
	}

	/**
	 * @return the iTitle
	 */
	public String getTitle() {
		return iTitle;
	}

	/**
	 * @param aTitle the iTitle to set
	 */
	public void setTitle(String aTitle) {
		iTitle = aTitle;
	}

	/**
	 * @return the iLink
	 */
	public String getLink() {
		return iLink;
	}

	/**
	 * @param aLink the iLink to set
	 */
	public void setLink(String aLink) {
		iLink = aLink;
	}

	/**
	 * @return the iLinktype
	 */
	public String getLinktype() {
		return iLinktype;
	}

	/**
	 * @param aLinktype the iLinktype to set
	 */
	public void setLinktype(String aLinktype) {
		iLinktype = aLinktype;
	}

}
