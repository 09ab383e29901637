/*
 * Stores and reads report counters and the last selected image parameters through SpUtils
 * key-value storage, using fixed key strings so writers and readers agree. The image parameters
 * are written together by saveSelectImageParameter and read back one field at a time by the
 * getters. clearImageId blanks only the image id and leaves the other fields in place.
 */
package com.q1.sdk.common.utils;

import com.q1.common.util.SpUtils;

public class ReportSpUtils {

    public static final String SP_NAME_USER_ID = "report_user_id";

    public static final String KEY_LOGIN_FAIL_NUM = "report_login_fail_num";
    public static final String KEY_LOGIN_SUCCESS_NUM = "report_login_success_num";
    public static final String KEY_START_NUM = "report_start_num";
    public static final String KEY_IS_FIRST = "report_is_first";

    public static final String KEY_GAME_ID = "image_game_id";
    public static final String KEY_CHANNEL_ID = "image_channel_id";
    public static final String KEY_ACTOR_ID = "image_actor_id";
    public static final String KEY_ACTOR_NAME = "image_actor_name";
    public static final String KEY_WORLD_ID = "image_world_id";
    public static final String KEY_ACTOR_lIMII_MEMORY_SIZE = "image_limit_memory_size";

    public static final String KEY_IMAGE_ID = "image_id";

    /**
     * The caller chooses the key, so the same method serves any counter, such as
     * KEY_LOGIN_FAIL_NUM or KEY_START_NUM.
     */
    public static void saveLoginNum(String key, int num) {
        SpUtils.putInt(key, num);
    }

    public static int getLoginNum(String key) {
        // A counter that was never saved reads as 0.
        return SpUtils.getInt(key, 0);
    }

    public static void saveSelectImageParameter(String gameId, String channelId, String world, String actorId,
                                                String actorName, int limitSize, String imageID) {
        SpUtils.putString(KEY_GAME_ID, gameId);
        SpUtils.putString(KEY_CHANNEL_ID, channelId);
        SpUtils.putString(KEY_WORLD_ID, world);
        SpUtils.putString(KEY_ACTOR_ID, actorId);
        SpUtils.putString(KEY_ACTOR_NAME, actorName);
        // The memory size is the only value here stored as an int; getImageSize reads it back
        // under the same key.
        SpUtils.putInt(KEY_ACTOR_lIMII_MEMORY_SIZE, limitSize);
        SpUtils.putString(KEY_IMAGE_ID, imageID);
    }

    public static String getGameId() {
        return SpUtils.getString(KEY_GAME_ID);
    }

    public static String getChannelId() {
        return SpUtils.getString(KEY_CHANNEL_ID);
    }

    public static String getWorld() {
        return SpUtils.getString(KEY_WORLD_ID);
    }

    public static String getActorId() {
        return SpUtils.getString(KEY_ACTOR_ID);
    }

    public static String getActorName() {
        return SpUtils.getString(KEY_ACTOR_NAME);
    }

    public static int getImageSize() {
        return SpUtils.getInt(KEY_ACTOR_lIMII_MEMORY_SIZE);
    }

    public static String getImageId() {
        return SpUtils.getString(KEY_IMAGE_ID);
    }

    public static void clearImageId() {
        // Overwrites the stored id with an empty string rather than removing the key.
        SpUtils.putString(KEY_IMAGE_ID, "");
    }
}
