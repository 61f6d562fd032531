/*
 * getItemOffsets reserves the title view's height plus groupViewTranslate above the first row of
 * each group. onDrawOver walks the attached children from the top, drawing a pinned title for the
 * first grouped child and a title for each later group start. Titles come from getGroupView, which
 * measures them to the RecyclerView's content width and caches them by adapter position. Because
 * of that position key, clearCache is needed when data shifts, or old views are reused at new
 * positions. Instances are made only through Builder.init(...).build().
 */
package com.torlarex.app.ui.widget.RecycleDecoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.torlarex.app.ui.widget.RecycleDecoration.cache.CacheInterface;
import com.torlarex.app.ui.widget.RecycleDecoration.listener.PowerGroupListener;

import java.lang.ref.SoftReference;

/**
 * Sticky group titles for a vertical RecyclerView. The first row of each group (by
 * PowerGroupListener.getGroupName) gets room above it for its title view; the title of the
 * group at the top stays pinned until the next group's title pushes it up. The first headerCount
 * rows belong to no group. Title views come from getGroupView and are kept in a cache (strong or
 * soft references) until clearCache.
 */
public class PowerfulStickyDecoration extends RecyclerView.ItemDecoration {

    private final PowerGroupListener listener;
    /**
     * Rows below this adapter position get no group name, so they get no space and no title.
     */
    private final int headerCount;
    /**
     * Pixels between the top of the group strip and the title view; it is counted in the reserved
     * height too.
     */
    private final int groupViewTranslate;
    private final Paint backgroundPaint = new Paint();
    /**
     * Keyed by adapter position; a pinned title drawn for a mid-group row is cached under that
     * row's position as well.
     */
    private final CacheInterface<View> viewCache;

    private PowerfulStickyDecoration(Builder builder) {
        listener = builder.listener;
        headerCount = builder.headerCount;
        groupViewTranslate = builder.groupViewTranslate;
        backgroundPaint.setColor(builder.groupBackground);
        // strongReference defaults to false, so a builder that never calls setStrongReference
        // caches soft references.
        viewCache = new ViewCache(builder.strongReference);
    }

    /**
     * 清空缓存的分组视图（数据变化后调用）
     */
    public void clearCache() {
        viewCache.clean();
    }

    /**
     * null means "no group", and every later check treats it that way.
     */
    private String getGroupName(int position) {
        if (position < headerCount) {
            return null;
        }
        return listener.getGroupName(position);
    }

    private boolean isFirstInGroup(int position) {
        String name = getGroupName(position);
        if (name == null) {
            return false;
        }
        // The first grouped position has no grouped row before it, so it always starts a group.
        // Example: headerCount 2 with names A, A, B at positions 2, 3, 4 makes 2 and 4 group
        // starts, but not 3.
        return position == headerCount || !TextUtils.equals(name, getGroupName(position - 1));
    }

    /**
     * 取该位置的分组视图，按 RecyclerView 的宽度测量并布局后缓存
     */
    private View getGroupView(RecyclerView parent, int position) {
        // A soft reference the GC has cleared comes back as null here, and the view is built again
        // from the listener.
        View view = viewCache.get(position);
        if (view == null) {
            view = listener.getGroupView(position);
            if (view == null) {
                return null;
            }
            // A listener view without LayoutParams gets full-width, wrap-height ones.
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            // Exact width and unspecified height let the view take its natural height; laying it
            // out at 0,0 lets onDrawOver position it with a canvas translate.
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, width, view.getMeasuredHeight());
            viewCache.put(position, view);
        }
        return view;
    }

    private int getGroupHeight(RecyclerView parent, int position) {
        View view = getGroupView(parent, position);
        // Gives 0 when the listener returns no view, so that group gets no space and a zero-height
        // strip.
        return view == null ? 0 : view.getMeasuredHeight() + groupViewTranslate;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view that is being removed can report NO_POSITION; it gets no offset.
        if (position != RecyclerView.NO_POSITION && isFirstInGroup(position)) {
            outRect.top = getGroupHeight(parent, position);
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The state's item count bounds the look-ahead at position + 1.
        int itemCount = state.getItemCount();
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // Group whose title was last drawn in this pass; it stays null until the first grouped
        // child.
        String drawnGroup = null;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            String groupName = position == RecyclerView.NO_POSITION ? null : getGroupName(position);
            if (groupName == null || TextUtils.equals(groupName, drawnGroup)) {
                continue;
            }
            // 第一个可见行（吸顶）或分组的第一行才画标题
            if (drawnGroup != null && !isFirstInGroup(position)) {
                continue;
            }
            drawnGroup = groupName;
            int height = getGroupHeight(parent, position);
            // A title normally sits in the strip above its row (bottom = row top), but never
            // higher than y = height, which pins it. Example: height 60 and child top −200 give
            // bottom 60, a strip from 0 to 60.
            int bottom = Math.max(height, child.getTop());
            // 下一行属于另一组时，当前标题被它推上去
            if (position + 1 < itemCount && !TextUtils.equals(groupName, getGroupName(position + 1))
                    && child.getBottom() < bottom) {
                // Example: the pinned bottom is 60 and the group's last row ends at 40, so the
                // strip spans −20 to 40 and slides off the top.
                bottom = child.getBottom();
            }
            int top = bottom - height;
            // The background is painted even when the listener gives no view.
            c.drawRect(left, top, right, bottom, backgroundPaint);
            View groupView = getGroupView(parent, position);
            if (groupView == null) {
                continue;
            }
            // save/restore stops the translation from shifting later titles in the same pass.
            c.save();
            // Shifts the title in by the left padding and down by groupViewTranslate inside the
            // strip.
            c.translate(left, top + groupViewTranslate);
            groupView.draw(c);
            c.restore();
        }
    }

    /**
     * 分组视图缓存：强引用，或内存紧张时可回收的软引用
     */
    private static class ViewCache implements CacheInterface<View> {
        private final boolean strong;
        /**
         * Each value is either a View or a SoftReference to one, depending on strong.
         */
        private final SparseArray<Object> map = new SparseArray<>();

        ViewCache(boolean strong) {
            this.strong = strong;
        }

        @Override
        public void put(int position, View view) {
            // In soft mode only the reference is stored, so the GC may reclaim the view under
            // memory pressure.
            map.put(position, strong ? view : new SoftReference<>(view));
        }

        @Override
        @SuppressWarnings("unchecked")
        public View get(int position) {
            Object value = map.get(position);
            if (value instanceof SoftReference) {
                return ((SoftReference<View>) value).get();
            }
            return (View) value;
        }

        @Override
        public void remove(int position) {
            map.remove(position);
        }

        @Override
        public void clean() {
            map.clear();
        }
    }

    public static class Builder {
        private final PowerGroupListener listener;
        /**
         * 0 unless set, which is a fully transparent colour.
         */
        private int groupBackground;
        private int groupViewTranslate;
        /**
         * 0 unless set, so every row belongs to a group.
         */
        private int headerCount;
        private boolean strongReference;

        private Builder(PowerGroupListener listener) {
            this.listener = listener;
        }

        /**
         * The only way to get a Builder, since its constructor is private.
         */
        public static Builder init(PowerGroupListener listener) {
            return new Builder(listener);
        }

        /**
         * 分组区域的背景色（默认透明）
         */
        public Builder setGroupBackground(int color) {
            this.groupBackground = color;
            return this;
        }

        /**
         * 分组视图在分组区域内向下平移的距离（px），上方留出背景色
         */
        public Builder setGroupViewTranslate(int translate) {
            this.groupViewTranslate = translate;
            return this;
        }

        /**
         * 列表顶部不属于任何分组的行数
         */
        public Builder setHeaderCount(int headerCount) {
            this.headerCount = headerCount;
            return this;
        }

        /**
         * true：分组视图用强引用缓存；false：用软引用
         */
        public Builder setStrongReference(boolean strongReference) {
            this.strongReference = strongReference;
            return this;
        }

        /**
         * The values are copied into final fields, so builder calls made after build do not change
         * this decoration.
         */
        public PowerfulStickyDecoration build() {
            return new PowerfulStickyDecoration(this);
        }
    }
}
