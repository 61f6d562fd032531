/*
 * Each constant carries a header list and a key byte array; NONE, the only constant, holds null
 * for both.
 */
package com.torlarex.base_lib.network;

import internal.org.apache.http.entity.mime.content.Header;

import java.util.List;

public enum EncryptType {
	NONE(null,null);
	public final List<? extends Header> headers;

	public final byte[] defaultKey;


	EncryptType(List<? extends Header> headers, byte[] defaultKey) {
		this.headers = headers;
		this.defaultKey = defaultKey;
	}

}
