/*
 * Holds the game's startup configuration: game and partner ids, a signing key, channel, two
 * advertising ids, a debug flag, a screen orientation code and whether logout is offered. Every
 * value is a public field that also has a getter and setter, so callers may use either, and the
 * class is Serializable so it can be passed around whole.
 */
package com.pelritec.sdk.model;

import java.io.Serializable;

public class PelriTecGameSetting implements Serializable {
	public String gameId;
	public String partner;
	public String signKey;		
	public String channel;
	public String advertiseId;
	public String advertiseChildId;
	public boolean debug;
	
	/**
	 * Defaults to 2 until setOrientation is called; supportLogout likewise starts true.
	 */
	public int orientation = 2;
	public boolean supportLogout = true; 
	
	
	
	
	public String getAdvertiseId() {
		return advertiseId;
	}

	/**
	 * This getter and its setter below read and write advertiseChildId despite the underscored
	 * accessor name.
	 */
	public String getAdvertise_Child_Id() {
		return advertiseChildId;
	}
	
	public String getChannel() {
		return channel;
	}
	
	public String getGameId() {
		return gameId;
	}

	public int getOrientation() {
		return orientation;
	}

	public String getPartner() {
		return partner;
	}

	public String getSignKey() {
		return signKey;
	}
	
	public boolean isDebug() {
		return debug;
	}

	public boolean isSupportLogout() {
		return supportLogout;
	}

	public void setAdvertiseId(String advertiseId) {
		this.advertiseId = advertiseId;
	}


	public void setAdvertise_Child_Id(String advertise_Child_Id) {
		this.advertiseChildId = advertise_Child_Id;
	}
	


	public void setChannel(String channel) {
		this.channel = channel;
	}



	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	public void setPartner(String partner) {
		this.partner = partner;
	}

	public void setSignKey(String signKey) {
		this.signKey = signKey;
	}

	public void setSupportLogout(boolean supportLogout) {
		this.supportLogout = supportLogout;
	}


}
