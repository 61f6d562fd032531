/*
 * Tracks activities in creation order through the onActivityCreate and onActivityDestory hooks.
 * getLastActivity returns the newest one still listed, and KillAllActivty finishes every listed
 * activity. The resumed activity is held apart, set only by the caller.
 */
package com.torlarex.base_lib.manager;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;

import java.util.LinkedList;

/**
 * @desc (activity活动栈  /  当前页面activity的获取)
 */
public class ActManager
{

    /**
     * Insertion order is creation order, so the last element is the newest activity still listed.
     */
    private static LinkedList<Activity> activityList = new LinkedList<Activity>();
    private static AppCompatActivity onResumeActivity;

    /**
     * activity onCreate时添加到activity list
     *
     * @param act
     */
    public static void onActivityCreate(Activity act)
    {
        activityList.add(act);
    }

    /**
     * activity onDestroy时，列表中删除当前activity
     *
     * @param act
     */
    public static void onActivityDestory(Activity act)
    {
        activityList.remove(act);
    }


    /**
     * 获取当前栈首activity
     * 有的时候由于activity的跳转页面时，this出现跳转页面然后回退时的this与所想要获取的this不一致
     * 故因此建立该方法。
     *
     * @return
     */
    public static Activity getLastActivity()
    {
        // Returns null when no activity is listed.
        if (activityList != null && activityList.size() != 0)
            return activityList.getLast();
        else
            return null;
    }

    /**
     * 关闭所有的activity
     */
    public static void KillAllActivty()
    {
        try
        {
            // finish only asks each activity to close; an entry leaves the list only when
            // onActivityDestory is called for it.
            for (Activity activity : activityList)
                if (activity != null)
                    activity.finish();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static AppCompatActivity getOnResumeActivity()
    {
        return onResumeActivity;
    }

    public static void setOnResumeActivity(AppCompatActivity onResumeActivity)
    {
        ActManager.onResumeActivity = onResumeActivity;
    }

}
