/*
 * Groups inventory tag rows, held as string maps, with a flag and an antenna number.
 */
package com.milerio.rd01f;

import java.util.ArrayList;
import java.util.HashMap;

public class InventoryTagMap {
	public ArrayList<HashMap<String, String>> newlist;
	public boolean isCheck;
	public int Antenna;
}
