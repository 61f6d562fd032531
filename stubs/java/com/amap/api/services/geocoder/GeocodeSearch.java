// Stand-in for the AMap search SDK's GeocodeSearch (com.amap.api.services.geocoder): the app only names the type.
package com.amap.api.services.geocoder;

public class GeocodeSearch {
}
