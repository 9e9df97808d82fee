// Stand-in for the pay plug-in's ChannelData: a pay channel (channelid "1" SMS, "2" alipay, "3" card)
// with a fee point (id, money in yuan, eglob = gold it buys).
package com.renmelio.pay;

import java.io.Serializable;

public class ChannelData implements Serializable {
	private final String channelid, id, money, eglob;

	public ChannelData(String channelid, String id, String money, String eglob) {
		this.channelid = channelid;
		this.id = id;
		this.money = money;
		this.eglob = eglob;
	}

	public String getChannelid() {
		return channelid;
	}

	public String getId() {
		return id;
	}

	public String getMoney() {
		return money;
	}

	public String getEglob() {
		return eglob;
	}
}
