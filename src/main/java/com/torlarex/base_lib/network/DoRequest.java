/*
 * Mutable request description read by Network.excute and NetworkFile: a URL, parameter and header
 * maps, an HTTP method string and, for uploads, a type code and a local file path. The setters and
 * add methods return this, so calls can be chained. The method is "get" unless a constructor or
 * setMethod supplies another.
 */
package com.torlarex.base_lib.network;

import java.util.HashMap;
import java.util.Map;

public class DoRequest {

	private String url;

	/**
	 * Never created here: every parameter helper goes through getParams, so a constructor or
	 * setParams must supply a mutable map before params are added or removed.
	 */
	private Map<String, String> params;
	private Map<String, String> head;
	/**
	 * Sent as the multipart "type" field by NetworkFile uploads.
	 */
	private int type;
	/**
	 * Local path of the file that NetworkFile uploads.
	 */
	private String file;
	/**
	 * Network.excute matches only "get", "post", "put" and "delete", spelled exactly so.
	 */
	private String method = "get";
	public DoRequest(String url, EncryptType encryptType, String method,
			Map<String, String> params) {
		this.url = url;
		this.method = method;
		this.params = params;
	}

	public DoRequest(String url, EncryptType encryptType, Map<String, String> params) {
		this.url = url;
		this.params = params;
	}

	public DoRequest(String url, EncryptType encryptType,
			Map<String, String> params, Map<String, String> head,
			String method) {
		this.url = url;
		this.params = params;
		this.head = head;
		this.method = method;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Map<String, String> getParams() {
		return params;
	}

	public void setParams(Map<String, String> params) {
		this.params = params;
	}

	/**
	 * Creates an empty HashMap on first access, so Network.excute can look up "token" even when no
	 * header map was given.
	 */
	public Map<String, String> getHead() {
		if (head == null)
			head = new HashMap<>();
		return head;
	}

	public void setHead(Map<String, String> head) {
		this.head = head;
	}

	public DoRequest addParam(String key, String val) {
		getParams().put(key, val);
		return this;
	}

	/**
	 * Same effect as addParam; Map.put replaces an existing value under the same key.
	 */
	public DoRequest add(String key, String val) {
		getParams().put(key, val);
		return this;
	}

	public DoRequest addAll(Map<String, String> map) {
		getParams().putAll(map);
		return this;
	}

	public DoRequest removeParam(String key) {
		getParams().remove(key);
		return this;
	}

	public DoRequest addAllParam(Map<String, String> map) {
		getParams().putAll(map);
		return this;
	}

	public DoRequest addHead(String key, String val) {
		getHead().put(key, val);
		return this;
	}

	public DoRequest addAllHead(Map<String, String> map) {
		getHead().putAll(map);
		return this;
	}

	public int getType() {
		return type;
	}

	public DoRequest setType(int type) {
		this.type = type;
		return this;
	}

	public String getFile() {
		return file;
	}

	public DoRequest setFile(String file) {
		this.file = file;
		return this;
	}

	public String getMethod() {
		return method;
	}

	public DoRequest setMethod(String method) {
		this.method = method;
		return this;
	}
}
