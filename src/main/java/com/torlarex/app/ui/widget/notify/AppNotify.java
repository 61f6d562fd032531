/*
 * Shows an announcement as a banner that slides down into the Activity's content FrameLayout and
 * slides back up on dismiss. show inflates and attaches the view only while the view field is
 * null, then fills the title and message and animates the view from y -300 to 0. dismiss animates
 * it back up, and when that ends it removes the view and clears the field, so the next show
 * inflates a new one. Dragging the bottom panel fully open, or a tap while a listener is set,
 * dismisses it. The context must be an Activity, because getRootView casts it.
 */
package com.torlarex.app.ui.widget.notify;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.torlarex.app.R;
import com.torlarex.base_lib.model.main.Announcement;

public class AppNotify implements View.OnClickListener {
    private Context mContext;
    private final LayoutInflater mInflater;
    private View view;
    private SwipeLayout swipeLayout;
    private TextView tvMsg;
    private TextView tvTitle;
    private View.OnClickListener listener;

    public AppNotify(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    public void show(Announcement msg) {
        if (view == null) {
            view = View.inflate(mContext, R.layout.widget_notify, null);
            swipeLayout = (SwipeLayout) view.findViewById(R.id.swipeLayout);
            // Taps on the root go to this class's onClick, which forwards them to the listener set
            // by setListener.
            view.findViewById(R.id.flroot).setOnClickListener(this);
            tvMsg = (TextView) view.findViewById(R.id.msg);
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
            // The bottom panel is revealed by dragging, and reaching the fully open state ends the
            // banner.
            swipeLayout.addDrag(SwipeLayout.DragEdge.Bottom, view.findViewById(R.id.bottom_wrapper));

            swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
                @Override
                public void onStartOpen(SwipeLayout layout) {

                }

                @Override
                public void onOpen(SwipeLayout layout) {
                    // A completed swipe counts as a dismissal.
                    dismiss();
                }

                @Override
                public void onStartClose(SwipeLayout layout) {

                }

                @Override
                public void onClose(SwipeLayout layout) {

                }

                @Override
                public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {

                }

                @Override
                public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

                }
            });


            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_HORIZONTAL;

            getRootView().addView(view, params);
        }
        // Starts 300 px above its position so the animation to 0 slides it into view.
        view.setY(-300);
        tvTitle.setText(msg.getTitle());
        tvMsg.setText(msg.getContent());
        // The animator keeps the listener from the last dismiss; clearing it stops that end
        // handler from removing the view when this show animation finishes.
        view.animate().setListener(null).y(0).setDuration(300).start();
    }

    public void dismiss() {
        if (view != null) {
            view.animate().y(-300).setDuration(300).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (getRootView() != null) {
                        getRootView().removeView(view);
                    }
                    // Clearing the field makes the next show inflate and attach a new view.
                    view = null;
                }
            }).start();

        }
    }


    private FrameLayout getRootView() {
        return (FrameLayout) ((Activity) mContext).findViewById(android.R.id.content);
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // With no listener set, a tap neither forwards nor dismisses.
        if (listener != null) {
            listener.onClick(view);
            dismiss();
        }
    }

    /**
     * Changes only the message text, and only once show has inflated the views.
     */
    public void setText(String text) {
        if (tvMsg != null) {
            tvMsg.setText(text);
        }
    }
}
