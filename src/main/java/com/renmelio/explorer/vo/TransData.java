/*
 * Wraps a raw List of SMS channels that is set here but never read back; being Serializable, it
 * can go into an Intent extra.
 */
package com.renmelio.explorer.vo;

import java.io.Serializable;
import java.util.List;

/** The SMS pay channels handed from the charge screen to the fee selection. */
public class TransData implements Serializable {
	private List smsChannelList;

	public void setSmsChannelList(List smsChannelList) {
		this.smsChannelList = smsChannelList;
	}
}
