/*
 * Tracks the app's live activities in static lists and launches new screens. Every start overload
 * fills in defaults and forwards to the seven-argument start, which launches from an activity when
 * one is given and otherwise from a fragment. Each activity must call the lifecycle hooks.
 * onCreate registers it and creates both lists, onDestory removes it, and onResume/onPause keep a
 * count of resumed screens. finishAll and finishLoginAll close every activity in one list and then
 * null that list, which the next onCreate rebuilds.
 */
package com.teldeto.enterprisep.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.util.ArrayList;

public class ActivityFidManager {

    /**
     * Filled by onCreate and emptied by onDestory, in creation order and without duplicates, so
     * the last element is the newest activity. It is null before the first onCreate and after
     * finishAll.
     */
    public static ArrayList<Activity> ACTIVITY_LIST = null;
    /**
     * Created by onCreate but filled only through addActivity, so it holds just the activities a
     * caller chose to group for finishLoginAll.
     */
    public static ArrayList<Activity> ACTIVITYLOGIN_LIST = null;
    public static final int REQUEST_CODE_INVALID = -1;


    public static void start(Fragment from, Class<?> to) {
        start(null, from, to, null, REQUEST_CODE_INVALID, 0, 0);
    }

    public static void start(Fragment from, Class<?> to, Bundle extras) {
        start(null, from, to, extras, REQUEST_CODE_INVALID, 0, 0);
    }

    public static void start(Fragment from, Class<?> to, int requestCode) {
        start(null, from, to, null, requestCode, 0, 0);
    }

    public static void start(Fragment from, Class<?> to, Bundle extras, int requestCode) {
        start(null, from, to, extras, requestCode, 0, 0);
    }


    public static void start(Activity from, Class<?> to) {
        start(from, null, to, null, REQUEST_CODE_INVALID, 0, 0);
    }

    public static void start(Activity from, Class<?> to, Bundle extras) {
        start(from, null, to, extras, REQUEST_CODE_INVALID, 0, 0);
    }

    public static void start(Activity from, Class<?> to, int requestCode) {
        start(from, null, to, null, requestCode, 0, 0);
    }

    public static void start(Activity from, Class<?> to, Bundle extras, int requestCode) {
        start(from, null, to, extras, requestCode, 0, 0);
    }

    public static void start(Activity from, Class<?> to, int enterAnim, int exitAnim) {
        start(from, null, to, null, REQUEST_CODE_INVALID, enterAnim, exitAnim);
    }

    public static void start(Activity from, Class<?> to, Bundle extras, int enterAnim, int exitAnim) {
        start(from, null, to, extras, REQUEST_CODE_INVALID, enterAnim, exitAnim);
    }

    public static void start(Activity from, Class<?> to, int requestCode, int enterAnim, int exitAnim) {
        start(from, null, to, null, requestCode, enterAnim, exitAnim);
    }

    public static void start(Activity from, Class<?> to, Bundle extras, int requestCode, int enterAnim,
                             int exitAnim) {
        start(from, null, to, extras, requestCode, enterAnim, exitAnim);
    }

    /**
     * When both from and fragment are given, from wins and fragment is ignored; when both are null
     * nothing happens. Example: from=null, a fragment, requestCode 5 and animations 0,0 start the
     * intent through the fragment for a result, so the result goes to that fragment, and no
     * transition is overridden.
     */
    public static void start(Activity from, Fragment fragment, Class<?> to, Bundle extras, int requestCode, int
            enterAnim, int exitAnim) {

        if (from != null) {

            Intent intent = new Intent(from, to);

            if (extras != null) {
                intent.putExtras(extras);
            }

            if (REQUEST_CODE_INVALID == requestCode) {
                from.startActivity(intent);
            } else {
                from.startActivityForResult(intent, requestCode);
            }

            // 进入和退出动画都为 0 时不设置跳转动画
            if (enterAnim != 0 || exitAnim != 0) {
                from.overridePendingTransition(enterAnim, exitAnim);
            }
        } else if (fragment != null) {

            Activity f = fragment.getActivity();

            // A fragment not attached to an activity gives null here, and the launch is skipped
            // without any error.
            if (f != null) {
                Intent intent = new Intent(f, to);

                if (extras != null) {
                    intent.putExtras(extras);
                }

                if (REQUEST_CODE_INVALID == requestCode) {
                    fragment.startActivity(intent);
                } else {
                    fragment.startActivityForResult(intent, requestCode);
                }

                // 进入和退出动画都为 0 时不设置跳转动画
                if (enterAnim != 0 || exitAnim != 0) {
                    f.overridePendingTransition(enterAnim, exitAnim);
                }
            }

        }
    }

    /**
     * Equals the number of resumed activities only while every activity calls onResume and onPause
     * in pairs.
     */
    public static int FRONT_ACTIVITY_COUNT = 0;

    public static void onResume(Activity activity) {
        FRONT_ACTIVITY_COUNT++;
    }

    public static void onPause(Activity activity) {
        FRONT_ACTIVITY_COUNT--;
    }

    public static void onCreate(Activity activity) {
        if (ACTIVITY_LIST == null) {
            ACTIVITY_LIST = new ArrayList<Activity>();
        }

        if (!ACTIVITY_LIST.contains(activity)) {
            ACTIVITY_LIST.add(activity);
        }
        if (ACTIVITYLOGIN_LIST == null) {
            ACTIVITYLOGIN_LIST = new ArrayList<Activity>();
        }
    }

    /**
     * Expects onCreate to have run at least once, since that is where ACTIVITYLOGIN_LIST is
     * created. An activity already in the list is not added twice.
     */
    public static void addActivity(Activity activity) {
        if (!ACTIVITYLOGIN_LIST.contains(activity)) {
            ACTIVITYLOGIN_LIST.add(activity);
        }
    }

    /**
     * Null lists, as left by finishAll, are skipped, so destroy callbacks that arrive after
     * finishAll do nothing.
     */
    public static void onDestory(Activity activity) {
        if (ACTIVITY_LIST != null && ACTIVITY_LIST.contains(activity)) {
            ACTIVITY_LIST.remove(activity);
        }
        if (ACTIVITYLOGIN_LIST != null && ACTIVITYLOGIN_LIST.contains(activity)) {
            ACTIVITYLOGIN_LIST.remove(activity);
        }
    }

    public static void finishAll() {
        if (ACTIVITY_LIST != null && !ACTIVITY_LIST.isEmpty()) {
            int size = ACTIVITY_LIST.size();

            // size is read once before the loop. finish() only asks each activity to close, and
            // the list is nulled right after, so their later onDestory calls find it null.
            for (int i = 0; i < size; i++) {
                ACTIVITY_LIST.get(i).finish();
            }

            ACTIVITY_LIST.clear();
            ACTIVITY_LIST = null;

        }
    }

    public static void finishLoginAll() {
        if (ACTIVITYLOGIN_LIST != null && !ACTIVITYLOGIN_LIST.isEmpty()) {
            int size = ACTIVITYLOGIN_LIST.size();

            for (int i = 0; i < size; i++) {
                ACTIVITYLOGIN_LIST.get(i).finish();
            }

            ACTIVITYLOGIN_LIST.clear();
            ACTIVITYLOGIN_LIST = null;

        }
    }

    /**
     * App 是否处于前台，
     *
     * @return true：处于前台；false：不处于前台
     */
    public static boolean appIsFront() {
        // True only for a count of exactly 1. After one onResume the count is 1 and this returns
        // true; after the matching onPause it is 0 and this returns false.
        return FRONT_ACTIVITY_COUNT == 1;
    }

    /**
     * 获取当前 Activity
     *
     * @return 最后加入列表的 Activity，列表为空时返回 null
     */
    public static Activity getCurrentActivity() {

        if (ActivityFidManager.ACTIVITY_LIST != null && !ActivityFidManager.ACTIVITY_LIST.isEmpty()) {
            return ActivityFidManager.ACTIVITY_LIST.get(ActivityFidManager.ACTIVITY_LIST.size() - 1);
        } else {
            return null;
        }
    }



    public static boolean isExist(Class<?> aClass) {
        boolean isExist = false;
        if (aClass != null && ACTIVITY_LIST != null) {
            for (Activity a : ACTIVITY_LIST) {
                // Compares classes with ==, so an instance of a subclass does not count as aClass;
                // a null aClass returns false.
                if (aClass == a.getClass()) {
                    isExist = true;
                    break;
                }
            }
        }
        return isExist;
    }

    /**
     * 获取某个活动的实例集合
     */
    public static ArrayList<Activity> getExitActivities(Class<?> aClass) {
        // A new list is returned on each call, and it is empty when nothing matches or no activity
        // is registered.
        ArrayList<Activity> activities = new ArrayList<>();
        if (ACTIVITY_LIST != null) {
            for (Activity a : ACTIVITY_LIST) {
                if (a.getClass() == aClass) {
                    activities.add(a);
                }
            }
        }
        return activities;
    }
}
