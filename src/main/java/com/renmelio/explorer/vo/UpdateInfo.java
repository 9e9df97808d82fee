/*
 * A plain bean of six strings with unchecked getters and setters, so any field stays null until
 * its setter is called.
 */
package com.renmelio.explorer.vo;

/** The site's update information: version, download and splash image. */
public class UpdateInfo {
	private String appversion;
	private String versionname;
	private String url;
	private String appid;
	/**
	 * Bean introspection takes property names from the accessors, so getSplash_img and
	 * setSplash_img expose a property named splash_img; renaming them changes which key a
	 * bean-based mapper fills.
	 */
	private String splash_img;
	private String splash_url;

	public String getAppversion() {
		return appversion;
	}

	public void setAppversion(String appversion) {
		this.appversion = appversion;
	}

	public String getVersionname() {
		return versionname;
	}

	public void setVersionname(String versionname) {
		this.versionname = versionname;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getSplash_img() {
		return splash_img;
	}

	public void setSplash_img(String splash_img) {
		this.splash_img = splash_img;
	}

	public String getSplash_url() {
		return splash_url;
	}

	public void setSplash_url(String splash_url) {
		this.splash_url = splash_url;
	}
}
