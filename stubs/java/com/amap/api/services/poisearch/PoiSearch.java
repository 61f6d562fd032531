// Stand-in for the AMap search SDK's PoiSearch (com.amap.api.services.poisearch). The served SDK (search
// 7.9.0) runs here but asks AMap's online place service, which cannot be reached from this machine and no
// setting can point elsewhere; this stand-in searches a small built-in table of places instead: keyword in
// the name or address, city, distance from the bound's centre (sorted by distance), page by page. Results
// arrive on the main thread, like the SDK's.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public class PoiSearch {

    /** name, address, longitude, latitude, province, city, district, adcode (GCJ-02 coordinates) */
    private static final String[][] PLACES = {
            {"深圳市民中心", "福中三路", "114.05956", "22.54310", "广东省", "深圳市", "福田区", "440304"},
            {"福田站", "深南大道与益田路交汇处", "114.05529", "22.53778", "广东省", "深圳市", "福田区", "440304"},
            {"深圳会展中心", "福华三路111号", "114.05944", "22.53280", "广东省", "深圳市", "福田区", "440304"},
            {"购物公园", "福华三路268号", "114.05160", "22.53380", "广东省", "深圳市", "福田区", "440304"},
            {"深圳中心书城", "福中一路2014号", "114.05710", "22.54750", "广东省", "深圳市", "福田区", "440304"},
            {"岗厦北站", "深南大道与彩田路交汇处", "114.06560", "22.54090", "广东省", "深圳市", "福田区", "440304"},
            {"莲花山公园", "红荔路6030号", "114.05800", "22.55600", "广东省", "深圳市", "福田区", "440304"},
            {"车公庙站", "深南大道与香蜜湖路交汇处", "114.02180", "22.53610", "广东省", "深圳市", "福田区", "440304"},
            {"华强北步行街", "华强北路", "114.08770", "22.54770", "广东省", "深圳市", "福田区", "440304"},
            {"深圳站", "建设路1003号", "114.11760", "22.53220", "广东省", "深圳市", "罗湖区", "440303"},
            {"东门步行街", "东门中路", "114.12040", "22.54710", "广东省", "深圳市", "罗湖区", "440303"},
            {"海岸城", "文心五路33号", "113.93640", "22.51710", "广东省", "深圳市", "南山区", "440305"},
            {"深圳湾公园", "滨海大道", "113.95590", "22.50330", "广东省", "深圳市", "南山区", "440305"},
            {"天河城", "天河路208号", "113.32680", "23.13270", "广东省", "广州市", "天河区", "440106"},
            {"广州塔", "阅江西路222号", "113.32450", "23.10650", "广东省", "广州市", "海珠区", "440105"},
    };

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    /**
     * Unlike the SDK, which asks the online service off the calling thread and can report error
     * codes, this searches the built-in table on the calling thread and always posts code 1000,
     * the SDK's success code.
     */
    public void searchPOIAsyn() {
        final PoiResult result = new PoiResult(query.copy(), search(query, bound));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(result, 1000);
                }
            }
        });
    }

    private static ArrayList<PoiItem> search(Query q, final SearchBound b) {
        List<PoiItem> found = new ArrayList<>();
        for (String[] p : PLACES) {
            PoiItem item = new PoiItem(p[0], p[1], new LatLonPoint(Double.parseDouble(p[3]), Double.parseDouble(p[2])),
                    p[4], p[5], p[6], p[7]);
            // The query's category is never checked here, whereas the SDK filters places by it.
            boolean keyword = q.keyword.isEmpty() || p[0].contains(q.keyword) || p[1].contains(q.keyword);
            // The city always filters here; in the SDK it restricts results only when the query's
            // city limit is set. The SDK also accepts a city code or adcode, which matches nothing
            // here unless it is empty.
            boolean city = q.city.isEmpty() || p[5].contains(q.city) || q.city.contains(p[5]);
            if (keyword && city && (b == null || meters(b.center, item.getLatLonPoint()) <= b.range)) {
                found.add(item);
            }
        }
        if (b != null && b.distanceSort) {
            found.sort(Comparator.comparingDouble((PoiItem i) -> meters(b.center, i.getLatLonPoint())));
        }
        int from = Math.min(found.size(), q.pageNum * q.pageSize);
        return new ArrayList<>(found.subList(from, Math.min(found.size(), from + q.pageSize)));
    }

    private static double meters(LatLonPoint a, LatLonPoint b) {
        double la1 = Math.toRadians(a.getLatitude()), la2 = Math.toRadians(b.getLatitude());
        double dLa = la2 - la1, dLo = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLa / 2) * Math.sin(dLa / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dLo / 2) * Math.sin(dLo / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String keyword, category, city;
        private int pageNum;
        private int pageSize = 20;

        public Query(String keyword, String category) {
            this(keyword, category, "");
        }

        public Query(String keyword, String category, String city) {
            this.keyword = keyword == null ? "" : keyword;
            this.category = category == null ? "" : category;
            this.city = city == null ? "" : city;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        Query copy() {
            Query q = new Query(keyword, category, city);
            q.pageNum = pageNum;
            q.pageSize = pageSize;
            return q;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Query)) return false;
            Query q = (Query) o;
            return keyword.equals(q.keyword) && category.equals(q.category) && city.equals(q.city)
                    && pageNum == q.pageNum && pageSize == q.pageSize;
        }

        @Override
        public int hashCode() {
            return Objects.hash(keyword, category, city, pageNum, pageSize);
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int range;
        private final boolean distanceSort;

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
            this.range = radiusInMeters;
            this.distanceSort = isDistanceSort;
        }
    }
}
