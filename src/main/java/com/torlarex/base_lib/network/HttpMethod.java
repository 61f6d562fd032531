/*
 * Lists the four HTTP verbs GET, POST, PUT and DELETE.
 */
package com.torlarex.base_lib.network;

public enum HttpMethod {
	GET, POST, PUT, DELETE;

}
