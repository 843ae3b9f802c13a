/*
 * Holds three lists of string maps, an antenna number and a check flag, with no behavior.
 */
package com.milerio.hf;

import java.util.ArrayList;
import java.util.HashMap;

public class InventoryTagMap {
	public ArrayList<HashMap<String, String>> newlist;
	public ArrayList<HashMap<String, String>> oldlist;	
	public ArrayList<HashMap<String, String>> autolist;
	public int Antenna;
	public boolean isCheck;
}
