package de.dravafen.lottoapp.utils;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Singleton holding the left and right menu caches. Both stay null until buildPropertiesFromXML or
 * createCache has run.
 */
public class MenuManager {
	
	private static final String TAG = "MenuManager";
	private static MenuManager cInstance;
	private Vector<MenuEntry> iLeftMenu;
	private Vector<MenuEntry> iRightMenu;
	
	// Private Constructor to ensure Singleton
	private MenuManager() {
		
	}
	
	public static MenuManager getInstance() {
		if(cInstance == null) {
			cInstance = new MenuManager();
		}
		return cInstance;
	}
	
	/**
	 * Flattens the XML to keys "menuentry.<site>.<n>.<name>", where n counts items from 1 within
	 * each group. E.g. attribute id of the second item under site="left" becomes
	 * "menuentry.left.2.id". Title and link text become ".title" and ".link", and link attributes
	 * share the item's index.
	 */
	public Properties buildPropertiesFromXML(String aXMLRepresentation) throws XmlPullParserException,IOException {
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser xpp =factory.newPullParser();
		xpp.setInput(new StringReader(aXMLRepresentation));
		
		Properties props = new Properties();
		
		
		int eventType = xpp.getEventType();
		String currentMenuGroup = "";
		
		// link- and title-handling
		boolean title = false;
		boolean link = false;
		
		int count = 1; //Start at 1
		
		while (eventType != XmlPullParser.END_DOCUMENT) {
			if(eventType == XmlPullParser.START_TAG) {
				// Get Attributes or surrounded String-Values
				if(xpp.getName().equals("menugroup")) {
					Map<String, String> attributes = getAttributes(xpp);
					if(attributes.size() > 0) {
						// A group without attributes keeps the previous group name. A group
						// without a site attribute yields "null" in its keys.
						currentMenuGroup = attributes.get("site");
					}
				}
				else if (xpp.getName().equals("item")) {
					Map<String, String> attributes = getAttributes(xpp);
					
					if(attributes.size() > 0) {
						for (Map.Entry<String, String> entry : attributes.entrySet()) {
							String key = "menuentry."+currentMenuGroup+"."+count+"."+entry.getKey();
							props.setProperty(key, entry.getValue());
						}
					}
				}
				else if (xpp.getName().equals("title") ) {
					title = true;
				}
				else if (xpp.getName().equals("link")) {
					Map<String, String> attributes = getAttributes(xpp);
					
					if(attributes.size() > 0) {
						for (Map.Entry<String, String> entry : attributes.entrySet()) {
							String key = "menuentry."+currentMenuGroup+"."+count+"."+entry.getKey();
							props.setProperty(key, entry.getValue());
						}
					}
					link = true;
				}
											
			}
			
			else if (eventType == XmlPullParser.TEXT) {
				// Only text inside title or link is stored; whitespace between other tags is
				// ignored.
				if(title) {
					props.setProperty("menuentry."+currentMenuGroup+"."+count+".title",xpp.getText());
				}
				else if (link) {
					props.setProperty("menuentry."+currentMenuGroup+"."+count+".link", xpp.getText());
				}
			}
			else if (eventType == XmlPullParser.END_TAG) {
				if(xpp.getName().equals("item")) {
					// The index advances only when an item closes, so its nested title and link
					// share one number.
					count++;
				}
				else if (xpp.getName().equals("title")) {
					title = false;
				}
				else if (xpp.getName().equals("link")) {
					link = false;
				}
				else if (xpp.getName().equals("menugroup")) {
					currentMenuGroup = ""; //reset sub-menu
					count=1; // start again beginning with 1
				}
			}
			
			eventType = xpp.next();
		}
		
		// Clear Menu-entries from PropertyManager and write them to the PropertyManager
		PropertyManager.getInstance(null).clearProperties("menus/menu");
		Log.d(TAG, props.toString());
		PropertyManager.getInstance(null).writePropertiesToSharedPreferences(props, "menus/menu");
		
		// The cache is built from the parsed properties, not re-read from storage.
		createCacheFromProperties(props);
		return props;
	}
	
	private Map<String,String> getAttributes(XmlPullParser aParser) {
		Map<String, String> result = null;
		int attributeCount = aParser.getAttributeCount();
		// getAttributeCount returns -1 when the parser is not on a start tag, and null is then
		// returned. All callers are on start tags.
		if(attributeCount != -1) {
			result = new HashMap<String, String>(attributeCount);
			for(int i=0;i<attributeCount;i++) {
				result.put(aParser.getAttributeName(i), aParser.getAttributeValue(i));
			}
		}
		return result;
	}
	
	/**
	 * Reads entries 1, 2, 3 ... of "left", then of "right", until the first missing id. A gap in
	 * numbering ends that group, and other site names are not cached. Level must be a present
	 * integer or parseInt throws. A missing "visible" reads as false.
	 */
	private void createCacheFromProperties(Properties aProperties) {
		
		iLeftMenu = new Vector<MenuEntry>();
		iRightMenu = new Vector<MenuEntry>();
		
		int count = 1;
		String currentSubMenu = "left";
		while (true) {
			if(aProperties.get("menuentry."+currentSubMenu+"."+count+".id") == null) {
				if(currentSubMenu.equals("left")) {
					currentSubMenu = "right";
					count = 1;
					continue;
				}
				else {
					break;
				}
			}
			
			MenuEntry entry = new MenuEntry();
			entry.setId((String)aProperties.get("menuentry."+currentSubMenu+"."+count+".id"));
			entry.setLevel(Integer.parseInt((String)aProperties.get("menuentry."+currentSubMenu+"."+count+".level")));
			entry.setLink((String)aProperties.get("menuentry."+currentSubMenu+"."+count+".link"));
			entry.setLinktype((String)aProperties.get("menuentry."+currentSubMenu+"."+count+".linktype"));
			entry.setState((String)aProperties.get("menuentry."+currentSubMenu+"."+count+".state"));
			entry.setTitle((String)aProperties.get("menuentry."+currentSubMenu+"."+count+".title"));
			entry.setVisible(Boolean.parseBoolean((String)aProperties.get("menuentry."+currentSubMenu+"."+count+".visible")));
			
			if(currentSubMenu.equals("left")) {
				iLeftMenu.add(entry);
			}
			else {
				iRightMenu.add(entry);
			}
			
			
			count++;
		}
		
	}
	
	/**
	 * Same walk as createCacheFromProperties, over the persisted "menus/menu" store, ending a
	 * group at cKEY_NOT_EXIST.
	 */
	public void createCache() {
		
		iLeftMenu = new Vector<MenuEntry>();
		iRightMenu = new Vector<MenuEntry>();
		
		int count = 1;
		String currentSubMenu = "left";
		PropertyManager props = PropertyManager.getInstance(null);
		String lastId;
		
		while (true) {
			lastId = props.getProperty("menus/menu", "menuentry."+currentSubMenu+"."+count+".id");
			if(lastId.equals(PropertyManager.cKEY_NOT_EXIST)) {
				if(currentSubMenu.equals("left")) {
					currentSubMenu = "right";
					count = 1;
					continue;
				}
				else {
					break;
				}
			}
			
			MenuEntry entry = new MenuEntry();
			entry.setId(props.getProperty("menus/menu", "menuentry."+currentSubMenu+"."+count+".id"));
			// Level must be stored as an integer, otherwise parseInt throws and the cache stays
			// partly filled.
			entry.setLevel(Integer.parseInt(props.getProperty("menus/menu", "menuentry."+currentSubMenu+"."+count+".level")));
			entry.setLink(props.getProperty("menus/menu", "menuentry."+currentSubMenu+"."+count+".link"));
			entry.setLinktype(props.getProperty("menus/menu", "menuentry."+currentSubMenu+"."+count+".linktype"));
			entry.setState(props.getProperty("menus/menu", "menuentry."+currentSubMenu+"."+count+".state"));
			entry.setTitle(props.getProperty("menus/menu", "menuentry."+currentSubMenu+"."+count+".title"));
			String visible = props.getProperty("menus/menu", "menuentry."+currentSubMenu+"."+count+".visible");
			entry.setVisible(Boolean.parseBoolean(visible));
			
			if(currentSubMenu.equals("left")) {
				iLeftMenu.add(entry);
			}
			else {
				iRightMenu.add(entry);
			}
					
			count++;
		}
		
	}
	
	public Vector<MenuEntry> getMenu(String aMenuName) {
		if(aMenuName.equals("left")) {
			return iLeftMenu;
		}
		else if(aMenuName.equals("right")) {
			return iRightMenu;
		}
		// Names other than "left" and "right" yield null.
		return null;
	}
	
}
